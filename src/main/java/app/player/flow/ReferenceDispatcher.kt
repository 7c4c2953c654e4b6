/*
 * Routes one callable object to several handlers: the dispatchId given at construction picks which
 * branch of invoke runs, and each branch casts the stored receiver and the arguments to the types
 * it expects. The branches cover seek requests for PlayheadSync, ad, cast and local volume
 * commands, navigation, playback status changes for PlaybackServiceSelector, and error logging. A
 * receiver or argument of the wrong type for the chosen id throws ClassCastException. When the
 * object is used as a one-parameter suspend function, p1 is the emitted value and p2 the
 * continuation.
 */
package app.player.flow

import app.ads.AdVolumeChangedEvent
import ads.AdVolumeSync
import app.cast3.CastVolumeSync
import app.cast.getCastSession
import app.logging.ErrorLog
import app.navigation.AppNavigator
import player.event.CastPlayingEvent
import player.event.MutedEvent
import player.event.Paused
import player.event.PlayerEvent
import player.event.Playing
import app.player.event.PositionPair
import player.event.ResumeEvent
import app.player.event.SeekEndedEvent
import app.player.event.SeekStarted
import player.event.StallStartedEvent
import app.player.event.TimeShiftEndedEvent
import player.event.TimeShiftedEvent
import app.player.event.UnmutedEvent
import app.player.exo.SeekRelativeRequest
import app.player.exo.SeekWithModeRequest
import app.player.exo.VolumeRequest
import app.player.exo.WindowRequest
import app.player.exo.findWindowEntry
import app.player.mapping.toSeekParameters
import app.player.seek.PlaybackStatus
import app.player.seek.SeekOrigin
import app.player.seek.SeekRequest
import app.playback3.DefaultSource
import app.playback3.PlaybackServiceSelector
import app.playback3.VolumeSynchronizer
import app.player.state3.ManifestSource
import app.player.volume.VolumeCommand
import app.util.TimeShift
import com.bitmovin.player.api.source.SourceType
import java.io.IOException
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.math.roundToInt

/**
 * dispatchId is fixed at construction, so each instance only ever runs one branch of invoke.
 */
