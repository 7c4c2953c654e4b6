/*
 * Registers and removes EventVisitor callbacks keyed by event class, and attaches EventCallback
 * handlers for ad errors, ad loads and other ad events.
 */
package player.event;

import app.ui.compose.EventKClass;
import callback.EventCallback;

public interface PlayerEventListener {
    void onEventAdded(Class<?> eventType, EventVisitor visitor);

    void onEventRemoved(Class<?> eventType, EventVisitor visitor);

    void onAdError(EventKClass eventClass, EventCallback callback);

    void onAdLoaded(EventCallback callback);

    void onAdEvent(EventKClass eventClass, EventCallback callback);
}
