package app.replay

import android.webkit.JavascriptInterface
import app.home.ReferenceInvoker
import com.google.gson.Gson
import com.google.gson.GsonBuilder

internal class JsEventBridge(
    webViewState: WebViewState,
    private val referenceInvoker: ReferenceInvoker
) {
    /**
     * serializeNulls makes null fields appear in JSON written by this instance; parsing is
     * unaffected.
     */
    val gson: Gson = GsonBuilder().serializeNulls().create()

    /**
     * Called from JavaScript through the WebView interface with a JSON-encoded event.
     */
    @JavascriptInterface
    fun record(event: String) {
        // The event string is parsed as a ReplayEvent, so malformed JSON throws from fromJson before
        // the event is stored.
        referenceInvoker.invoke(gson.fromJson(event, ReplayEvent::class.java))
    }

}
