/*
 * Cast event listener owned by an AudioTrackSource; the mode given at construction picks a branch
 * in onEvent, and AudioTrackSource registers mode 0 for available qualities and mode 1 for quality
 * changes.
 */
package sources;

import castevents.CastEvent;
import events.EventListener;

public final class PlaceholderListener implements EventListener {

    public final AudioTrackSource owner;
    public final int mode;

    public PlaceholderListener(AudioTrackSource audioTrackSource, int mode) {
        this.mode = mode;
        owner = audioTrackSource;
    }

    // every event ends in an exception, whichever mode is set
    @Override // events.EventListener
    public final void onEvent(CastEvent event) {
        switch (mode) {
            case 0:
                // throw null raises a NullPointerException for a null event.
                if (event == null) {
                    owner.getClass();
                    throw null;
                }
                throw new ClassCastException();
            default:
                if (event == null) {
                    owner.getClass();
                    throw null;
                }
                throw new ClassCastException();
        }
    }
}
