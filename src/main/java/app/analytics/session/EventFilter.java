/*
 * Filters requests: accept lets them through while enabled, switches itself off when a path in
 * allowedPaths arrives, and rejects that request and every later one while it stays off. "/error"
 * is rejected without changing the flag, and handle does nothing.
 */
package app.analytics.session;

import Nc.p;

import java.util.List;

import request.EventRequest;

public final class EventFilter extends EventHandler {
    public static final List allowedPaths = p.h0(new String[]{"/init", "/start", "/offlineEvents"});

    @Override // app.analytics.session.EventHandler
    public final void handle(EventRequest eventRequest) {
    }

    @Override // app.analytics.session.EventHandler
    public final boolean accept(EventRequest eventRequest) {
        if (this.enabled) {
            String path = eventRequest.path;
            if (allowedPaths.contains(path)) {
                this.enabled = false;
            } else if ("/error".equals(path)) {
                return false;
            }
        }
        return this.enabled;
    }
}
