/*
 * Immutable value event recording a duration that moves from one double to another. It extends
 * TimedValueEvent, so it is not a PlayerEvent.
 */
package player.event;

public final class DurationChanged extends TimedValueEvent {

    public final double from;
    public final double to;

    public DurationChanged(double from, double to) {
        this.from = from;
        this.to = to;
    }

    /**
     * Both doubles are compared with Double.compare, so NaN matches NaN and 0.0 differs from -0.0.
     * The timestamp is ignored.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result;
        if (this != obj) {
            if (obj instanceof DurationChanged) {
                DurationChanged other = (DurationChanged) obj;
                if (Double.compare(this.from, other.from) == 0) {
                    result = Double.compare(this.to, other.to) == 0;
                    return result;
                }
            }

            result = false;
        } else {
            result = true;
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Takes the hash of from, multiplies by 31 and adds the hash of to. Because of this order,
        // swapping from and to usually changes the result.
        int ret = Double.hashCode(this.from);
        return ret * 31 + Double.hashCode(this.to);
    }

    @Override
    public String toString() {
        return "DurationChanged(from=" + this.from + ", to=" + this.to + ')';
    }
}
