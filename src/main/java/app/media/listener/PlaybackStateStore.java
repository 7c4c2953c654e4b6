/*
 * Contract for storing one load state and one media event, reading them back, and clearing.
 */
package app.media.listener;

import mediaevents.MediaEvent;
import mediaevents.MediaEventBase;

public interface PlaybackStateStore {
    void setLoadState(MediaEventBase state);
    void setEvent(MediaEvent event);
    MediaEventBase getLoadState();
    MediaEvent getEvent();
    void clear();
}
