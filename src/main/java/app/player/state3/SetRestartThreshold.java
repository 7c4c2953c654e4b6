/*
 * Value command carrying a restart threshold as a double, with equals, hashCode and toString
 * derived from it.
 */
package app.player.state3;

public final class SetRestartThreshold extends AdSourceFlowHolder {
    public final double threshold;

    public SetRestartThreshold(double threshold) {
        this.threshold = threshold;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SetRestartThreshold)) return false;
        SetRestartThreshold other = (SetRestartThreshold) obj;
        // Compares with Double.compare so that NaN equals NaN and 0.0 differs from -0.0, matching
        // Double.hashCode below.
        if (Double.compare(this.threshold, other.threshold) != 0) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.threshold);
    }

    @Override
    public final String toString() {
        return "SetRestartThreshold(threshold=" + this.threshold + ")";
    }

}
