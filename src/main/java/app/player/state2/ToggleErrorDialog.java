/*
 * Player event with no fields: every instance equals every other, the hash is that of false, and
 * toString always reports show=false.
 */
package app.player.state2;

public final class ToggleErrorDialog implements PlayerEvent {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ToggleErrorDialog)) {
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
        return "ToggleErrorDialog(show=false)";
    }
}
