/*
 * Overlay button variant whose showButton flag is set at construction; instances are equal exactly
 * when their flags match, and toString shows the flag.
 */
package app.player.state2;

public final class SkipIntroOverlayButton extends PlayerOverlayButton {
    public final boolean showButton;

    public SkipIntroOverlayButton(boolean z) {
        this.showButton = z;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SkipIntroOverlayButton)) {
            return false;
        }
        return this.showButton == ((SkipIntroOverlayButton) o).showButton;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals: equal flags hash the same.
        return Boolean.hashCode(this.showButton);
    }

    @Override
    public final String toString() {
        return "SkipIntro(showButton=" + this.showButton + ")";
    }
}
