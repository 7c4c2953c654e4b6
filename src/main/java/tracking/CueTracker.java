/*
 * Reports timed metadata cues to a listener as playback moves. Cues stay sorted by start time;
 * advanceTo reports cues the position has just entered and seekTo reports cues skipped by a
 * forward jump, both comparing against lastPosition, where -1 means unknown and reset restores it.
 * disable suppresses reporting while positions are still recorded, so cues passed while disabled
 * are not replayed.
 */
package tracking;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import metadata.CallbackBridge;
import metadata.MetadataHolder;

public final class CueTracker implements Tracker {
    public boolean disabled;
    public CallbackBridge listener;
    public long lastPosition = -1;
    public final ArrayList cues = new ArrayList();

    @Override // tracking.Tracker
    public synchronized void advanceTo(long position) {
        if (!this.disabled) {
            ArrayList entered = new ArrayList();
            for (Object item : this.cues) {
                TimedCue timedCue = (TimedCue) item;
                long startUs = timedCue.startUs;
                long endUs = timedCue.endUs;
                // the cue covers the new position but did not cover the previous one
                if (position <= endUs && startUs + 1 <= position) {
                    // A cue covers p when startUs < p <= endUs; with start 1000 and duration 500,
                    // moving from 900 to 1200 reports it, moving on to 1400 does not, and position
                    // 1000 itself is not covered.
                    long previous = this.lastPosition;
                    boolean coveredBefore = previous <= endUs && startUs + 1 <= previous;
                    if (!coveredBefore) {
                        entered.add(timedCue);
                    }
                }
            }
            Iterator it = ((List) Nc.o_2.p1(entered)).iterator();
            while (it.hasNext()) {
                TimedCue timedCue = (TimedCue) it.next();
                CallbackBridge callbackBridge = this.listener;
                // A missing listener drops the report; the listener runs while this tracker's lock
                // is held.
                if (callbackBridge != null) {
                    callbackBridge.invoke(timedCue.startUs, timedCue.payload);
                }
            }
        }
        this.lastPosition = position;
    }

    @Override // tracking.Tracker
    public synchronized void disable() {
        this.disabled = true;
    }

    @Override // tracking.Tracker
    public synchronized void enable() {
        this.disabled = false;
    }

    public final synchronized void clearCues() {
        this.cues.clear();
    }

    @Override // tracking.Tracker
    public synchronized void reset() {
        this.lastPosition = -1L;
    }

    @Override // tracking.Tracker
    public synchronized void seekTo(long position) {
        boolean enabled = !this.disabled;
        boolean hasPosition = this.lastPosition != -1;
        // Only forward moves from a known position report anything; backward seeks, or seeks after
        // reset, just record the new position.
        if (enabled && hasPosition && this.lastPosition <= position) {
            // With no cues the method returns before lastPosition is updated, leaving the earlier
            // position in place.
            if (this.cues.isEmpty()) {
                return;
            }
            Iterator it = ((List) Nc.o_2.p1(ClassLoaderAnchor.cuesBetween(this.cues, this.lastPosition, position))).iterator();
            while (it.hasNext()) {
                TimedCue timedCue = (TimedCue) it.next();
                CallbackBridge callbackBridge = this.listener;
                if (callbackBridge != null) {
                    callbackBridge.invoke(timedCue.startUs, timedCue.payload);
                }
            }
        }
        this.lastPosition = position;
    }

    @Override // tracking.Tracker
    public void setListener(CallbackBridge listener) {
        this.listener = listener;
    }

    public final synchronized void addCue(MetadataHolder metadataHolder, long startUs, long duration) {
        ArrayList cues = this.cues;
        TimedCue timedCue = new TimedCue(metadataHolder, startUs, duration);
        int size = cues.size();
        int checkedSize = cues.size();
        int low = 0;
        Nc.p.l0(checkedSize, 0, size);
        int high = size - 1;
        int index;
        // binary search by start time keeps the cues sorted
        while (true) {
            if (low > high) {
                // When low passes high, index becomes -(low + 1); for low 2 that is -3, which the
                // else branch turns back into insert position 2.
                low++;
                index = -low;
                break;
            }
            // The unsigned shift halves low + high correctly even if the sum overflows int.
            index = low + high >>> 1;
            // A negative result moves low past the probe, a positive one moves high below it, and
            // zero ends the search at the probe, so a cue with an equal start is inserted before
            // the matched one.
            int comparison = Ca.d_2.z(((TimedCue) cues.get(index)).startUs, timedCue.startUs);
            if (comparison < 0) {
                low = index + 1;
                continue;
            }
            if (comparison <= 0) {
                break;
            }
            high = index - 1;
        }
        if (index >= 0) {
            cues.add(index, timedCue);
        } else {
            index++;
            cues.add(-index, timedCue);
        }
    }
}
