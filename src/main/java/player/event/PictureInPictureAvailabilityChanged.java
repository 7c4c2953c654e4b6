/*
 * Immutable event reporting whether picture-in-picture is available. The boolean alone drives
 * equals, hashCode and toString.
 */
package player.event;

public final class PictureInPictureAvailabilityChanged extends PlayerEvent {

    public final boolean isPictureInPictureAvailable;

    public PictureInPictureAvailabilityChanged(boolean isPictureInPictureAvailable) {
        this.isPictureInPictureAvailable = isPictureInPictureAvailable;
    }

    /**
     * Two events with the same flag compare equal even if their timestamps differ, so they
     * collapse into one entry in a set.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result;
        if (this != obj) {
            if (obj instanceof PictureInPictureAvailabilityChanged) {
                PictureInPictureAvailabilityChanged other = (PictureInPictureAvailabilityChanged) obj;
                if (this.isPictureInPictureAvailable == other.isPictureInPictureAvailable) {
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
        // The hash is 1231 for true and 1237 for false, which stays consistent with equals on the
        // single flag.
        return Boolean.hashCode(this.isPictureInPictureAvailable);
    }

    @Override
    public String toString() {
        return "PictureInPictureAvailabilityChanged(isPictureInPictureAvailable=" + this.isPictureInPictureAvailable + ')';
    }
}
