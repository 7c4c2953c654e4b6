/*
 * Value command carrying one double level, compared, hashed and printed by that value only.
 */
package app.player.state3;

public final class SetForwardTargetBufferLevel extends AdSourceFlowHolder {
    public final double level;

    public SetForwardTargetBufferLevel(double level) {
        this.level = level;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SetForwardTargetBufferLevel)) return false;
        SetForwardTargetBufferLevel other = (SetForwardTargetBufferLevel) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==, so
        // equals stays consistent with Double.hashCode.
        if (Double.compare(this.level, other.level) != 0) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.level);
    }

    @Override
    public final String toString() {
        return "SetForwardTargetBufferLevel(level=" + this.level + ")";
    }

}
