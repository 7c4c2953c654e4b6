/*
 * Exposes one playback source to callers. Track, quality, duration, buffer and live queries read
 * the attachment's store, and track or quality changes become commands dispatched to that store.
 * Most queries fall back to an empty list, -1.0 or Unloaded when no attachment is set, while
 * getLiveConfig throws instead. Each of the three setters emits an IncorrectApiUsage warning when
 * unattached. Casting moves reads and writes from the local track query to the remote track lists
 * held in the source state, and all events and warnings leave through the single emitter passed
 * in.
 */
package app.playback3

import app.buffer.BufferLevel
import app.buffer.BufferType
import app.cast.ConnectionState
import app.castutils.isCastingState
import app.defaults.Defaults
import app.environment.PlayerEnvironment
import app.loading.SourceLoadState
import app.media.MediaType
import app.player.flow.ProgressEvent
import app.player.state3.SetAudioTrackCommand
import app.player.state3.SetAudioTrackOrNull
import app.player.state3.SetRemoteSelectedSubtitleTrack
import app.player.state3.SetSelectedSubtitleTrack
import app.player.state3.SetSelectedVideoQuality
import app.player.exo.TrackQuery
import app.quality.VideoQualities
import app.subscription2.SourceEventEmitter
import app.subscription2.Subscription2
import app.sync.Lock
import app.video.VideoQuality
import app.warning.ErrorCode3
import com.bitmovin.player.api.live.SourceLiveConfig
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.source.SourceConfig
import player.event.EventVisitor
import player.event.InfoEvent
import player.event.PlayerWarning
import kotlin.reflect.KClass

/**
 * Holds no playback state of its own: everything beyond id, config and emitter is read through
 * attachment, which SourceRegistry sets during initialize and clears during dispose.
 */
