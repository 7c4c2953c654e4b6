/*
 * Player event carrying a single isVisible flag; equality and hash depend only on that flag, so
 * two events with the same flag are interchangeable as map or set keys.
 */
package app.player.state2;

public final class OnControlVisibilityChanged implements PlayerEvent {
    public final boolean isVisible;

    public OnControlVisibilityChanged(boolean z) {
        this.isVisible = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OnControlVisibilityChanged)) {
            return false;
        }
        return this.isVisible == ((OnControlVisibilityChanged) obj).isVisible;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isVisible);
    }

    @Override
    public final String toString() {
        return "OnControlVisibilityChanged(isVisible=" + this.isVisible + ")";
    }
}
