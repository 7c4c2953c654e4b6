/*
 * Immutable event carrying a scheduled ad count. equals, hashCode and toString depend only on
 * numberOfAds, not on the timestamp.
 */
package player.event;

public final class AdScheduled extends PlayerEvent {

    public final int numberOfAds;

    public AdScheduled(int numberOfAds) {
        this.numberOfAds = numberOfAds;
    }

    /**
     * A null argument, or one of another class, fails the instanceof test and falls through to
     * false.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result;
        if (this != obj) {
            if (obj instanceof AdScheduled) {
                AdScheduled other = (AdScheduled) obj;
                if (this.numberOfAds == other.numberOfAds) {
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
        // Integer.hashCode returns the value itself, so AdScheduled(3) hashes to 3.
        return Integer.hashCode(this.numberOfAds);
    }

    @Override
    public String toString() {
        return "AdScheduled(numberOfAds=" + this.numberOfAds + ')';
    }
}
