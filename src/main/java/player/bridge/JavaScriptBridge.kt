/*
 * Exposes player, cast, fullscreen and VR controls to a WebView page through @JavascriptInterface
 * methods, which WebView calls on a background thread rather than the main one. Getters return
 * plain numbers and booleans directly and encode everything else to JSON strings via
 * JsonHolder.json, and setters decode JSON arguments the same way. The play, pause, seek,
 * timeShift, skipAd and click-through calls run as coroutines in a scope the bridge owns, so they
 * return before the work finishes. Work that must run on the UI thread runs inline when already on
 * the main looper and is otherwise posted to uiManager.handler.
 */
package player.bridge

import analytics.Analytics
import android.net.Uri
import android.os.Looper
import android.webkit.JavascriptInterface
import api.UiApi
import core.UiConfigHolder
import app.coroutine.NamedCoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import media.MediaType
import serialization.JsonHolder
import source.SourceLoadState
import ui.config.UiEventSink
import ui.config.WebUiConfig
import util.withUri
import vr.Vector3
import vr.ViewingDirectionMove

class JavaScriptBridge(
    private val player: UiConfigHolder,
    private val userInterface: UiEventSink,
    private val uiManager: WebUiBridge,
    private val cast: UiConfigHolder,
    parentCoroutineScope: NamedCoroutineScope,
    private val subscription: AdEventSubscriber,
    private val uiConfig: WebUiConfig
) : UiApi {

    /**
     * Child scope of the parent passed in. dispose cancels it, and after that, coroutines launched
     * here no longer run.
     */
    private val scope = Analytics.createScope(parentCoroutineScope, "PlayerJavaScriptInterface")

    /**
     * The serializer is resolved at compile time from the reified type. A null value encodes as
     * the JSON literal null, so the nullable getters hand the page that string rather than a Java
     * null.
     */
    private inline fun <reified T> encode(value: T): String = JsonHolder.json.encodeToString(value)

    @JavascriptInterface
    fun castStop() {
        cast.stopCast()
    }

    @JavascriptInterface
    fun castVideo() {
        cast.startCast()
    }

    @JavascriptInterface
    fun clickThroughUrlOpened(url: String?) {
        // The ad is released only if the current ad's id equals the given URL. A null url matches
        // only an ad whose id is also null, and when there is no current ad nothing happens.
        scope.launch {
            subscription.currentAd?.takeIf { it.id == url }?.apply {
                release()
            }
        }
    }

    @JavascriptInterface
    fun disableGyroscope() {
        player.vrApi().setGyroscopeEnabled(false)
    }

    /**
     * Disposes the subscription before cancelling the scope, so any play, seek or click-through
     * coroutine still queued is cancelled along with it.
     */
    override fun dispose() {
        subscription.dispose()
        scope.cancel()
    }

    @JavascriptInterface
    fun enableGyroscope() {
        player.vrApi().setGyroscopeEnabled(true)
    }

    @JavascriptInterface
    fun enterFullscreen() {
        userInterface.enterFullscreen()
    }

    @JavascriptInterface
    fun enterPictureInPicture() {
        userInterface.enterPictureInPicture()
    }

    @JavascriptInterface
    fun exitFullscreen() {
        userInterface.exitFullscreen()
    }

    @JavascriptInterface
    fun exitPictureInPicture() {
        userInterface.exitPictureInPicture()
    }

    @JavascriptInterface
    fun getAudio(): String? {
        return encode(player.audioTrack())
    }

    @JavascriptInterface
    fun getAudioBufferLength(): Double {
        // Reads the buffer level for audio only and widens it to Double for the bridge.
        // getVideoBufferLength does the same for MediaType.Video.
        return player.buffer().level(MediaType.Audio).value.toDouble()
    }

    @JavascriptInterface
    fun getAudioQuality(): String? {
        return encode(player.audioQuality())
    }

    @JavascriptInterface
    fun getAvailableAudio(): String {
        // A null source yields an empty JSON array rather than null.
        return encode(player.source?.audioTracks() ?: emptyList())
    }

    @JavascriptInterface
    fun getAvailableAudioQualities(): String {
        return encode(player.availableAudioQualities())
    }

    @JavascriptInterface
    fun getAvailableSubtitles(): String {
        return encode(player.availableSubtitles())
    }

    @JavascriptInterface
    fun getAvailableVideoQualities(): String {
        return encode(player.availableVideoQualities())
    }

    @JavascriptInterface
    fun getConfig(): String {
        return encode(player.config())
    }

    @JavascriptInterface
    fun getCurrentTime(): Double {
        return player.currentTime
    }

    @JavascriptInterface
    fun getCustomUiConfigOptions(): String {
        // Falls back to an empty JSON object, so the page always receives parseable JSON.
        return uiConfig.customOptions ?: "{}"
    }

    @JavascriptInterface
    fun getDroppedVideoFrames(): Int {
        return player.droppedVideoFrames()
    }

    @JavascriptInterface
    fun getDuration(): Double {
        // Negative durations are clamped: -1.0 is reported as 0.0, while 12.5 passes through
        // unchanged.
        return player.duration.coerceAtLeast(0.0)
    }

    @JavascriptInterface
    fun getMaxTimeShift(): Double {
        return player.maxTimeShift
    }

    @JavascriptInterface
    fun getPlaybackAudioData(): String? {
        return encode(player.playbackAudio())
    }

    @JavascriptInterface
    fun getPlaybackSpeed(): Float {
        return player.playbackSpeed
    }

    @JavascriptInterface
    fun getPlaybackVideoData(): String? {
        return encode(player.playbackVideo())
    }

    @JavascriptInterface
    fun getSource(): String? {
        // Only a source whose loading state is Loaded has its config encoded. In any other state,
        // or with no source, the page receives a Java null instead of a JSON string.
        return if (player.source?.loadingState() == SourceLoadState.Loaded)
            encode(player.source?.config)
        else
            null
    }

    @JavascriptInterface
    fun getStereo(): Boolean {
        return player.vrApi().isStereo()
    }

    @JavascriptInterface
    fun getSubtitle(): String? {
        return encode(player.subtitle())
    }

    @JavascriptInterface
    fun getThumbnail(time: Double): String? {
        var thumbnail = player.thumbnail(time)
        if (thumbnail != null) {
            val uri = thumbnail.uri
            // Only file URIs are rewritten, so a path with a newline between a and b becomes
            // a%0Ab. Other schemes and a null thumbnail are encoded unchanged.
            if (uri.scheme == "file") {
                // Escape line breaks in local file URIs
                thumbnail = withUri(thumbnail, Uri.parse(uri.toString().replace("\n", "%0A")))
            }
        }
        return encode(thumbnail)
    }

    @JavascriptInterface
    fun getTimeShift(): Double {
        return player.timeShift
    }

    @JavascriptInterface
    fun getUiConfig(): String {
        // The object is built by hand from three fields, so no other WebUiConfig field reaches the
        // page. uiManagerFactoryFunction is sent as its value.
        return buildJsonObject {
            put("playbackSpeedSelectionEnabled", uiConfig.playbackSpeedSelectionEnabled)
            put("forceSubtitlesIntoViewContainer", uiConfig.forceSubtitlesIntoViewContainer)
            put("uiManagerFactoryFunction", uiConfig.uiManagerFactoryFunction.value)
        }.toString()
    }

    @JavascriptInterface
    fun getVideoBufferLength(): Double {
        return player.buffer().level(MediaType.Video).value.toDouble()
    }

    @JavascriptInterface
    fun getVideoQuality(): String? {
        return encode(player.videoQuality())
    }

    @JavascriptInterface
    fun getViewingDirection(): String? {
        return encode(player.vrApi().viewingDirection())
    }

    @JavascriptInterface
    fun getViewingDirectionChangeEventInterval(): Double {
        return player.vrApi().viewingDirectionChangeEventInterval()
    }

    @JavascriptInterface
    fun getViewingDirectionChangeThreshold(): Double {
        return player.vrApi().viewingDirectionChangeThreshold()
    }

    @JavascriptInterface
    fun getVolume(): Int {
        return player.volume
    }

    @JavascriptInterface
    fun isCastAvailable(): Boolean {
        return cast.isCastAvailable()
    }

    @JavascriptInterface
    fun isCasting(): Boolean {
        return cast.isCasting()
    }

    @JavascriptInterface
    fun isFullscreen(): Boolean {
        return userInterface.isFullscreen
    }

    @JavascriptInterface
    fun isGyroscopeEnabled(): Boolean {
        return player.vrApi().isGyroscopeEnabled()
    }

    @JavascriptInterface
    fun isLive(): Boolean {
        return player.isLive
    }

    @JavascriptInterface
    fun isMuted(): Boolean {
        return player.isMuted
    }

    @JavascriptInterface
    fun isPaused(): Boolean {
        return player.isPaused
    }

    @JavascriptInterface
    fun isPictureInPicture(): Boolean {
        return userInterface.isPictureInPicture
    }

    @JavascriptInterface
    fun isPictureInPictureAvailable(): Boolean {
        return userInterface.isPictureInPictureAvailable
    }

    @JavascriptInterface
    fun isPlaying(): Boolean {
        return player.isPlaying
    }

    @JavascriptInterface
    fun isStalled(): Boolean {
        return player.isStalled
    }

    @JavascriptInterface
    fun moveViewingDirection(direction: String?) {
        // A null argument applies a default-constructed ViewingDirectionMove. Malformed JSON makes
        // decodeFromString throw back into the JavaScript call.
        val move = direction?.let { JsonHolder.json.decodeFromString<ViewingDirectionMove>(it) } ?: ViewingDirectionMove()
        player.vrApi().moveViewingDirection(move)
    }

    @JavascriptInterface
    fun mute() {
        player.mute()
    }

    @JavascriptInterface
    fun onUiManagerInitializationError(error: String) {
        // The error text becomes an IllegalStateException thrown on the main thread instead of
        // being returned to the page. Off the main thread with a null uiManager.handler, the
        // report is dropped.
        val reportError = Runnable { throw IllegalStateException(error) }
        // Runs directly on the main thread, otherwise posts to it
        if (Looper.myLooper() == Looper.getMainLooper()) {
            reportError.run()
        } else {
            uiManager.handler?.post(reportError)
        }
    }

    @JavascriptInterface
    fun onUnsupportedUiVersionDetected() {
        // Uses the same main-thread routing as onUiManagerInitializationError, throwing
        // UnsupportedOperationException with no message.
        val reportUnsupported = Runnable { throw UnsupportedOperationException() }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            reportUnsupported.run()
        } else {
            uiManager.handler?.post(reportUnsupported)
        }
    }

    @JavascriptInterface
    fun pause() {
        // Launched but not awaited, so the JavaScript call returns before player.pause completes.
        // After dispose the launch does nothing.
        scope.launch { player.pause() }
    }

    @JavascriptInterface
    fun play() {
        scope.launch { player.play() }
    }

    @JavascriptInterface
    fun seek(time: Double) {
        scope.launch { player.seek(time) }
    }

    @JavascriptInterface
    fun setAudio(trackId: String) {
        player.selectAudio(trackId)
    }

    @JavascriptInterface
    fun setAudioQuality(qualityId: String) {
        player.selectAudioQuality(qualityId)
    }

    @JavascriptInterface
    fun setPlaybackSpeed(playbackSpeed: Float) {
        // Assigned straight to the player property, with no range check here.
        player.playbackSpeed = playbackSpeed
    }

    @JavascriptInterface
    fun setStereo(stereo: Boolean) {
        player.vrApi().setStereo(stereo)
    }

    @JavascriptInterface
    fun setSubtitle(identifier: String?) {
        player.selectSubtitle(identifier)
    }

    @JavascriptInterface
    fun setUiSizes(duration: Double, lastTime: Double) {
        // Only stores the two values on uiManager. Nothing in this method acts on them.
        uiManager.apply {
            this.duration = duration
            this.lastTime = lastTime
        }
    }

    @JavascriptInterface
    fun setVideoQuality(qualityId: String) {
        player.selectVideoQuality(qualityId)
    }

    @JavascriptInterface
    fun setViewingDirection(direction: String?) {
        // A null string passes null through. Because the JSON is decoded as Vector3?, the literal
        // null also yields null.
        player.vrApi().setViewingDirection(direction?.let { JsonHolder.json.decodeFromString<Vector3?>(it) })
    }

    @JavascriptInterface
    fun setViewingDirectionChangeEventInterval(interval: Double) {
        player.vrApi().setViewingDirectionChangeEventInterval(interval)
    }

    @JavascriptInterface
    fun setViewingDirectionChangeThreshold(threshold: Double) {
        player.vrApi().setViewingDirectionChangeThreshold(threshold)
    }

    @JavascriptInterface
    fun setVolume(volume: Int) {
        player.volume = volume
    }

    @JavascriptInterface
    fun skipAd() {
        scope.launch { player.skipAd() }
    }

    @JavascriptInterface
    fun timeShift(offset: Double) {
        scope.launch { player.timeShift(offset) }
    }

    @JavascriptInterface
    fun uiReady() {
        uiManager.isUiReady = true
        // Deliver the events queued before the UI was ready
        while (uiManager.pendingEvents.size > 0) {
            // removeAt(0) takes the oldest entry each time, so the page gets events in the order
            // they were queued. Each pass shrinks the list, which ends the loop.
            uiManager.sendEvent(uiManager.pendingEvents.removeAt(0))
        }
        // The script call is routed to the main thread the same way as the error reports. Off the
        // main thread with a null handler, it is skipped.
        val requestUiSizes = Runnable { uiManager.executeJavascript("requestUiSizes();") }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            requestUiSizes.run()
        } else {
            uiManager.handler?.post(requestUiSizes)
        }
    }

    @JavascriptInterface
    fun unmute() {
        player.unmute()
    }

}
