/*
 * Marker state with enabled false, exposed as INSTANCE; equals looks only at the type and hashCode
 * returns a fixed value, so all instances compare equal.
 */
package app.player.state2;

public final class SyncPlayerForLiveState extends FlagState {
    public static final SyncPlayerForLiveState INSTANCE = new SyncPlayerForLiveState(false);

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SyncPlayerForLiveState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1658636472;
    }

    @Override
    public final String toString() {
        return "SyncPlayerForLive";
    }

    public SyncPlayerForLiveState(boolean z) {
        super(z);
    }
}
