/*
 * Overlay button variant whose showButton is fixed at false; equality and hash depend only on that
 * flag, so every instance equals every other.
 */
package app.player.state2;

public final class WatchCreditOverlayButton extends PlayerOverlayButton {
    /**
     * Initialised here rather than in a constructor, so no instance can hold true.
     */
    public final boolean showButton = false;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WatchCreditOverlayButton)) {
            return false;
        }
        return this.showButton == ((WatchCreditOverlayButton) o).showButton;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.showButton);
    }

    @Override
    public final String toString() {
        return "WatchCredit(showButton=" + this.showButton + ")";
    }
}