class ReferenceDispatcher(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val dispatchId: Int,
) : AdaptedFunctionReference(arity, receiver, owner, name, signature, flags), Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (dispatchId) {
            0 -> {
                val playheadMode = p1 as SeekRequest
                val sync = receiver as PlayheadSync

                fun processSeekRequest(f: SeekRequest) {
                    // The time translator is refreshed before every request, Stop included.
                    sync.playbackTimeTranslator.update()

                    val exoPlayer = sync.exoPlayer
                    val sourceProvider = sync.sourceProvider
                    val eventEmitter = sync.eventEmitter

                    when (f) {
                        is SeekRequest.Absolute -> {
                            // Only public-origin seeks are recorded and announced; seeks of any
                            // other origin move the player without events.
                            val target = f.to
                            if (f.origin == SeekOrigin.Public) {
                                sync.lastCommand = f

                                val from = f.from
                                eventEmitter.emit(
                                    SeekStarted(
                                        PositionPair(sourceProvider.getSource(from.sourceId), from.time),
                                        PositionPair(sourceProvider.getSource(target.sourceId), target.time),
                                    )
                                )
                            }

                            // The target source's window index in the current timeline is
                            // required; without it the seek aborts with IllegalStateException and
                            // nothing is executed, although SeekStarted may already have been
                            // emitted.
                            val windowIndex = findWindowEntry(exoPlayer.getCurrentTimeline(), target.sourceId)?.first
                                ?: throw IllegalStateException("No window index found for seek target $target")

                            // Double.MAX_VALUE stands for "no explicit time", which maps to an unset position
                            val time: Double? = target.time.takeIf { it != Double.MAX_VALUE }
                            val positionMs = if (time != null) TimeShift.secondsToMs(time) else -9223372036854775807L
                            exoPlayer.execute(WindowRequest(windowIndex, positionMs, exoPlayer))
                        }
                        is SeekRequest.Relative -> {
                            val target = f.to
                            if (f.origin == SeekOrigin.Public) {
                                sync.lastCommand = f
                                eventEmitter.emit(TimeShiftedEvent(f.from, target))
                            }

                            val store = sync.store
                            val activeSourceId = store.getPlaybackState().activeSourceId.state.value
                            // Relative seeks require the active source's window to be a
                            // LiveWindowLive and the active source to be a DefaultSource; any
                            // other value throws.
                            val liveWindowInfo = store.getOrThrow(ManifestSource::class, activeSourceId)
                                .windowInformation.state.value as LiveWindowLive

                            val sourceType = (sourceProvider.getActiveSource() as DefaultSource).sourceInfo.type
                            val startTimeMs = liveWindowInfo.startTimeMs
                            // For HLS the stored referenceOffsetMs is taken back off the start
                            // time; other source types use the start as stored.
                            val liveWindowStart = if (sourceType == SourceType.Hls) {
                                startTimeMs - liveWindowInfo.referenceOffsetMs
                            } else {
                                startTimeMs
                            }

                            // target is in seconds and liveWindowStart in milliseconds, hence the
                            // division. Example: an HLS start of 1000000 ms with a
                            // referenceOffsetMs of 400000 gives 600000 ms, so a target of 630 s
                            // becomes 30 s before conversion.
                            val positionMs = TimeShift.secondsToMs(target - liveWindowStart / 1000.0)

                            // A missing seekMode, or one that toSeekParameters maps to null, falls
                            // back to SeekRelativeRequest.
                            val seekParameters = f.seekMode?.let { toSeekParameters(it) }
                            if (seekParameters == null) {
                                exoPlayer.execute(SeekRelativeRequest(1, positionMs, exoPlayer))
                            } else {
                                exoPlayer.execute(SeekWithModeRequest(exoPlayer, seekParameters, positionMs))
                            }
                        }
                        is SeekRequest.Stop -> {
                            // The end event matches the kind of the last public seek; if none is
                            // stored, Stop emits nothing.
                            when (sync.lastCommand) {
                                is SeekRequest.Absolute -> eventEmitter.emit(SeekEndedEvent())
                                is SeekRequest.Relative -> eventEmitter.emit(TimeShiftEndedEvent())
                                else -> {}
                            }

                            sync.lastCommand = null
                        }
                    }
                }

                processSeekRequest(playheadMode)
            }
            1 -> {
                val command = p1 as VolumeCommand
                // For ad volume, nothing happens unless the ad manager has an active ad, and
                // events are sent only when the event sender has a current ad.
                val adVolumeSync = receiver as AdVolumeSync
                val adManager = adVolumeSync.adManager
                val volume = command.volume

                fun applyVolume() {
                    val eventSender = adManager.adEventSender
                    val activeAd = adManager.activeAd ?: return
                    val adPlayer = activeAd.adPlayerProvider.get()
                    adPlayer.setVolume(volume)
                    val currentAd = eventSender.currentAd ?: return
                    val volumeState = adPlayer.volumeState
                    // Volume is sent as a fraction, e.g. 40 becomes 0.4f; the mute flag read after
                    // setVolume fills both flag arguments.
                    eventSender.send(
                        AdVolumeChangedEvent(currentAd, volumeState.isMuted(), volume / 100.0F, volumeState.isMuted())
                    )
                }

                fun applyMute(isMuted: Boolean) {
                    val eventSender = adManager.adEventSender
                    val activeAd = adManager.activeAd ?: return
                    val adPlayer = activeAd.adPlayerProvider.get()
                    val volumeState = adPlayer.volumeState
                    // Captured before mute or unmute, and sent in the event together with the
                    // requested isMuted value.
                    val wasMuted = volumeState.isMuted()
                    if (isMuted) {
                        adPlayer.mute()
                    } else {
                        adPlayer.unmute()
                    }
                    val currentAd = eventSender.currentAd ?: return
                    eventSender.send(
                        AdVolumeChangedEvent(currentAd, wasMuted, volumeState.getVolume() / 100.0F, isMuted)
                    )
                }

                // Both branches apply the volume first and then the mute state, so one command can
                // send two AdVolumeChangedEvents.
                if (command.isMuted) {
                    applyVolume()
                    applyMute(true)
                } else {
                    applyVolume()
                    applyMute(false)
                }
            }
            2 -> {
                val route = p1 as String
                val navigator = receiver as AppNavigator
                // Passes the route and the Boolean second argument straight to
                // AppNavigator.navigate.
                navigator.navigate(route, p2 as Boolean)
            }
            3 -> {
                val command = p1 as VolumeCommand
                val castVolumeSync = receiver as CastVolumeSync

                fun changeVolume(command: VolumeCommand) {
                    // Without a cast session the command is dropped.
                    val session = getCastSession(castVolumeSync.castContext) ?: return

                    // The session volume is compared as a rounded percentage: 0.456 gives 46, so a
                    // target of 46 causes no write, while a target of 30 writes 0.3.
                    val volumePercentage = (session.volume * 100).roundToInt()
                    val targetVolume = command.volume

                    if (volumePercentage != targetVolume) {
                        val newVolume = targetVolume / 100.0
                        // An IOException from the setter is ignored, so a failed volume write
                        // still lets the mute state be applied.
                        try {
                            session.volume = newVolume
                        } catch (_: IOException) { }
                    }

                    val isMuted = command.isMuted
                    if (session.isMute != isMuted) {
                        try {
                            session.isMute = isMuted
                        } catch (_: IOException) { }
                    }
                }

                changeVolume(command)
            }
            4 -> {
                val command = p1 as VolumeCommand
                val synchronizer = receiver as VolumeSynchronizer
                val eventEmitter = synchronizer.eventEmitter
                val exoPlayer = synchronizer.exoPlayer

                // A muted command sets the ExoPlayer volume to 0.0F regardless of its volume
                // value; an unmuted one uses volume / 100, e.g. 75 gives 0.75F.
                if (command.isMuted) {
                    exoPlayer.execute(VolumeRequest(exoPlayer, 0.0F))
                    val lastCommand = synchronizer.lastCommand
                    // MutedEvent and UnmutedEvent fire only on a change from the previous command,
                    // so the first command ever received emits neither.
                    if (lastCommand != null && !lastCommand.isMuted) {
                        eventEmitter.emit(MutedEvent())
                    }
                } else {
                    val volume = command.volume / 100.0F
                    exoPlayer.execute(VolumeRequest(exoPlayer, volume))
                    val lastCommand = synchronizer.lastCommand
                    if (lastCommand != null && lastCommand.isMuted) {
                        eventEmitter.emit(UnmutedEvent())
                    }
                }
                // Stored after the comparison, so the next command is compared against this one.
                synchronizer.lastCommand = command
            }
            5 -> {
                val status = p1 as PlaybackStatus
                val selector = receiver as PlaybackServiceSelector

                fun processPlaybackStatus(playbackStatus: PlaybackStatus) {
                    // As with seeks, the translator is refreshed before the status is handled.
                    selector.playbackTimeTranslator.update()

                    val store = selector.store
                    val eventEmitter = selector.eventEmitter

                    when (playbackStatus) {
                        // Initial does nothing here, but it still becomes lastStatus below.
                        PlaybackStatus.Initial -> {}
                        PlaybackStatus.Finished -> {
                            if (selector.lastStatus == PlaybackStatus.Stalled) {
                                eventEmitter.emit(ResumeEvent())
                            }

                            // The player is paused at the end only when no source is pending.
                            if (store.getPlaybackState().pendingSource.state.value == null) {
                                selector.player().pause()
                            }
                        }
                        // Ready starts playback without emitting an event.
                        PlaybackStatus.Ready -> {
                            selector.player().play()
                        }
                        PlaybackStatus.Stalled -> {
                            // Remembers whether playback was running when the stall began, for use
                            // in the Playing branch.
                            selector.wasPlayingBeforeStall = selector.lastStatus == PlaybackStatus.Playing
                            eventEmitter.emit(StallStartedEvent())
                        }
                        PlaybackStatus.Playing -> {
                            selector.player().play()
                            // After a stall, ResumeEvent is always sent, but Playing is repeated
                            // only if playback was not running before the stall; e.g. the sequence
                            // Playing, Stalled, Playing emits only ResumeEvent the second time.
                            if (selector.lastStatus == PlaybackStatus.Stalled) {
                                eventEmitter.emit(ResumeEvent())
                                if (!selector.wasPlayingBeforeStall) {
                                    eventEmitter.emit(Playing(store.getPlaybackState().playbackTime.state.value))
                                    if (selector.isCasting()) {
                                        eventEmitter.emit(CastPlayingEvent())
                                    }
                                }
                            } else {
                                eventEmitter.emit(Playing(store.getPlaybackState().playbackTime.state.value))
                                if (selector.isCasting()) {
                                    eventEmitter.emit(CastPlayingEvent())
                                }
                            }
                        }
                        PlaybackStatus.Paused -> {
                            selector.player().pause()
                            eventEmitter.emit(Paused(store.getPlaybackState().playbackTime.state.value))

                            if (selector.isCasting()) {
                                eventEmitter.emit(PlayerEvent())
                            }
                        }
                    }
                    // Updated last, so every branch compares against the previous status.
                    selector.lastStatus = playbackStatus
                }

                processPlaybackStatus(status)
            }
            // Id 6 and every unlisted id take the same path, forwarding a message and a property
            // map to ErrorLog.
            6 -> {
                val message = p1 as String
                val properties = p2 as Map<String, String>
                val errorLog = receiver as ErrorLog
                errorLog.log(message, properties)
            }
            else -> {
                val message = p1 as String
                val properties = p2 as Map<String, String>
                val errorLog = receiver as ErrorLog
                errorLog.log(message, properties)
            }
        }
        // Unit is returned for every id, so a call made through the suspend function finishes
        // without suspending.
        return Unit
    }
}
