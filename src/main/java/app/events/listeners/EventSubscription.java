/*
 * Value holder for an event name, its source and a tag list, plus one listener set shared by every
 * instance. Both accessors are wrapped by CrashShieldHandler: they return null when the class or
 * instance is flagged as crashing, and they report any Throwable before returning null.
 */
package app.events.listeners;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public final class EventSubscription {
    /**
     * Copy-on-write, so iteration sees a snapshot and adding during iteration does not throw.
     */
    public static final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
    public final String eventName;
    public final String source;
    public final List tags;

    public EventSubscription(String eventName, String source, List tags) {
        this.eventName = eventName;
        this.source = source;
        this.tags = tags;
    }

    public static final CopyOnWriteArraySet getListeners() {
        if (CrashShieldHandler.isObjectCrashing(EventSubscription.class)) {
            return null;
        }
        try {
            return listeners;
        } catch (Throwable th) {
            CrashShieldHandler.handleThrowable(th, EventSubscription.class);
            return null;
        }
    }

    public final String getEventName() {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return null;
        }
        try {
            return eventName;
        } catch (Throwable th) {
            CrashShieldHandler.handleThrowable(th, this);
            return null;
        }
    }
}
