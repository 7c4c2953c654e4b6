/*
 * Links a player to analytics sessions by registering handler fields for twelve player event types
 * and by turning seek begin and end into a "/seek" event sent through each session listener. The
 * two companion functions share the adapter's flags, seekParams, pendingParams and
 * seekStateHolder. fireSeekBegin sets isSeeking, and fireSeekEnd acts only while that flag is set,
 * so they are meant to be called in that order. The position and duration caches live on the
 * adapter and are cleared by reset.
 */
package analytics.playeradapter

import adapter.PlayerAdapterBase
import androidx.appcompat.view.AdErrorCollector
import app.player.PlayerImpl
import collections.Collections2
import extensions.ExtensionMethods
import app.fetch.VmapUtils
import player.event.ErrorEvent
import player.event.ErrorEvent2
import player.event.MetadataLoaded
import player.event.Paused
import player.event.Play
import player.event.Playing
import player.event.ResumeEvent
import player.event.Seek
import player.event.StallStartedEvent
import player.event.TimeShift
import player.event.TimeShiftedEvent
import player.event.VideoPlaybackQualityChanged
import sessions.SessionEventListener
import timing.SeekState
import timing.SeekStateFactory

class PlayerAdapter(player: PlayerImpl) : PlayerAdapterBase<PlayerImpl>(player) {
    companion object {
        fun fireSeekBegin(adapter: PlayerAdapter) {
            // This stays null when there is no session, so seek reporting is skipped only when a
            // session is active and its config enables noSeekConfig.
            var noSeekConfig: Boolean? = null
            val map = HashMap<String, Any?>()

            // This runs before the noSeekConfig check, so the timer is flushed even when seek
            // reporting is disabled.
            adapter.heartbeatTimer?.flush()
            val session = adapter.session
            if (session != null) {
                noSeekConfig = (session.isActive && session.config.noSeekConfig)
            }

            VmapUtils.log(
                1,
                "[PlayerAdapter:" + adapter.playerId + "] fireSeekBegin " +
                    "noSeekConfig:" + noSeekConfig +
                    " flags.isJoined: " + adapter.flags.isJoined +
                    " flags.isSeeking: " + adapter.flags.isSeeking +
                    " flags.isBuffering: " + adapter.flags.isBuffering
            )

            if (noSeekConfig == true) {
                return // this configured to not send seek events in data.
            }
            val flags = adapter.flags
            // A seek starts only on a joined adapter that is not already seeking, so a second
            // begin is ignored until fireSeekEnd clears isSeeking.
            if (flags.isJoined && !flags.isSeeking) {
                val seekParams = adapter.seekParams
                val isBuffering = flags.isBuffering
                val holder = adapter.seekStateHolder
                // While buffering, the current buffer becomes the seek: the pre-buffer state is
                // copied into a fresh SeekState that becomes the current one, the pre-buffer state
                // is begun, and the parameters gathered during buffering move into seekParams.
                if (isBuffering) {
                    VmapUtils.logNotice("Converting current buffer to seek")
                    val seekState1 = holder.seekStateBeforeBuffer as SeekState
                    val seekState2 = SeekState()
                    seekState2.position = seekState1.position
                    seekState2.duration = seekState1.duration
                    seekState2.seekStart = seekState1.seekStart
                    seekState2.seekEnd = seekState1.seekEnd
                    holder.seekState = seekState2
                    seekState1.begin()

                    // pendingParams is emptied right after copying, so the same entries cannot be
                    // merged again later.
                    seekParams.putAll(adapter.pendingParams)
                    adapter.pendingParams.clear()
                    flags.isBuffering = false
                } else {
                    (holder.seekState as SeekState).begin()
                }

                ExtensionMethods.merge(seekParams, map)
                // This is set only after the seek state has begun, and it is what lets fireSeekEnd
                // act.
                flags.isSeeking = true

                // Only session listeners whose adapter exists and is enabled get a new seekStart
                // on their pending seek, but "Seek Begin" is logged for every session listener.
                for (eventListener in adapter.eventListeners) {
                    if (eventListener is SessionEventListener) {
                        val session = eventListener.playerSession
                        val playerSession = session.adapter
                        if (playerSession != null && playerSession.flags.enabled) {
                            (playerSession.seekStateHolder.pendingSeek as SeekState).seekStart =
                                SeekStateFactory.create()
                        }
                        VmapUtils.logNotice("Seek Begin")
                    }
                }
            }
        }

        fun fireSeekEnd(adapter: PlayerAdapter) {
            var noSeekConfig: Boolean? = null
            val map = HashMap<String, Any?>()

            val session = adapter.session
            if (session != null) {
                noSeekConfig = (session.isActive && session.config.noSeekConfig)
            }

            VmapUtils.log(
                1,
                "[PlayerAdapter:" + adapter.playerId + "] fireSeekEnd " +
                    "noSeekConfig:" + noSeekConfig +
                    " flags.isJoined: " + adapter.flags.isJoined +
                    " flags.isSeeking: " + adapter.flags.isSeeking
            )

            // Even when reporting is disabled, seekParams is cleared so its entries do not carry
            // into a later seek.
            if (noSeekConfig == true) {
                adapter.seekParams.clear()
                return // this configured to not send seek events in data.
            }

            val flags = adapter.flags
            val seekParams = adapter.seekParams
            // The flag is cleared first, so a repeated end without a new begin does nothing.
            if (flags.isJoined && flags.isSeeking) {
                flags.isSeeking = false
                val holder = adapter.seekStateHolder
                (holder.seekState as SeekState).finish()
                ExtensionMethods.merge(seekParams, map)
                // listeners get a copy, the original is cleared below
                val seekParamsCopy = Collections2.toLinkedMap(seekParams)

                for (eventListener in adapter.eventListeners) {
                    if (eventListener is SessionEventListener) {
                        val session1 = eventListener.playerSession
                        VmapUtils.logDebug("params: $seekParamsCopy")
                        // Each listener's dispatcher builds its own map from the copy, and that
                        // map is the one sent. The log then casts its playhead and seekDuration
                        // entries to String?, so they must be strings or absent.
                        val map1 = session1
                            .dispatcher
                            .dispatch("/seek", seekParamsCopy)
                        session1.sendEvent("/seek", map1)
                        VmapUtils.logNotice("/seek to " + (map1["playhead"] as String?) + " in " + (map1["seekDuration"] as String?) + "ms")
                    }
                }

                val seekState = holder.pendingSeek as SeekState
                // The pending seek is reset only when getDuration(false) reports a positive time,
                // so a zero or negative value leaves it as it is.
                if (seekState.getDuration(false) > 0L) {
                    seekState.reset()
                }
            }
            // This clear runs on every path past the noSeekConfig check, including when the
            // adapter is not joined or not seeking.
            adapter.seekParams.clear()
        }
    }

