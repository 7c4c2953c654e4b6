/*
 * Hosts the player's video surface, ad container, shutter and poster views in one Android layout,
 * and ties them to whichever player is set. setPlayer is the hub: it unregisters the previous
 * player's handlers, hands the new player to the child controllers, and applies the configuration
 * that getConfig merges from the local config and the player's style values. attachSurface creates
 * the video surface once a source exists, and updateVrMode swaps it when the source's VR type
 * changes; the VR type also decides whether a GestureHandler receives touches. Events go out
 * through a main-looper EventEmitter, and web UI calls go through runOnMain.
 */
package player.ui2

import controllers.PosterImageController
import controllers.ShutterViewController
import player.bridge.WebUiBridge
import controllers.defaultPlayerViewConfig
import app.player.PlayerImpl
import app.coroutine.NamedCoroutineScope
import app.subscription2.EventEmitter
import environment.DefaultEnvironment
import events.CaptureMode
import player.event.EventVisitor
import player.event.InfoMessageEvent
import player.event.LoadEvent
import player.event.PictureInPictureAvailabilityChanged
import player.event.PlayerEventListener
import player.event.PlaylistTransitionEvent
import player.event.ScalingModeChanged
import player.event.VideoSizeChanged
import gesture.GestureHandler
import listeners.ClientSettings
import math.Vector3
import messaging.CustomMessageHandler
import playback.UiConfigHolder
import app.playback3.DefaultSource
import surface.ConverterRegistryBuilder
import surfacesync.SurfaceSyncHelper
import ui.BooleanCallback
import ui.config.PlayerUiEvent
import ui.config.PlayerViewConfig
import com.bitmovin.player.api.ui.ScalingMode
import ui.config.UiEventSink
import ui.config.UiStopEvent
import ui.config.VideoQualityConstraint
import ui.VoidCallback
import ui.config.WebUiConfig
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.dynamicanimation.animation.e_2
import androidx.media3.ui.AspectRatioFrameLayout
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.vr.VrContentType
import kotlinx.coroutines.flow.update
import kotlin.reflect.KClass
import mobile.feature.player.brightcove.BitmovinPlayerActivity

/**
 * Container view for all UI elements of the player.
 */
