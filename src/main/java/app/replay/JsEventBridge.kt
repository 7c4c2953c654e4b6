package app.replay

import android.webkit.JavascriptInterface
import app.events.WebEvent
import app.functions.ValueHelpers
import app.home.ReferenceInvoker
import com.google.gson.Gson
import com.google.gson.GsonBuilder

internal class JsEventBridge(
    webViewState: WebViewState,
    referenceInvoker: ReferenceInvoker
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
        // The event string is parsed as WebEvent, so malformed JSON throws from fromJson before
        // any later step runs.
        ValueHelpers.throwIfNotNull(gson.fromJson(event, WebEvent::class.java))
        throw NullPointerException()
    }

}
