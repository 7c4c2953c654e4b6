/*
 * Player event carrying the isAutoPlay flag; two events are equal exactly when their flags match,
 * and the hash follows the flag's Boolean hash.
 */
package app.player.state2;

public final class ToggleAutoPlayNext implements PlayerEvent {
    public final boolean isAutoPlay;

    public ToggleAutoPlayNext(boolean z) {
        this.isAutoPlay = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ToggleAutoPlayNext)) {
            return false;
        }
        return this.isAutoPlay == ((ToggleAutoPlayNext) obj).isAutoPlay;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isAutoPlay);
    }

    @Override
    public final String toString() {
        return "ToggleAutoPlayNext(isAutoPlay=" + this.isAutoPlay + ")";
    }
}
