/*
 * Value command carrying an integer volume; instances with the same volume are equal and hash
 * alike.
 */
package app.player.state3;

public final class SetLocalVolume extends AdSourceFlowHolder {
    public final int volume;

    public SetLocalVolume(int volume) {
        this.volume = volume;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        // Non-matching types, including null, are unequal.
        if (!(obj instanceof SetLocalVolume)) return false;
        SetLocalVolume other = (SetLocalVolume) obj;
        if (this.volume != other.volume) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so a volume of 40 hashes to 40.
        return Integer.hashCode(this.volume);
    }

    @Override
    public final String toString() {
        return "SetLocalVolume(volume=" + this.volume + ")";
    }

}
