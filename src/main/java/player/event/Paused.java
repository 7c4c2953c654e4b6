/*
 * Immutable event holding the playback time at the pause. Equality, hashing and the text form use
 * only that time.
 */
package player.event;

public final class Paused extends PlayerEvent {

    public final double time;

    public Paused(double time) {
        this.time = time;
    }

    /**
     * Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, unlike ==.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result;
        if (this != obj) {
            if (obj instanceof Paused) {
                Paused other = (Paused) obj;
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
        return Double.hashCode(this.time);
    }

    @Override
    public String toString() {
        return "Paused(time=" + this.time + ')';
    }
}
