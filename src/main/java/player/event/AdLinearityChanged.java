/*
 * Immutable event carrying whether the ad is linear. Equality and hashing use only that flag and
 * never the inherited timestamp.
 */
package player.event;

public final class AdLinearityChanged extends PlayerEvent {

    public final boolean isLinear;

    public AdLinearityChanged(boolean isLinear) {
        this.isLinear = isLinear;
    }

    /**
     * Two instances with the same isLinear are equal even when created at different times, because
     * timestamp is not compared.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result;
        if (this != obj) {
            if (obj instanceof AdLinearityChanged) {
                AdLinearityChanged other = (AdLinearityChanged) obj;
                if (this.isLinear == other.isLinear) {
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
        // Boolean.hashCode gives 1231 for true and 1237 for false, which matches equals on the
        // single flag.
        return Boolean.hashCode(this.isLinear);
    }

    @Override
    public String toString() {
        return "AdLinearityChanged(isLinear=" + this.isLinear + ')';
    }
}
