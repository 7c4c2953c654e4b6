/*
 * Immutable event carrying the current time as a double. Equality and hash depend solely on that
 * value.
 */
package player.event;

public final class TimeChanged extends PlayerEvent {

    public final double time;

    public TimeChanged(double time) {
        this.time = time;
    }

    /**
     * Uses Double.compare rather than ==, so NaN times equal each other and signed zeros do not.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result;
        if (this != obj) {
            if (obj instanceof TimeChanged) {
                TimeChanged other = (TimeChanged) obj;
                if (Double.compare(this.time, other.time) == 0) {
                    result = true;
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
        // This hash stays consistent with the Double.compare-based equals above, so equal events
        // hash the same.
        return Double.hashCode(this.time);
    }

    @Override
    public String toString() {
        return "TimeChanged(time=" + this.time + ')';
    }
}
