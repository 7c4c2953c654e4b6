/*
 * Base for request handlers: accept reports the enabled flag, subclasses supply handle, and
 * applyConfig turns the handler off and pushes configuration into each pending entry. getState
 * folds the flags into one code.
 */
package app.analytics.session;

import channel.EventChannel;

import errors.ErrorInfo;

import java.util.ArrayList;
import java.util.Iterator;

import player.PlayerSession;

import request.Entry;
import request.EventRequest;

public abstract class EventHandler {
    public final ArrayList pending;
    public boolean paused;
    public final boolean available;
    public boolean enabled;

    public EventHandler() {
        this.pending = new ArrayList();
        this.enabled = true;
        this.available = true;
        this.paused = false;
    }

    public boolean accept(EventRequest eventRequest) {
        return enabled;
    }

    public abstract void handle(EventRequest eventRequest);

    /**
     * Entries are not removed here, so a second call reapplies the config to the same list. Kind 0
     * entries are notified, and any other kind must hold a PlayerSession.
     */
    public final void applyConfig() {
        this.enabled = false;
        this.paused = false;
        Iterator it = pending.iterator();
        while (it.hasNext()) {
            Entry entry = (Entry) it.next();
            switch (entry.kind) {
                case 0:
                    ((ErrorInfo) entry.value).onConfigApplied();
                    break;
                default:
                    PlayerSession session = (PlayerSession) entry.value;
                    session.account.getClass();
                    // Config intervals are multiplied by 1000, so a pingInterval of 5 gives a
                    // timer interval of 5000. The getClass call above throws NullPointerException
                    // if account is null.
                    session.pingTimer.interval = ((Integer) ((EventChannel) session.handler.config).pingInterval).intValue() * 1000;
                    session.account.getClass();
                    session.beatTimer.interval = ((Integer) ((EventChannel) session.handler.config).beatInterval).intValue() * 1000;
                    break;
            }
        }
    }

    /**
     * Flags are checked in priority order, so a handler that is both paused and disabled returns
     * 3.
     */
    public int getState() {
        if (!this.available) {
            return 2;
        }
        if (this.paused) {
            return 3;
        }
        return !this.enabled ? 1 : 0;
    }
}
