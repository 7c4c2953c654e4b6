/*
 * Overlay button variant whose showButton is fixed at false; equals and hashCode use only that
 * flag, so all instances are equal.
 */
package app.player.state2;

public final class EpisodesOverlayButton extends PlayerOverlayButton {
    /**
     * Not a constructor parameter, so no instance can hold true.
     */
    public final boolean showButton = false;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EpisodesOverlayButton)) {
            return false;
        }
        return this.showButton == ((EpisodesOverlayButton) o).showButton;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.showButton);
    }

    @Override
    public final String toString() {
        return "Episodes(showButton=" + this.showButton + ")";
    }
}
