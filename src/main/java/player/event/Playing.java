/*
 * Immutable event carrying a single time value. equals, hashCode and toString consider only that
 * time.
 */
package player.event;

public final class Playing extends PlayerEvent {

    public final double time;

    public Playing(double time) {
        this.time = time;
    }

    /**
     * Equality needs both the same class and a Double.compare result of zero. The inherited
     * timestamp is never compared.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result;
        if (this != obj) {
            if (obj instanceof Playing) {
                Playing other = (Playing) obj;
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
        // Double.hashCode agrees with Double.compare equality, so equal events always hash alike.
        return Double.hashCode(this.time);
    }

    @Override
    public String toString() {
        return "Playing(time=" + this.time + ')';
    }
}