class DefaultSource(
    val id: String,
    val config: SourceConfig,
    val emitter: SourceEventEmitter
) : PlayerSource {
    private val lock = Lock(1)
    /**
     * Null until the registry attaches the source; the queries and setters below check it first,
     * so most calls made before attachment return fallbacks rather than failing.
     */
    var attachment: SourceAttachment? = null

    init {
        val defaultItems = Defaults.items
        emitter.emitEvent(InfoEvent("Source created with environment ${PlayerEnvironment.environment} and config $config"))
    }

    fun getLiveConfig(): SourceLiveConfig {
        // Throws IllegalStateException instead of returning a default, so callers such as
        // LiveOffsetCoroutine must run only after the source is attached.
        return attachment?.liveConfig ?: throw IllegalStateException("Source is not attached")
    }

    fun getLoadingState(): SourceLoadState {
        // Returns Unloaded when the source is unattached or any link of the state chain is null,
        // which is the same value the registry dispatches on removal.
        return attachment?.store?.sourceState?.loadState?.flow?.value ?: SourceLoadState.Unloaded
    }

    val audioTracks: List<AudioTrack>
        get() {
            // While casting, the list comes from the state kept for the remote receiver rather
            // than from the local track query.
            if (isCasting()) {
                return attachment?.store?.sourceState?.let { sourceState ->
                    sourceState.audioTracks.flow.value
                } ?: emptyList()
            }

            // Locally, TrackQuery computes the list from the source state; an unattached source
            // yields an empty list.
            return attachment?.store?.sourceState?.let { sourceState ->
                TrackQuery.audioTracks(sourceState)
            } ?: emptyList()
        }

    fun getSubtitleTracks(): List<SubtitleTrack> {
        if (isCasting()) {
            return attachment?.store?.sourceState?.let { sourceState ->
                sourceState.subtitleTracks.flow.value
            } ?: emptyList()
        }

        // Forced subtitle tracks are dropped only on this local path; the casting list above is
        // returned unfiltered.
        return attachment?.store?.sourceState?.let { sourceState ->
            TrackQuery.subtitleTracks(sourceState).filter { !it.isForced }
        } ?: emptyList()
    }

    fun getAvailableVideoQualities(): List<VideoQuality> {
        if (isCasting()) {
            // Casting offers no fixed qualities, so a FeatureContextuallyUnsupported warning is
            // emitted and the list is empty.
            reportUnsupported("Selecting fixed video qualities is not supported while casting")
            return emptyList()
        }

        return attachment?.store?.sourceState?.let { sourceState ->
            TrackQuery.videoQualities(sourceState)
        } ?: emptyList()
    }

    /**
     * Reports and returns when the source is unattached or casting; an id that matches no quality,
     * or a null sourceHolder, is ignored without any warning.
     */
    fun setVideoQuality(qualityId: String) {
        if (attachment == null) {
            reportNotAttached("setVideoQuality")
            return
        }

        if (isCasting()) {
            reportUnsupported("Selecting fixed video qualities is not supported while casting")
            return
        }

        attachment?.sourceHolder?.let { sourceBundle ->
            val sourceStore = sourceBundle.store

            // Only "auto" is compared case-insensitively, so "AUTO" or "Auto" selects
            // VideoQualities.AUTO, while every other id must match exactly.
            val selectedVideoQuality: VideoQuality? = if (qualityId.equals("auto", ignoreCase = true)) {
                VideoQualities.AUTO
            } else {
                TrackQuery.videoQualities(sourceStore.sourceState)?.find { videoQuality ->
                    videoQuality.id == qualityId
                }
            }

            // No command is dispatched for an unknown id, so the current selection stays as it
            // was.
            if (selectedVideoQuality != null) {
                val command = SetSelectedVideoQuality(sourceBundle.sourceId, selectedVideoQuality)
                sourceStore.dispatcherRef.dispatch(command)
            }
        }
    }

    /**
     * True only when the player-wide active source id equals this id; an unattached source is
     * never active.
     */
    fun isActive(): Boolean {
        return attachment?.store?.dispatcherRef?.playbackState?.activeSourceId?.flow?.value == id
    }

    /**
     * The cast duration is used only when the cast state equals Connected and this source is
     * active; a connected but inactive source reads TrackQuery.duration. The trailing -1.0 covers
     * both branches, so an unattached source returns -1.0.
     */
    fun getDuration(): Double {
        val connected =
            attachment?.store?.dispatcherRef?.playerState?.castState?.flow?.value == ConnectionState.Connected
        return if (connected && isActive()) {
            attachment?.store?.sourceState?.duration?.flow?.value
        } else {
            attachment?.store?.sourceState?.let { sourceState ->
                TrackQuery.duration(sourceState)
            }
        } ?: -1.0
    }

    fun getBufferLevel(type: MediaType?): BufferLevel {
        // An unattached source reports -1.0 for both level values with the ForwardDuration type,
        // echoing the requested media type.
        return attachment?.bufferHolder?.getBufferLevel(type)
            ?: BufferLevel(-1.0, -1.0, type, BufferType.ForwardDuration)
    }

    // Treated as live while the timeline is not known yet.
    fun isLive(): Boolean {
        // An unattached source also returns true, because the whole chain falls through to the
        // elvis default.
        return attachment?.store?.sourceState?.clock?.flow?.value?.let { it is ProgressEvent } ?: true
    }

    /**
     * A null cast state, including the one seen by an unattached source, counts as not casting.
     */
    fun isCasting(): Boolean {
        val castingState = attachment?.store?.dispatcherRef?.playerState?.castState?.flow?.value
        return castingState != null && isCastingState(castingState)
    }

    override fun addEventListener(eventClass: KClass<*>, action: (Any?) -> Unit) {
        // The first Subscription2 argument is the only difference from addOnceListener: it is
        // false here and true there.
        emitter.addListener(eventClass, Subscription2(false, action), true)
    }

    fun addOnceListener(eventClass: KClass<*>, action: (Any?) -> Unit) {
        emitter.addListener(eventClass, Subscription2(true, action), true)
    }

    override fun removeListener(action: (Any?) -> Unit) {
        // Delegates with only the action, whereas removeEventListener also passes the event class.
        emitter.removeListener(action)
    }

    override fun removeEventListener(eventClass: KClass<*>, action: (Any?) -> Unit) {
        emitter.removeEventListener(eventClass, action)
    }

    override fun addHandler(clazz: Class<*>?, handler: EventVisitor?) {
        throw NullPointerException()
    }

    override fun removeHandler(clazz: Class<*>?, handler: EventVisitor?) {
        throw NullPointerException()
    }

    /**
     * An unattached call warns; an unknown track id or a missing sourceHolder returns silently
     * without dispatching anything.
     */
    fun setAudioTrack(trackId: String) {
        if (attachment != null) {
            val sourceBundle = attachment?.sourceHolder
            if (sourceBundle != null) {
                val sourceId = sourceBundle.sourceId
                val sourceStore = sourceBundle.store

                // While casting, the track is taken from the remote list and sent with
                // SetAudioTrackCommand; otherwise the local TrackQuery list is searched and
                // SetAudioTrackOrNull is dispatched.
                if (isCastingState(sourceStore.dispatcherRef.playerState.castState.flow.value)) {
                    val audioTrack =
                        sourceStore.sourceState.audioTracks.flow
                            .value.find { audioTrack ->
                                audioTrack.id == trackId
                            }
                    if (audioTrack == null) {
                        return
                    }

                    sourceStore.dispatcherRef.dispatch(SetAudioTrackCommand(sourceId, audioTrack))
                } else {
                    val audioTrack = TrackQuery.audioTracks(sourceStore.sourceState)?.find { audioTrack ->
                        audioTrack.id == trackId
                    }

                    if (audioTrack == null) {
                        return
                    }

                    sourceStore.dispatcherRef.dispatch(SetAudioTrackOrNull(sourceId, audioTrack))
                }
            }
        } else {
            reportNotAttached("setAudioTrack")
        }
    }

    /**
     * The not-found return is guarded by id != null, so a null id always dispatches a command,
     * carrying whatever find returned, which is null when no track has a null id.
     */
    fun setSubtitleTrack(id: String?) {
        if (attachment != null) {
            val sourceBundle = attachment?.sourceHolder
            if (sourceBundle != null) {
                val sourceId = sourceBundle.sourceId
                val sourceStore = sourceBundle.store

                if (isCastingState(sourceStore.dispatcherRef.playerState.castState.flow.value)) {
                    val subtitleTrack = sourceStore.sourceState.subtitleTracks.flow
                        .value.find { subtitleTrack ->
                            subtitleTrack.id == id
                        }
                    if (id != null) {
                        if (subtitleTrack == null) {
                            return
                        }
                    }

                    sourceStore.dispatcherRef.dispatch(
                        SetRemoteSelectedSubtitleTrack(
                            sourceId,
                            subtitleTrack
                        )
                    )
                } else {
                    // Unlike getSubtitleTracks, this search includes forced tracks, so a forced
                    // track id can still be selected here.
                    val subtitleTrack = TrackQuery.subtitleTracks(sourceStore.sourceState).find { subtitleTrack ->
                        subtitleTrack.id == id
                    }
                    if (id != null) {
                        if (subtitleTrack == null) {
                            return
                        }
                    }

                    sourceStore.dispatcherRef.dispatch(
                        SetSelectedSubtitleTrack(
                            sourceId,
                            subtitleTrack
                        )
                    )
                }
            }
        } else {
            reportNotAttached("setSubtitleTrack")
        }
    }

    fun reportUnsupported(message: String) {
        // Used by the casting paths of getAvailableVideoQualities and setVideoQuality.
        val warning = PlayerWarning(ErrorCode3.FeatureContextuallyUnsupported, message)
        emitter.emitEvent(warning)
    }

    fun reportNotAttached(method: String) {
        // For example, reportNotAttached("setAudioTrack") produces "Source is not attached,
        // therefore setAudioTrack has no effect".
        val warning = PlayerWarning(
            ErrorCode3.IncorrectApiUsage,
            "Source is not attached, therefore %s has no effect".format(method)
        )
        emitter.emitEvent(warning)
    }
}
