/*
 * Player event with no fields: any two instances are equal, the hash is Boolean.hashCode(false),
 * and toString always reports show=false.
 */
package app.player.state2;

public final class ToggleTrackSelectorDialog implements PlayerEvent {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ToggleTrackSelectorDialog)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(false);
    }

    @Override
    public final String toString() {
        return "ToggleTrackSelectorDialog(show=false)";
    }
}
