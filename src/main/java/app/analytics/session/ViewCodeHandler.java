/*
 * Fills in request parameters before events go out. A handler built with kind 0 only clears
 * transportFormat on "/start". Any other kind fills codes, session ids, the account code and
 * per-path timing fields from the shared EventChannel config and the tracker. generateViewCode
 * builds the view code from the root session id, and the code is reused until it is regenerated,
 * which handle does itself only for "/offlineEvents".
 */
package app.analytics.session;

import channel.EventChannel;

import focus.AudioFocusRequester;

import java.util.HashMap;
import java.util.Map;

import player.PlayerSession;

import request.EventRequest;

public final class ViewCodeHandler extends EventHandler {
    public final int kind;
    public Object payload;
    public Object extraPayload;
    public Object config;
    public String viewCode;
    public PlayerSession tracker;

    public ViewCodeHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Joins rootSessionId, an underscore and the current time in milliseconds, so root "abc" at
     * 12345 ms gives "abc_12345". A null or empty root leaves viewCode null.
     */
    public void generateViewCode() {
        String timestamp = Long.toString(System.currentTimeMillis());
        String rootSessionId = (String) ((EventChannel) this.config).rootSessionId;
        if (rootSessionId == null || rootSessionId.length() <= 0) {
            this.viewCode = null;
        } else {
            this.viewCode = (String) ((EventChannel) this.config).rootSessionId + "_" + timestamp;
        }
    }

    @Override // app.analytics.session.EventHandler
    public final void handle(EventRequest eventRequest) {
        boolean isSessionPath = false;
        String updatedBody = null;
        switch (this.kind) {
            case 0:
                if ("/start".equals(eventRequest.path)) {
                    // The null transportFormat goes both into the request params, creating that
                    // map if absent, and into the tracker's stored values.
                    Map<String, Object> hashMap = this.tracker.data.values;
                    if (eventRequest.params == null) {
                        eventRequest.params = new HashMap();
                    }
                    eventRequest.params.put("transportFormat", null);
                    hashMap.put("transportFormat", null);
                    return;
                }
                return;
            default:
                // Unlike the kind 0 branch, this one does not create params, so a request that
                // reaches it with null params throws NullPointerException at the first put.
                Map<String, Object> map = eventRequest.params;
                String path = eventRequest.path;
                // Any path containing "session", such as "/infinity/session/start", skips the code
                // field and gets sessionId filled below instead.
                if (path.contains("session")) {
                    isSessionPath = true;
                }
                String sessionId = eventRequest.sessionId;
                if (sessionId == null || sessionId.length() == 0) {
                    eventRequest.sessionId = (String) ((EventChannel) this.config).defaultSessionId;
                }
                // For "/cdn" the code is written unconditionally. If viewCode is null, the check
                // below still finds code missing and writes null again.
                if (path.equals("/cdn")) {
                    map.put("code", this.viewCode);
                    map.put("accountCode", this.tracker.account.code);
                }
                // Only requests that have no code yet get one. "/offlineEvents" first refreshes
                // viewCode, so its code field and the body placeholder below use the same new
                // value.
                if (!(isSessionPath || map.get("code") != null)) {
                    if (path.equals("/offlineEvents")) {
                        generateViewCode();
                    }
                    map.put("code", this.viewCode);
                }
                if (map.get("sessionRoot") == null) {
                    map.put("sessionRoot", (String) ((EventChannel) this.config).rootSessionId);
                }
                if (isSessionPath && map.get("sessionId") == null) {
                    map.put("sessionId", (String) ((EventChannel) this.config).rootSessionId);
                }
                // accountCode overwrites any value the caller supplied, on every request this
                // branch handles.
                map.put("accountCode", this.tracker.account.code);
                String body;
                switch (path) {
                    case "/offlineEvents":
                        body = eventRequest.body;
                        if (body != null) {
                            // Every "[VIEW_CODE]" placeholder is replaced. With a null viewCode
                            // the body passes through unchanged, and a null body stays null.
                            updatedBody = this.viewCode != null ? body.replace("[VIEW_CODE]", this.viewCode) : body;
                        }
                        eventRequest.body = updatedBody;
                        return;
                    case "/init":
                    case "/error":
                        // parentId copies the sessionRoot already settled above, but only when the
                        // tracker has a parent whose entry reports hasParent.
                        if (this.tracker.getParent() != null && ((AudioFocusRequester) this.tracker.getParent().entry).hasParent) {
                            map.put("parentId", map.get("sessionRoot"));
                            return;
                        }
                        return;
                    case "/ping":
                    case "/start":
                        // Defaults are written only where a key is absent, so a caller-provided
                        // pingTime or sessionParent is kept.
                        if (map.get("pingTime") == null) {
                            map.put("pingTime", (Integer) ((EventChannel) this.config).pingInterval);
                        }
                        if (map.get("sessionParent") == null) {
                            map.put("sessionParent", (String) ((EventChannel) this.config).rootSessionId);
                        }
                        if (this.tracker.getParent() != null && ((AudioFocusRequester) this.tracker.getParent().entry).hasParent) {
                            map.put("parentId", map.get("sessionRoot"));
                            return;
                        }
                        return;
                    case "/infinity/session/start":
                        if (map.get("beatTime") == null) {
                            map.put("beatTime", (Integer) ((EventChannel) this.config).beatInterval);
                            return;
                        }
                        return;
                    default:
                        return;
                }
        }
    }
}
