/*
 * Value command carrying an integer remote volume; equality and hashing use only that number.
 */
package app.player.state3;

public final class SetRemoteVolume extends AdSourceFlowHolder {
    public final int volume;

    public SetRemoteVolume(int volume) {
        this.volume = volume;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        // Any other type, or null, is unequal.
        if (!(obj instanceof SetRemoteVolume)) return false;
        SetRemoteVolume other = (SetRemoteVolume) obj;
        if (this.volume != other.volume) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode is the identity, so a volume of 7 hashes to 7.
        return Integer.hashCode(this.volume);
    }

    @Override
    public final String toString() {
        return "SetRemoteVolume(volume=" + this.volume + ")";
    }

}
