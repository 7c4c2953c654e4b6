/*
 * Connects the current source's MetadataDispatcher and the player's metadata listener to the
 * player event emitter. On creation it registers one MetadataEmitter with the ExoPlayer and the
 * renderer report processor. It also hooks the current source's dispatcher through a kind-0
 * CallbackBridge so that dispatched metadata is emitted as events, and it subscribes handlers for
 * playback, seek, time-shift and playlist events. A playlist transition moves the callback from
 * the old source's dispatcher to the new one, while seekTo and disable act on the dispatcher of
 * whichever source is current at call time.
 */
package metadata

import player.event.PlayerEvent
import concurrency.PlayerCoroutineScope
import coroutine.launchScope
import app.subscription2.EventEmitter
import handler.HandlerReference
import kotlinx.coroutines.cancel
import lifecycle.Disposable
import app.player.exo.ExoPlayer
import app.player.exo.RendererReportProcessor
import app.playback3.DefaultSource
import source.InternalSource
import app.playback3.SourceProvider
import app.player.state3.PlayerStore
import tracking.MetadataDispatcher
import tracking.secondsToMicroseconds

class PlayerMetadataHandler(
    coroutineScope: PlayerCoroutineScope,
    val store: PlayerStore,
    val eventEmitter: EventEmitter,
    val sourceProvider: SourceProvider,
    val exoPlayer: ExoPlayer,
    val rendererReportProcessor: RendererReportProcessor,
) : Disposable {
    /**
     * The player and the renderer report processor share this single listener instance, so dispose
     * detaches it from both.
     */
    val listener = MetadataEmitter(coroutineScope, store, sourceProvider, eventEmitter, exoPlayer)
    val scope = coroutineScope.launchScope(null)

    init {
        exoPlayer.addListener(
            listener,
        )
        rendererReportProcessor.metadataListener = listener
        // Passing null as the old holder means nothing is detached at construction.
        switchHolder(null, getMetadataDispatcher())
        eventEmitter.on(
            PlayerEvent.PlaylistTransition::class,
            HandlerReference(1, this, PlayerMetadataHandler::class.java, "onPlaylistTransition",
                "onPlaylistTransition(Lcom/bitmovin/player/api/event/PlayerEvent\$PlaylistTransition;)V", 0, 2),
        )
        eventEmitter.on(
            PlayerEvent.Playing::class,
            HandlerReference(1, this, PlayerMetadataHandler::class.java, "onPlaying",
                "onPlaying(Lcom/bitmovin/player/api/event/PlayerEvent\$Playing;)V", 0, 3),
        )
        eventEmitter.on(
            PlayerEvent.TimeShifted::class,
            HandlerReference(1, this, PlayerMetadataHandler::class.java, "onTimeShifted",
                "onTimeShifted(Lcom/bitmovin/player/api/event/PlayerEvent\$TimeShifted;)V", 0, 4),
        )
        eventEmitter.on(
            PlayerEvent.TimeShift::class,
            HandlerReference(1, this, PlayerMetadataHandler::class.java, "onTimeShift",
                "onTimeShift(Lcom/bitmovin/player/api/event/PlayerEvent\$TimeShift;)V", 0, 5),
        )
        eventEmitter.on(
            PlayerEvent.Seeked::class,
            HandlerReference(1, this, PlayerMetadataHandler::class.java, "onSeeked",
                "onSeeked(Lcom/bitmovin/player/api/event/PlayerEvent\$Seeked;)V", 0, 6),
        )
        eventEmitter.on(
            PlayerEvent.Seek::class,
            HandlerReference(1, this, PlayerMetadataHandler::class.java, "onSeek",
                "onSeek(Lcom/bitmovin/player/api/event/PlayerEvent\$Seek;)V", 0, 7),
        )
        eventEmitter.on(
            PlayerEvent.PlaybackFinished::class,
            HandlerReference(1, this, PlayerMetadataHandler::class.java, "onPlaybackFinished",
                "onPlaybackFinished(Lcom/bitmovin/player/api/event/PlayerEvent\$PlaybackFinished;)V", 0, 8),
        )
        eventEmitter.on(
            PlayerEvent.TimeChanged::class,
            HandlerReference(1, this, PlayerMetadataHandler::class.java, "onTimeChanged",
                "onTimeChanged(Lcom/bitmovin/player/api/event/PlayerEvent\$TimeChanged;)V", 0, 9),
        )
    }

    fun getMetadataDispatcher(): MetadataDispatcher? {
        // Returns null when there is no current source, no attachment or no dispatcher; a current
        // source that is not a DefaultSource makes the cast throw.
        val source = sourceProvider.getCurrentSource() as DefaultSource?
        return source?.attachment?.metadataDispatcher
    }

    /**
     * Detaches the old dispatcher and starts delivering metadata from the new one, if provided.
     */
    fun switchHolder(
        oldHolder: MetadataDispatcher?,
        newHolder: MetadataDispatcher?,
    ) {
        // The listener is cleared before release, so no callback stays registered on the old
        // dispatcher while it is released. A null holder skips its half of the switch.
        oldHolder?.setListener(null)
        oldHolder?.release()
        newHolder?.setListener(
            CallbackBridge(2, this, PlayerMetadataHandler::class.java, "onMetadataEncountered",
                "onMetadataEncountered(JLcom/bitmovin/player/metadata/MetadataHolder;)V", 0, 0)
        )
        // The listener is set before enable, so metadata delivered right after enabling already
        // reaches the bridge.
        newHolder?.enable()
    }

    /**
     * seekTo clears this flag and onPlaylistTransition sets it again.
     */
    var active = true

    /**
     * time is in seconds. A null time only re-enables the dispatcher, while a value also moves the
     * dispatcher to the position given by secondsToMicroseconds. Each call looks up the current
     * source again, so all three calls reach the same dispatcher only if the current source does
     * not change in between.
     */
    fun seekTo(time: Double?) {
        active = false
        if (time == null) {
            getMetadataDispatcher()?.enable()
        } else {
            getMetadataDispatcher()?.enable()
            getMetadataDispatcher()?.seekTo(secondsToMicroseconds(time))
        }
    }

    fun disable() {
        getMetadataDispatcher()?.disable()
    }

    /**
     * The listener is disposed and the scope cancelled first. Then the processor and player links
     * to the listener are dropped and each handler is passed to off.
     */
    override fun dispose() {
        listener.dispose()
        scope.cancel()
        rendererReportProcessor.metadataListener = null
        exoPlayer.removeListener(listener)
        eventEmitter.off(HandlerReference(1, this, PlayerMetadataHandler::class.java, "onPlaylistTransition",
            "onPlaylistTransition(Lcom/bitmovin/player/api/event/PlayerEvent\$PlaylistTransition;)V", 0, 10))
        eventEmitter.off(HandlerReference(1, this, PlayerMetadataHandler::class.java, "onPlaying",
            "onPlaying(Lcom/bitmovin/player/api/event/PlayerEvent\$Playing;)V", 0, 11))
        eventEmitter.off(HandlerReference(1, this, PlayerMetadataHandler::class.java, "onTimeShifted",
            "onTimeShifted(Lcom/bitmovin/player/api/event/PlayerEvent\$TimeShifted;)V", 0, 12))
        eventEmitter.off(HandlerReference(1, this, PlayerMetadataHandler::class.java, "onTimeShift",
            "onTimeShift(Lcom/bitmovin/player/api/event/PlayerEvent\$TimeShift;)V", 0, 13))
        eventEmitter.off(HandlerReference(1, this, PlayerMetadataHandler::class.java, "onSeeked",
            "onSeeked(Lcom/bitmovin/player/api/event/PlayerEvent\$Seeked;)V", 0, 14))
        eventEmitter.off(HandlerReference(1, this, PlayerMetadataHandler::class.java, "onSeek",
            "onSeek(Lcom/bitmovin/player/api/event/PlayerEvent\$Seek;)V", 0, 15))
        eventEmitter.off(HandlerReference(1, this, PlayerMetadataHandler::class.java, "onPlaybackFinished",
            "onPlaybackFinished(Lcom/bitmovin/player/api/event/PlayerEvent\$PlaybackFinished;)V", 0, 16))
        eventEmitter.off(HandlerReference(1, this, PlayerMetadataHandler::class.java, "onTimeChanged",
            "onTimeChanged(Lcom/bitmovin/player/api/event/PlayerEvent\$TimeChanged;)V", 0, 17))
    }

    fun onPlaylistTransition(event: PlayerEvent.PlaylistTransition) {
        // switchHolder takes the old holder first, so event.b is the outgoing source and event.c
        // the incoming one. Both must be DefaultSource instances or the casts throw.
        switchHolder(
            (event.b as InternalSource as DefaultSource).attachment?.metadataDispatcher,
            (event.c as InternalSource as DefaultSource).attachment?.metadataDispatcher,
        )
        active = true
    }
}
