/*
 * Value command carrying one boolean flag; equality, hashing and its text form all derive from
 * that flag alone.
 */
package app.player.state3;

public final class SetActiveAdBreak extends StateAction {
    public final boolean activeAdBreak;

    public SetActiveAdBreak(boolean activeAdBreak) {
        this.activeAdBreak = activeAdBreak;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof SetActiveAdBreak)) return false;
        SetActiveAdBreak other = (SetActiveAdBreak) obj;
        if (this.activeAdBreak != other.activeAdBreak) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so equal flags hash alike.
        return Boolean.hashCode(this.activeAdBreak);
    }

    @Override
    public final String toString() {
        return "SetActiveAdBreak(activeAdBreak=" + this.activeAdBreak + ")";
    }

}
