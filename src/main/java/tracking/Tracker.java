/*
 * Operations of a position tracker, implemented here by CueTracker and CompositeTracker.
 */
package tracking;

import metadata.CallbackBridge;

public interface Tracker {
    void advanceTo(long position);
    void disable();
    void enable();
    void reset();
    void seekTo(long position);
    void setListener(CallbackBridge listener);
}
