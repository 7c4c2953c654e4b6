/*
 * Command carrying a PlaybackStatus, compared by reference and printed under the label
 * UpdatePlayback rather than its class name.
 */
package app.player.state3;

import app.player.seek.PlaybackStatus;

public final class StoreAction extends StateAction {
    public final PlaybackStatus playback;

    public StoreAction(PlaybackStatus playbackStatus) {
        this.playback = playbackStatus;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof StoreAction)) return false;
        StoreAction other = (StoreAction) obj;
        // Reference equality: two distinct status objects are unequal even if their own equals
        // would match.
        if (this.playback == other.playback) return true;
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes by the status object, which agrees with equals and needs a non-null status.
        return this.playback.hashCode();
    }

    @Override
    public final String toString() {
        return "UpdatePlayback(playback=" + this.playback + ")";
    }

}
