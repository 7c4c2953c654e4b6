/*
 * Immutable event holding a position and a target time. Both doubles, not the timestamp, determine
 * equality and hashing.
 */
package player.event;

public final class TimeShift extends PlayerEvent {

    public final double position;
    public final double target;

    public TimeShift(double position, double target) {
        this.position = position;
        this.target = target;
    }

    /**
     * position is checked first, then target, each with Double.compare. A differing position
     * returns false without reading target.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result;
        if (this != obj) {
            if (obj instanceof TimeShift) {
                TimeShift other = (TimeShift) obj;
                if (Double.compare(this.position, other.position) == 0) {
                    result = Double.compare(this.target, other.target) == 0;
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
        // Multiplies the position hash by 31 and adds the target hash. TimeShift(0.0, 0.0) hashes
        // to 0, because Double.hashCode(0.0) is 0.
        int ret = Double.hashCode(this.position);
        return ret * 31 + Double.hashCode(this.target);
    }

    @Override
    public String toString() {
        return "TimeShift(position=" + this.position + ", target=" + this.target + ')';
    }
}
