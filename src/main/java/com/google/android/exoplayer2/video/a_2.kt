/*
 * Packs a task code and two untyped arguments into one Runnable class, so many small posted tasks
 * share it. run switches on the code, casts both arguments to the types that case expects and
 * passes them on. Most cases hand both to a static helper. A few do the work inline: running a
 * task then scheduling the next, updating VR mode, building and reconfiguring the web UI bridge,
 * audio setup, forwarding a changed value to the player, and registering a connectivity receiver.
 * The object keeps no other state, so whoever creates it must pair each code with matching
 * argument types; a mismatch only fails, with ClassCastException, once run is called.
 */
package com.google.android.exoplayer2.video

import android.util.LongSparseArray
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView

/**
 * Runnable that runs one of several small tasks, picked by [a], with the objects [b] and [c].
 */
class a_2(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
) : Runnable {
    /**
     * Runs the chosen case on whatever thread calls it; only case 26 checks the looper, and only
     * before loading the page.
     */
    override fun run() {
        // Argument roles differ between cases: case 13 takes the File from b and the strategy from
        // c, case 26 takes the event from b and the view from c, and case 27 takes the Context
        // from b.
        when (a) {
            0 -> VideoRendererEventListener.EventDispatcher.f(
                b as VideoRendererEventListener.EventDispatcher,
                c as com.google.android.exoplayer2.video.VideoSize,
            )
            1 -> VideoRendererEventListener.EventDispatcher.j(
                b as VideoRendererEventListener.EventDispatcher,
                c as String,
            )
            2 -> VideoRendererEventListener.EventDispatcher.b(
                b as VideoRendererEventListener.EventDispatcher,
                c as Exception,
            )
            3 -> SphericalGLSurfaceView.b(
                b as SphericalGLSurfaceView,
                c as android.graphics.SurfaceTexture,
            )
            4 -> com.google.common.cache.RemovalListeners.a(
                b as com.google.common.cache.RemovalListener<*, *>,
                c as com.google.common.cache.RemovalNotification<*, *>,
            )
            5 -> com.google.firebase.crashlytics.internal.metadata.UserMetadata.b(
                b as com.google.firebase.crashlytics.internal.metadata.UserMetadata,
                c as List<*>,
            )
            6 -> com.google.firebase.perf.config.DeviceCacheManager.a(
                b as com.google.firebase.perf.config.DeviceCacheManager,
                c as android.content.Context,
            )
            7 -> com.google.firebase.perf.metrics.AppStartTrace.a(
                b as com.google.firebase.perf.metrics.AppStartTrace,
                c as com.google.firebase.perf.v1.TraceMetric.Builder,
            )
            8 -> activity.OnBackInvokedHandler.`_access$addObserverForBackInvoker`(
                b as activity.OnBackInvokedHandler,
                c as activity.BackDispatcher,
            )
            9 -> io.sentry.android.core.internal.util.SentryFrameMetricsCollector.a(
                b as io.sentry.android.core.internal.util.SentryFrameMetricsCollector,
                c as io.sentry.ILogger,
            )
            10 -> io.sentry.android.ndk.NdkScopeObserver.e(
                b as io.sentry.android.ndk.NdkScopeObserver,
                c as io.sentry.SpanContext,
            )
            11 -> io.sentry.android.ndk.NdkScopeObserver.d(
                b as io.sentry.android.ndk.NdkScopeObserver,
                c as io.sentry.Breadcrumb,
            )
            12 -> io.sentry.android.ndk.NdkScopeObserver.a(
                b as io.sentry.android.ndk.NdkScopeObserver,
                c as io.sentry.protocol.User,
            )
            13 -> io.sentry.android.replay.capture.BufferCaptureStrategy
                .c(b as java.io.File, c as io.sentry.android.replay.capture.BufferCaptureStrategy)
            14 -> io.sentry.cache.PersistingScopeObserver.f(
                b as io.sentry.cache.PersistingScopeObserver,
                c as io.sentry.protocol.SentryId,
            )
            15 -> io.sentry.cache.PersistingScopeObserver.m(
                b as io.sentry.cache.PersistingScopeObserver,
                c as io.sentry.protocol.Contexts,
            )
            16 -> io.sentry.cache.PersistingScopeObserver.h(
                b as io.sentry.cache.PersistingScopeObserver,
                c as String,
            )
            17 -> io.sentry.cache.PersistingScopeObserver.c(
                b as io.sentry.cache.PersistingScopeObserver,
                c as io.sentry.protocol.User,
            )
            18 -> io.sentry.cache.PersistingScopeObserver.k(
                b as io.sentry.cache.PersistingScopeObserver,
                c as io.sentry.SentryLevel,
            )
            19 -> io.sentry.cache.PersistingScopeObserver.l(
                b as io.sentry.cache.PersistingScopeObserver,
                c as Runnable,
            )
            20 -> io.sentry.cache.PersistingScopeObserver.i(
                b as io.sentry.cache.PersistingScopeObserver,
                c as io.sentry.protocol.Request,
            )
            21 -> io.sentry.cache.PersistingScopeObserver.d(
                b as io.sentry.cache.PersistingScopeObserver,
                c as Collection<*>,
            )
            22 -> io.sentry.cache.PersistingScopeObserver.n(
                b as io.sentry.cache.PersistingScopeObserver,
                c as io.sentry.Breadcrumb,
            )
            23 -> sparse.SparseArrayUtils.update(
                b as sparse.SparseArrayHolder,
                c as LongSparseArray<*>,
            )
            24 -> {
                val runnable = c as Runnable
                val reentrant = b as executor.ReentrantRunner
                // The finally block makes scheduleNext run even when the task throws; the
                // exception still reaches the caller of run.
                try {
                    runnable.run()
                } finally {
                    reentrant.scheduleNext()
                }
            }
            25 -> {
                // Playlist transition: pass the new source's config to the player view
                val event = c as player.event.PlaylistTransitionEvent
                // Fails with ClassCastException if the transition target is not a DefaultSource.
                val defaultSource = event.to as app.playback3.DefaultSource
                val config = defaultSource.config
                (b as player.ui2.PlayerView).updateVrMode(config)
            }
            26 -> {
                // PlayerView UI event subscriber
                val event = b as ui.config.PlayerUiEvent
                val self = c as player.ui2.PlayerView
                if (event is ui.config.WebUiConfig) {
                    val webUiConfig = event
                    var ctrl = self.webController
                    // A bridge is built only when the view has none yet; later WebUiConfig events
                    // reuse it and go straight to the config comparison below.
                    if (ctrl == null) {
                        val emitter = self.uiEventEmitter
                        val handler = self.mainHandler
                        val focus = webUiConfig.focusUiOnInitialization
                        // The two attach listeners differ only in their second argument, 0 or 1.
                        val viewCallback = listener.ViewAttachListener(self, 0)
                        val webviewCallback = listener.ViewAttachListener(self, 1)
                        ctrl = player.bridge.WebUiBridge(
                            self.getContext(), self, emitter, self.parentCoroutineScope,
                            viewCallback, webviewCallback, handler, focus,
                        )
                        // Atomically reset the state flag to false
                        val flow = ctrl.scope.state as ze.r0_2<Boolean>
                        // Re-reads the value and calls k again until k returns true for the value
                        // just read.
                        var current = flow.value
                        while (!flow.k(current, false)) {
                            current = flow.value
                        }
                        self.webController = ctrl
                    }

                    val newConfig = self.uiConfigHolder
                    val ctrRef: player.bridge.WebUiBridge = ctrl
                    // Uses equals, so a config equal to the bridge's current one skips everything
                    // below, including the page reload.
                    if (ctrRef.uiConfig != newConfig) {
                        // Listeners are removed while the old config is still set. Each
                        // internalListeners entry is subscribed again only after the new config is
                        // attached, and only when that config is non-null.
                        ctrRef.removeInternalListeners()
                        ctrRef.uiConfig = newConfig
                        ctrRef.scope.attach(newConfig)
                        if (newConfig != null) {
                            val target = ctrRef.uiConfig
                            if (target != null) {
                                for (entry in ctrRef.internalListeners) {
                                    target.subscribe(entry.key, entry.value)
                                }
                            }
                            if (newConfig.isCasting()) {
                                // Falls back to "remote device" when there is no current cast
                                // session, no device or no friendly name.
                                val devName = com.google.android.gms.cast.framework.CastContext
                                    .getSharedInstance(ctrRef.context)
                                    .sessionManager.currentCastSession
                                    ?.castDevice?.friendlyName ?: "remote device"
                                ctrRef.sendOrQueue(player.event.CastDeviceNameEvent(devName))
                            }
                        }
                        val e = player.bridge.JsEncoding.commandTypes
                        // Only values that pass URLUtil.isValidUrl replace the stored locations;
                        // an invalid or null value keeps whatever the bridge held before.
                        val cssLoc = webUiConfig.cssLocation.let { if (android.webkit.URLUtil.isValidUrl(it)) it else null }
                        if (cssLoc != null) ctrRef.lastEventName = cssLoc
                        val supCss = webUiConfig.supplementalCssLocation.let { if (android.webkit.URLUtil.isValidUrl(it)) it else null }
                        if (supCss != null) ctrRef.lastEventKey = supCss
                        val jsLoc = webUiConfig.jsLocation.let { if (android.webkit.URLUtil.isValidUrl(it)) it else null }
                        if (jsLoc != null) ctrRef.lastEventJson = jsLoc
                        val wv = ctrRef.webView
                        if (wv != null) {
                            // Each stored location goes through encodeUrl so it can sit as a query
                            // parameter of the bundled asset page.
                            val uiHtml = "file:///android_asset/player-ui.html?uicss=" +
                                player.bridge.JsEncoding.encodeUrl(ctrRef.lastEventName) +
                                "&uijs=" + player.bridge.JsEncoding.encodeUrl(ctrRef.lastEventJson) +
                                "&supplementaluicss=" + player.bridge.JsEncoding.encodeUrl(ctrRef.lastEventKey)
                            // Stays null when the bridge has no uiConfig, so the WebView then gets
                            // a null interface under the name "Android".
                            var iface: player.bridge.JavaScriptBridge? = null
                            val cfg = ctrRef.uiConfig
                            if (cfg != null) {
                                val subscriber = player.bridge.AdEventSubscriber(cfg)
                                val uiApi = ctrRef.uiApi
                                val ps = ctrRef.parentScope
                                iface = player.bridge.JavaScriptBridge(cfg, uiApi, ctrRef, cfg, ps, subscriber, webUiConfig)
                            }
                            ctrRef.setJavascriptInterface(wv, iface, "Android")
                            val loadRunnable = dispatch.PostedWebViewLoad(19, wv, uiHtml)
                            // On the main thread the page loads at once. Otherwise it is posted,
                            // and if mainHandler is null the load is silently skipped.
                            if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
                                loadRunnable.run()
                            } else {
                                ctrRef.mainHandler?.post(loadRunnable)
                            }
                        }
                    }
                } else if (event is ui.config.UiStopEvent) {
                    val ctrlRef = self.webController
                    // Clearing the field means the next WebUiConfig event builds a fresh bridge.
                    ctrlRef?.dispose()
                    self.webController = null
                } else {
                    // Any event that is neither a WebUiConfig nor a UiStopEvent throws.
                    throw app.state.StateRegistrationException()
                }
            }
            27 -> {
                // Store the shared AudioManager, then start the focus requester
                val context = b as android.content.Context
                // The holder gets null if the Context offers no audio service. The holder is
                // filled before the requester is started.
                audio.AudioManagerHolder.audioManager =
                    context.getSystemService("audio") as android.media.AudioManager?
                (c as focus.AudioFocusRequester).start()
            }
            28 -> {
                // Pass a changed value on to the player's renderers and listeners
                val volumeInfo = b as holder.ConverterRegistryBuilder
                val oldVolume = volumeInfo.value
                val newVolume = c
                // The new value is stored every time, but the player is notified only on a change.
                // For example, 5 to 5 sends nothing, while 5 to 7 sends two renderer messages
                // carrying 7 and one event 21.
                volumeInfo.value = c
                if (oldVolume != newVolume) {
                    val settings = volumeInfo.listener as playback.PlayerSettingsHolder
                    // c must be an Int whenever it differs from the old value, or this cast throws
                    // after the value has already been stored.
                    val volume = c as Int
                    val player = settings.player
                    // checkThread runs before any message goes out.
                    player.checkThread()
                    player.sendRendererMessage(1, 10, volume)
                    player.sendRendererMessage(2, 10, volume)
                    player.listeners.sendEvent(21, playback.VolumeCommand(volume))
                }
            }
            else -> {
                // Listen for connectivity changes
                val trigger = b as network.ConnectivityReceiverHolder
                // Reached for every code outside 0 to 28, including negative ones. Each run
                // registers a new receiver instance on the given Context.
                val iFilt = android.content.IntentFilter()
                iFilt.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                val receiver2 = receiver.ConnectivityBroadcastReceiver(trigger, 4)
                (c as android.content.Context).registerReceiver(receiver2, iFilt)
            }
        }
    }
}
