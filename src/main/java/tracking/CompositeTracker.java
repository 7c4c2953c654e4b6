/*
 * Forwards every Tracker call to each tracker in the list, in list order, so many trackers act as
 * one.
 */
package tracking;

import java.util.List;

import metadata.CallbackBridge;

public final class CompositeTracker implements Tracker {
    /**
     * Kept as the list passed in, so later changes to that list change who receives calls; each
     * element must be a Tracker, or a ClassCastException is thrown when a call reaches it.
     */
    public final List trackers;

    public CompositeTracker(List trackers) {
        this.trackers = trackers;
    }

    @Override // tracking.Tracker
    public void advanceTo(long position) {
        // An empty list makes each call a no-op; an exception from one tracker stops the call for
        // the trackers after it.
        for (Object tracker : this.trackers) {
            ((Tracker) tracker).advanceTo(position);
        }
    }

    @Override // tracking.Tracker
    public void disable() {
        for (Object tracker : this.trackers) {
            ((Tracker) tracker).disable();
        }
    }

    @Override // tracking.Tracker
    public void enable() {
        for (Object tracker : this.trackers) {
            ((Tracker) tracker).enable();
        }
    }

    @Override // tracking.Tracker
    public void reset() {
        for (Object tracker : this.trackers) {
            ((Tracker) tracker).reset();
        }
    }

    @Override // tracking.Tracker
    public void seekTo(long position) {
        for (Object tracker : this.trackers) {
            ((Tracker) tracker).seekTo(position);
        }
    }

    @Override // tracking.Tracker
    public void setListener(CallbackBridge listener) {
        for (Object tracker : this.trackers) {
            ((Tracker) tracker).setListener(listener);
        }
    }
}
