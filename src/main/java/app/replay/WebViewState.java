/*
 * Mutable state shared with WebViewBridgeListener, which clears isReady both on attach and on
 * detach.
 */
package app.replay;

public final class WebViewState {
    public String sessionId;
    public boolean isReady;
}
