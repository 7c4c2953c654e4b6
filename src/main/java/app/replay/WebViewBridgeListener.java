/*
 * Which constructor runs fixes the kind: the first gives kind 0 with a WebViewSessionContext
 * callback, the second kind 1 with a DetachAction. Each kind acts in only one of the two callbacks
 * and unregisters itself when it does, so each listener acts at most once.
 */
package app.replay;

import android.view.View;
import android.webkit.WebView;

import app.home.ReferenceInvoker;
import callbacks.DetachAction;

/**
 * Kind 0 registers the JavaScript bridge once the view is attached; kind 1 removes it on detach.
 */
public final class WebViewBridgeListener implements View.OnAttachStateChangeListener {
    public final int kind;
    public final View view;
    public final WebViewState state;
    public final WebView webView;
    public final Object callback;

    public WebViewBridgeListener(View view, WebViewState state, WebViewSessionContext callback, WebView webView) {
        kind = 0;
        this.view = view;
        this.state = state;
        this.callback = callback;
        this.webView = webView;
    }

    public WebViewBridgeListener(View view, WebView webView, WebViewState state, DetachAction callback) {
        kind = 1;
        this.view = view;
        this.webView = webView;
        this.state = state;
        this.callback = callback;
    }

    private final void prepareAttach(View view) {
    }

    private final void prepareDetach(View view) {
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        switch (kind) {
            case 0:
                // The listener is removed before the JavaScript check, so it is dropped even when
                // the bridge is not added.
                view.removeOnAttachStateChangeListener(this);
                WebViewSessionContext webViewSessionContext = (WebViewSessionContext) callback;
                JsEventBridge bridge = new JsEventBridge(
                        this.state,
                        new ReferenceInvoker(webViewSessionContext)
                );
                // JavaScript must be enabled for the page to reach the injected interface; the host's setting is kept.
                if (!webView.getSettings().getJavaScriptEnabled()) {
                    state.isReady = false;
                    return;
                }
                // The bridge is injected under this name, which must match the name removed on
                // detach. A page sees the object only after its next load.
                webView.addJavascriptInterface(bridge, "AmplitudeNativeSessionReplay");
                state.isReady = false;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        switch (kind) {
            case 0:
                return;
            default:
                view.removeOnAttachStateChangeListener(this);
                webView.removeJavascriptInterface("AmplitudeNativeSessionReplay");
                // isReady is cleared before the DetachAction runs, so the callback sees the state
                // already reset.
                state.isReady = false;
                ((DetachAction) callback).invoke();
        }
    }
}
