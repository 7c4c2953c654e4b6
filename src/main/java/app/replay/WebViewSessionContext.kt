/*
 * Wraps a callback that takes a list of replay events; storeEvent passes one event to it as a
 * one-element list.
 */
package app.replay

/**
 * The session replay context of a recorded WebView: [a] stores the replay events the page sends
 * through its JavaScript bridge (JsEventBridge) into the current session.
 */
class WebViewSessionContext(@JvmField val a: (List<ReplayEvent>) -> Unit) {
    fun storeEvent(event: ReplayEvent) {
        a(listOf(event))
    }
}