class PlayerView(
    activity: BitmovinPlayerActivity,
    player: PlayerImpl?,
    private val config: PlayerViewConfig
) : FrameLayout(activity), UiEventSink, PlayerEventListener {

    /**
     * Named scope that is only passed to PosterImageController.
     */
    private val logger = NamedCoroutineScope("PlayerView")
    /**
     * Lets runOnMain post work from other threads onto the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Listener set given to the surface controller that attachSurface builds.
     */
    private val eventListeners = ClientSettings()
    /**
     * Created at most once by attachSurface. updateVrMode later swaps its surface in place.
     */
    private var surfaceController: ConverterRegistryBuilder? = null
    /**
     * Compared in setPlayer so the same player is not attached twice, and read by getConfig for
     * style values.
     */
    private var player: UiConfigHolder? = null
    /**
     * Non-null only when the compose workaround flag is set and the device runs API 34.
     * dispatchDraw uses it.
     */
    private var surfaceSyncHelper: SurfaceSyncHelper? = null
    /**
     * Non-null only while the source is VR. When it is null, touches fall through to FrameLayout
     * handling.
     */
    private var touchHandler: GestureHandler? = null

    private lateinit var shutterViewController: ShutterViewController
    private lateinit var posterImageController: PosterImageController
    private lateinit var contentFrame: AspectRatioFrameLayout
    private lateinit var adViewGroup: ViewGroup

    /**
     * Every use checks for null, so all web UI calls do nothing while this is null.
     */
    private var webController: WebUiBridge? = null
    private lateinit var uiEventEmitter: EventEmitter

    /**
     * Skipped in the layout editor, so the lateinit fields stay unset there.
     */
    init {
        if (!isInEditMode) {
            setBackgroundColor(Color.BLACK)
            LayoutInflater.from(context).inflate(R.layout.player_view, this)

            // The controllers start without a player; setPlayer attaches it below
            shutterViewController = ShutterViewController(
                this.player,
                findViewById(R.id.shutter_view),
                ::updateVrMode
            )

            posterImageController = PosterImageController(
                logger,
                findViewById(R.id.poster_image_view),
                this.player
            )

            contentFrame = findViewById(R.id.content_frame)
            adViewGroup = findViewById(R.id.ad_container)
            adViewGroup.setBackgroundColor(Color.TRANSPARENT)

            uiEventEmitter = EventEmitter(Handler(Looper.getMainLooper()))

            // UPSIDE_DOWN_CAKE is API 34. On any other release the helper stays null and
            // dispatchDraw does nothing extra.
            surfaceSyncHelper = if (getConfig().enableComposeSurfaceSyncWorkaround && Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                SurfaceSyncHelper()
            } else {
                null
            }

            // No player is stored yet, so getConfig returns the local config unmerged.
            uiEventEmitter.emit(InfoMessageEvent("PlayerView created with environment ${DefaultEnvironment.value} and config ${getConfig()}"))

            // this.player is still null, so a null argument returns at the equality check and no
            // surface exists until a non-null player is set.
            setPlayer(player)
        }
    }

    /**
     * Subscriptions go to the same main-looper emitter that carries this view's own events.
     */
    override fun <E : Any> on(eventClass: KClass<E>, action: (E) -> Unit) {
        uiEventEmitter.on(eventClass, action)
    }

    override fun <E : Any> off(action: (E) -> Unit) {
        uiEventEmitter.off(action)
    }

    override fun <E : Any> offForClass(eventClass: KClass<E>, action: ((E) -> Unit)?) {
        uiEventEmitter.offForClass(eventClass, action)
    }

    override fun addEventListener(eventClass: Class<*>?, listener: EventVisitor?) {
        throw NullPointerException()
    }

    override fun removeListenerForType(eventClass: Class<*>?, listener: EventVisitor?) {
        throw NullPointerException()
    }

    /**
     * Maps Stretch to FILL, Zoom to ZOOM and anything else to FIT. For example, Stretch is stored
     * as RESIZE_MODE_FILL and the scalingMode getter reads it back as Stretch. The event is
     * emitted even when the old and new modes are equal.
     */
    fun setScalingMode(scalingMode: ScalingMode) {
        val oldScalingMode = this.scalingMode
        contentFrame.resizeMode = when (scalingMode) {
            ScalingMode.Stretch -> AspectRatioFrameLayout.RESIZE_MODE_FILL
            ScalingMode.Zoom -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            else -> AspectRatioFrameLayout.RESIZE_MODE_FIT
        }
        uiEventEmitter.emit(ScalingModeChanged(oldScalingMode, scalingMode))
    }

    fun setUiVisible(uiVisible: Boolean) {
        // Writes into the bridge's uiVisibility state flow, and does nothing without a bridge.
        webController?.run { uiVisibility.state.update { uiVisible } }
    }

    fun setPlayer(player: UiConfigHolder?) {
        // Setting the same player again returns early, so its handlers are not removed and added
        // again.
        if (player == this.player) {
            return
        }

        // The bound references given to off equal the ones given to on below, so those handlers
        // are removed. The old player's surface and ad container are also cleared, and VR touch
        // handling is dropped.
        this.player?.run {
            off(::onVideoSizeChanged)
            off(::onSourceLoad)
            off(::onPlaylistTransition)
            setAdViewGroup(null)
            setSurface(null)
            this@PlayerView.touchHandler = null
            vrApi.setTouchHandler(null)
        }

        // The controllers switch before this.player is updated, and they receive null when the
        // player is removed.
        shutterViewController.attachPlayer(player)
        posterImageController.attachPlayer(player)
        this.player = player

        // With no player the web UI is stopped, and attachSurface hands null to the existing
        // surface controller, or creates one with no player.
        if (player == null) {
            // Apply the UI configuration on the main thread
            runOnMain { webController?.setCurrentUi(UiStopEvent) }
            attachSurface()
            return
        }

        player.on(VideoSizeChanged::class, ::onVideoSizeChanged)
        player.on(LoadEvent::class, ::onSourceLoad)
        player.on(PlaylistTransitionEvent::class, ::onPlaylistTransition)
        player.setAdViewGroup(adViewGroup)

        // Without a source the surface is left for onSourceLoad, which runs on the next LoadEvent.
        if (player.source != null) {
            attachSurface()
        }

        val uiConfig = getConfig().uiConfig

        // Apply the UI configuration on the main thread
        runOnMain { webController?.setCurrentUi(uiConfig) }

        // The resize mode comes straight from the merged config, so unlike setScalingMode no
        // ScalingModeChanged event is emitted.
        contentFrame.resizeMode = when (getConfig().scalingMode) {
            ScalingMode.Stretch -> AspectRatioFrameLayout.RESIZE_MODE_FILL
            ScalingMode.Zoom -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            else -> AspectRatioFrameLayout.RESIZE_MODE_FIT
        }

        // The cast expects a DefaultSource or null. The VR update also sets or clears the touch
        // handler on the new player's vrApi.
        updateVrMode((player.source as DefaultSource?)?.config)
        updateScaling()
    }

    fun setCustomMessageHandler(onCustomMessageHandler: CustomMessageHandler?) {
        val bridge = webController ?: return
        val view = bridge.webView ?: return
        // A null handler is still passed on under the fixed JavaScript name.
        bridge.setJavascriptInterface(view, onCustomMessageHandler, "BMPCustomMessageHandler")
    }

    fun setFullscreenHandler(onFullscreenHandler: VoidCallback?) {
        // Only the presence of a handler matters: a non-null one emits CaptureMode, null emits
        // nothing, and the handler itself is not kept.
        if (onFullscreenHandler != null) {
            uiEventEmitter.emit(CaptureMode())
        }
    }

    fun setPictureInPictureHandler(onPictureInPicture: BooleanCallback?) {
        // The callback runs right away. An event is emitted only when it returns true, so a false
        // result or a null callback emits nothing.
        val available = onPictureInPicture != null && onPictureInPicture()
        if (available) {
            uiEventEmitter.emit(PictureInPictureAvailabilityChanged(available))
        }
    }

    /**
     * Reverses setScalingMode's mapping. Any other resize mode, such as fixed width or fixed
     * height, reads as Fit.
     */
    val scalingMode: ScalingMode
        get() = when (contentFrame.resizeMode) {
            AspectRatioFrameLayout.RESIZE_MODE_FILL -> ScalingMode.Stretch
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM -> ScalingMode.Zoom
            else -> ScalingMode.Fit
        }

    fun getPlayer(): UiConfigHolder? = player

    /**
     * Merges the style configuration of the attached player into this view's configuration.
     * Values of the local configuration that still equal the defaults are replaced by the style values.
     *
     * @return the local configuration when no style configuration is available, else the merged one.
     */
    fun getConfig(): PlayerViewConfig {
        // Recomputed on every call, including each layout through updateScaling. With no player or
        // no styleConfig, the local config is returned as is.
        val styleConfig = player?.config?.b
        var result = config
        if (styleConfig != null) {
            val default = defaultPlayerViewConfig
            val showShutterView = if (config.showShutterView == default.showShutterView) styleConfig.e else config.showShutterView
            val scalingMode = if (config.scalingMode == default.scalingMode) styleConfig.f else config.scalingMode
            // When styleConfig.a is false, the UI becomes UiStopEvent whatever the local UI is.
            // Otherwise a UiStopEvent default keeps the local UI, and a web default is merged
            // field by field. For example, a local cssLocation equal to the default's is replaced
            // by styleConfig.b, while a custom one is kept.
            val uiConfig: PlayerUiEvent = if (!styleConfig.a) {
                UiStopEvent
            } else {
                when (val defaultUi = default.uiConfig) {
                    is UiStopEvent -> config.uiConfig
                    is WebUiConfig -> when (val overlayUi = config.uiConfig) {
                        is WebUiConfig -> overlayUi.copy(
                            cssLocation = if (overlayUi.cssLocation == defaultUi.cssLocation) {
                                styleConfig.b
                            } else {
                                overlayUi.cssLocation
                            },
                            supplementalCssLocation = if (overlayUi.supplementalCssLocation == defaultUi.supplementalCssLocation) {
                                styleConfig.c
                            } else {
                                overlayUi.supplementalCssLocation
                            },
                            jsLocation = if (overlayUi.jsLocation == defaultUi.jsLocation) {
                                styleConfig.d
                            } else {
                                overlayUi.jsLocation
                            },
                        )
                        is UiStopEvent -> overlayUi
                    }
                }
            }
            // Only these three fields are merged, and every other field comes from the local
            // config.
            result = config.copy(
                uiConfig = uiConfig,
                showShutterView = showShutterView,
                scalingMode = scalingMode,
            )
        }
        return result
    }

    fun updateVrMode(sourceConfig: SourceConfig?) {
        // isVr is true only when sourceConfig.k.a exists and is not VrContentType.None, so a null
        // sourceConfig counts as non-VR.
        val isVr = sourceConfig?.k?.a?.takeIf { it != VrContentType.None } != null

        // Replace the surface when it does not match the VR state of the source
        val controller = surfaceController
        // Nothing is swapped before attachSurface has built a controller. A controller built later
        // reads the VR state itself.
        if (controller != null && controller.surface.isVr() != isVr) {
            val newSurface = controller.createSurface(isVr)
            // createSurface may return the current surface, which is then kept. Otherwise the old
            // surface is destroyed and removed, its player moves to the new surface, and the new
            // view joins the same container.
            if (controller.surface != newSurface) {
                controller.surface.onDestroy()
                val container = controller.container
                container.removeView(controller.surface.getView())
                newSurface.setPlayer(controller.surface.getPlayer())
                container.addView(newSurface.getView())
                controller.surface = newSurface
            }
        }

        // An existing handler is reused from one VR source to the next, so its position and
        // rotation carry over. A new one starts at the origin with the VR event filter on.
        touchHandler = if (isVr) {
            touchHandler ?: GestureHandler().apply {
                position = Vector3(0.0, 0.0, 0.0)
                rotation = e_2(0f, 0f)
                enableEventFilterForVr = true
            }
        } else {
            null
        }

        // For a non-VR source this passes null, which clears the player's handler.
        player?.vrApi?.setTouchHandler(touchHandler)
    }

    private fun onSourceLoad(event: LoadEvent) {
        val sourceConfig = (player?.source as DefaultSource?)?.config
        if (surfaceController == null) {
            // Covers the case where setPlayer skipped attachSurface because no source was loaded
            // yet.
            attachSurface()
        }
        updateVrMode(sourceConfig)
    }

    private fun attachSurface() {
        val controller = surfaceController
        // The VR state and surface type are fixed when the controller is built. Later calls only
        // rebind the player, and updateVrMode handles later VR changes.
        if (controller == null) {
            val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            val sourceConfig = (player?.source as DefaultSource?)?.config
            val isVr = sourceConfig?.k?.a?.takeIf { it != VrContentType.None } != null
            val surfaceType = getConfig().surfaceType

            val newController = ConverterRegistryBuilder(
                context = context,
                isVr = isVr,
                surfaceType = surfaceType,
                eventListener = eventListeners,
                onDimensionsChanged = ::onSurfaceSizeChanged,
            )
            newController.setPlayer(player)
            val container = newController.container
            container.layoutParams = params
            // Index 0 puts the surface below the other children of contentFrame, so they draw over
            // it.
            contentFrame.addView(container, 0)
            surfaceController = newController
        } else {
            controller.setPlayer(player)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // A layout can change width and height, so the viewport limit is reported again.
        updateScaling()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // After the children are drawn, any pending sync group is marked ready once and then
        // cleared, so the next draw skips it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            surfaceSyncHelper?.let {
                it.syncGroup?.markSyncReady()
                it.syncGroup = null
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean =
        touchHandler?.onTouch(event) ?: super.onTouchEvent(event)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Without a web bridge no touch is ever intercepted.
        val webUiController = webController ?: return false
        // Only ACTION_DOWN is checked against the band, and later events of the gesture skip it.
        // Example: webView top 100, topInset 20, height 600 and bottomInset 40 give a band of 120
        // to 660, so a touch at y 50 or y 700 is not intercepted. With no web view both limits are
        // 0, so any y above 0 is not intercepted.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // Ignore touches outside the vertical bounds of the web UI
            val topView = webUiController.webView
            val top = if (topView != null) (topView.top + webUiController.topInset).toDouble() else 0.0
            if (ev.y.toDouble() < top) {
                return false
            }
            var bottom = 0.0
            val bottomView = webUiController.webView
            if (bottomView != null) {
                bottom = (bottomView.height + bottomView.top - webUiController.bottomInset).toDouble()
            }
            if (ev.y.toDouble() > bottom) {
                return false
            }
        }
        val handler = touchHandler
        // Events that the handler consumes are intercepted, except ACTION_UP, which returns false.
        if (handler != null && handler.onTouch(ev)) {
            return ev.action != MotionEvent.ACTION_UP
        }
        return super.onInterceptTouchEvent(ev)
    }

    private fun updateScaling() {
        // Before the first layout, width and height are 0, so 0 by 0 can be reported from
        // setPlayer.
        if (getConfig().playerMaxVideoQualityConstraint != VideoQualityConstraint.None) {
            // Report the current view size to the player
            player?.setMaxViewportSize(width, height)
        }
    }

    private fun onSurfaceSizeChanged(surfaceView: SurfaceView) {
        val width = surfaceView.layoutParams.width
        val height = surfaceView.layoutParams.height
        // Assigning layoutParams requests a new layout, so contentFrame takes the surface view's
        // size.
        contentFrame.layoutParams = contentFrame.layoutParams.apply {
            this.width = width
            this.height = height
        }
    }

    private fun onVideoSizeChanged(event: VideoSizeChanged) {
        // Skips only when both sides are 0. A size with one zero side still sets the aspect ratio.
        if (event.width != 0 || event.height != 0) {
            contentFrame.setAspectRatio(event.aspectRatio)
        }
    }

    private fun onPlaylistTransition(event: PlaylistTransitionEvent) {
        // Both sources must be DefaultSource, or the casts throw. Only a change in k.a triggers a
        // VR update.
        val fromConfig = (event.from as DefaultSource).config
        val toConfig = (event.to as DefaultSource).config
        if (fromConfig.k.a != toConfig.k.a) {
            runOnMain { updateVrMode(toConfig) }
        }
    }

    // Runs the action directly on the main thread, else posts it there
    private fun runOnMain(action: () -> Unit) {
        // A posted action runs later, so off the main thread setPlayer's setCurrentUi can run
        // after the rest of setPlayer.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            mainHandler.post(action)
        }
    }
}