    val onPlayerSeek = ScheduledAdItemTask(0, this, player)
    val onSourceLoaded = EventHandler(this, 4)
    val onTimeChanged = ScheduledAdItemTask(player, this, 1)
    val onPause = EventHandler(this, 5)
    val onPlay = EventHandler(this, 6)
    val onStop = EventHandler(this, 7)
    val onError = EventHandler(this, 8)
    val onSeekEnded = ScheduledAdItemTask(player, this, 2)
    val onAdStart = EventHandler(this, 0)
    val onAdEnd = EventHandler(this, 1)
    val onBufferStart = EventHandler(this, 2)
    val onBufferEnd = EventHandler(this, 3)
    /**
     * The timer is nullable, so fireSeekBegin flushes it only while it is set.
     */
    var heartbeatTimer: AdErrorCollector? = AdErrorCollector(
        ErrorLog(this, 0),
        150L,
        0
    )

    /**
     * These caches are nulled by reset, so their values do not carry over from before a reset.
     */
    var durationCache: Double? = null

    var positionCache: Double? = null
    var bufferPosition: Double? = null

    var seekTarget: Long? = null
    var sessionId: String? = null
    var streamUrl: String? = null

    val playhead: Double?
        get() {
            val session = this.session
            // the cached position is only refreshed while the session is not started
            if (session != null && (if (session.isStarted) null else session.isStarted) != null) {
                positionCache = playerEvents?.currentTime
            }

            return this.positionCache
        }

    /**
     * Property initializers run before this block, so every handler field is already built when it
     * is registered. The ?. calls register nothing when playerEvents is null.
     */
    init {
        playerEvents?.onEventAdded(Play::class.java, onPlayerSeek)
        playerEvents?.onEventAdded(Playing::class.java, onSourceLoaded)
        playerEvents?.onEventAdded(Paused::class.java, onTimeChanged)
        playerEvents?.onEventAdded(Seek::class.java, onPlay)
        playerEvents?.onEventAdded(TimeShift::class.java, onPause)
        playerEvents?.onEventAdded(TimeShiftedEvent::class.java, onError)
        playerEvents?.onEventAdded(MetadataLoaded::class.java, onStop)
        playerEvents?.onEventAdded(StallStartedEvent::class.java, onSeekEnded)
        playerEvents?.onEventAdded(ResumeEvent::class.java, onAdStart)
        playerEvents?.onEventAdded(ErrorEvent::class.java, onAdEnd)
        playerEvents?.onEventAdded(ErrorEvent2::class.java, onBufferStart)
        playerEvents?.onEventAdded(VideoPlaybackQualityChanged::class.java, onBufferEnd)
    }

    override fun getPluginVersion(): String {
        return "6.8.6-Bitmovin"
    }

    /**
     * super.reset runs first, then the adapter clears its own six cached values, so playhead
     * returns null until the cache is refreshed again.
     */
    override fun reset(params: MutableMap<String?, Any?>) {
        super.reset(params)

        positionCache = null
        durationCache = null
        streamUrl = null
        sessionId = null
        seekTarget = null
        bufferPosition = null
    }

}
