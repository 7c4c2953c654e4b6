/*
 * Immutable event carrying a single play time. Only that double decides equality and hash.
 */
package player.event;

public final class Play extends PlayerEvent {

    public final double time;

    public Play(double time) {
        this.time = time;
    }

    /**
     * Comparing via Double.compare makes Play(NaN) equal to Play(NaN) but Play(0.0) unequal to
     * Play(-0.0).
     */
    @Override
    public boolean equals(Object obj) {
        boolean result;
        if (this != obj) {
            if (obj instanceof Play) {
                Play other = (Play) obj;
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
        return "Play(time=" + this.time + ')';
    }
}
