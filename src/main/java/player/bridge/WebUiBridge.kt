/*
 * Hosts a WebView-based player UI and delivers events to it as JavaScript calls. Construction
 * creates and configures the WebView and builds forwarders keyed by event class, subscribing the
 * command forwarders to uiEventEmitter. Forwarders call sendOrQueue, which fires an event at once
 * only while ready is set and nothing is pending; otherwise it appends the event to pendingEvents.
 * fireEvent2 turns an event into a fireEvent script and runs it on the main thread. dispose
 * unsubscribes listeners, clears ready and releases the scope, the JavaScript interface and the
 * WebView.
 */
package player.bridge

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import app.coroutine.NamedCoroutineScope
import app.subscription2.EventEmitter
import dispatch.DispatcherHolder
import Ga.l
import Ne.d_2
import player.core.UiConfigHolder
import player.event.CastDeviceNameEvent
import player.event.CastSessionEvent
import player.event.CastWaitingForDevice
import player.event.ErrorEvent2
import player.event.LoadEvent
import player.event.LoadedEvent
import player.event.PlayerErrorEvent
import player.event.TimedEvent
import serialization.EventJson
import tasks.PostedWebViewLoad
import ui.config.UiEventSink
import webview.ViewAttachListener
import java.util.Collections
import kotlin.reflect.KClass
import kotlin.reflect.typeOf

class WebUiBridge(
    val context: Context,
    val uiApi: UiEventSink,
    val uiEventEmitter: EventEmitter,
    val parentScope: NamedCoroutineScope,
    val webViewCleaner: ViewAttachListener,
    webViewSetup: ViewAttachListener,
    val mainHandler: Handler,
    focusWebView: Boolean,
) {
    var webView: WebView? = null
    var jsInterface: JavaScriptBridge? = null
    var player: UiConfigHolder? = null
    var ready = false
    /**
     * A synchronized list, so events added from threads other than main do not corrupt it.
     */
    val pendingEvents: MutableList<TimedEvent>
    /**
     * removeInternalListeners unregisters these from player and does nothing while player is null.
     */
    val internalListeners: HashMap<KClass<*>, EventForwarder>
    val externalListeners: HashMap<KClass<*>, EventForwarder>
    val scope: UiScope

    var lastTime = 0.0
    var duration = 0.0
    var lastEventJson = ""
    var lastEventName = ""
    var lastEventKey = ""

    init {
        webView = WebView(context)
        // player is still null when this runs, so the scope receives null, with
        // setInternalUiVisible as its visibility callback.
        scope = UiScope(parentScope, player, this::setInternalUiVisible)
        webView?.run {
            background = null
            setBackgroundColor(0)
            // -1 is MATCH_PARENT for both width and height.
            layoutParams = FrameLayout.LayoutParams(-1, -1)
            DispatcherHolder.lazyInstance
            webViewSetup(this)
            with(settings) {
                javaScriptEnabled = true
                domStorageEnabled = true
                allowFileAccess = true
            }
            if (focusWebView) requestFocus()
        }
        pendingEvents = Collections.synchronizedList(mutableListOf())
        internalListeners =
            hashMapOf<KClass<*>, EventForwarder>().apply {
                for (e in JsEncoding.eventTypes) {
                    // Kind 3 forwards unchanged. The three cast entries put afterwards replace any
                    // entry for the same class that came from eventTypes.
                    put(e, EventForwarder(this@WebUiBridge, 3))
                }
                put(CastDeviceNameEvent::class, EventForwarder(this@WebUiBridge, 0))
                put(CastSessionEvent::class, EventForwarder(this@WebUiBridge, 1))
                put(CastWaitingForDevice::class, EventForwarder(this@WebUiBridge, 2))
            }
        externalListeners =
            hashMapOf<KClass<*>, EventForwarder>().apply {
                for (list in JsEncoding.commandTypes) {
                    put(list, EventForwarder(this@WebUiBridge, 3))
                }
            }
        for (entry in externalListeners) {
            val (key, value) = entry
            uiEventEmitter.on(key, value)
        }
    }

    private suspend fun setInternalUiVisible(visible: Boolean) {
        // Uses GONE rather than INVISIBLE, so a hidden WebView takes no layout space.
        webView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setJavascriptInterface(
        view: WebView,
        javaScriptBridge: JavaScriptBridge?,
        name: String,
    ) {
        // Any interface already registered under this name is removed first. Only the one named
        // Android is tracked in jsInterface, and its predecessor is disposed before being
        // replaced. Passing null only removes the interface.
        view.removeJavascriptInterface(name)
        if (name == "Android") {
            jsInterface?.dispose()
            jsInterface = javaScriptBridge
        }
        javaScriptBridge?.let {
            view.addJavascriptInterface(it, name)
        }
    }

    fun sendOrQueue(event: TimedEvent) {
        // Firing directly only when nothing is pending keeps events in order: once something is
        // queued, later events queue behind it instead of overtaking it.
        if (ready && pendingEvents.size <= 0) {
            fireEvent2(event)
            return
        } else {
            pendingEvents.add(event)
        }
    }

    fun dispose() {
        removeInternalListeners()
        for (entry in externalListeners) {
            val (key, value) = entry
            uiEventEmitter.off(key, value)
        }
        // Cleared so that any later sendOrQueue call queues the event instead of firing it.
        ready = false
        scope.dispose()
        webView?.let { v ->
            webViewCleaner(v)
            v.destroy()
            webView = null
        }
        jsInterface?.dispose()
        jsInterface = null
        lastEventJson = ""
        lastEventName = ""
        lastEventKey = ""
    }

    fun fireEvent2(timedEvent: TimedEvent) {
        val format: d_2 = EventJson.lazyJson.value
        val json = format.c(l.Q(format.b, typeOf<TimedEvent>()), timedEvent)

        val b : StringBuilder = StringBuilder("fireEvent(")

        // Some event classes are exposed to the web UI under a different callback name
        val nameArg : StringBuilder = StringBuilder().append(JsEncoding.quote(if ((timedEvent.javaClass == PlayerErrorEvent::class.java)) "onPlayerError" else if ((timedEvent.javaClass == ErrorEvent2::class.java)) "onSourceError"
        else if ((timedEvent.javaClass == LoadEvent::class.java)) "onSourceLoad" else if ((timedEvent.javaClass == LoadedEvent::class.java)) "onSourceLoaded" else "on" + timedEvent::class.simpleName!!)).append(", ")

        // This builds fireEvent(<quoted name>, <quoted encoded JSON>);. For example, a LoadEvent
        // gets the name onSourceLoad, while an unmapped class such as CastStateChanged gets
        // onCastStateChanged from its simple name.
        val call =  b.append(nameArg.toString()).append(JsEncoding.quote(JsEncoding.encodeUrl(json)) + ");")

        val msg = call.toString()

        val r: Runnable = PostedWebViewLoad(20, this, msg)

        // WebView calls belong on the main thread, so a caller already there runs the script
        // immediately and any other caller posts it to mainHandler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler?.post(r);
        }
    }

    fun removeInternalListeners() {
        player?.let {
            for (entry in internalListeners) {
                val (key, value) = entry
                it.off(key, value)
            }
        }
    }

}
