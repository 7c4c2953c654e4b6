/*
 * Overlay button variant carrying a showButton flag given at construction; two instances are equal
 * only when their flags match, and toString shows the flag.
 */
package app.player.state2;

public final class NextEpisodeOverlayButton extends PlayerOverlayButton {
    public final boolean showButton;

    public NextEpisodeOverlayButton(boolean z) {
        this.showButton = z;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NextEpisodeOverlayButton)) {
            return false;
        }
        return this.showButton == ((NextEpisodeOverlayButton) o).showButton;
    }

    @Override
    public final int hashCode() {
        // Matches equals: equal flags give equal hashes.
        return Boolean.hashCode(this.showButton);
    }

    @Override
    public final String toString() {
        return "NextEpisode(showButton=" + this.showButton + ")";
    }
}
