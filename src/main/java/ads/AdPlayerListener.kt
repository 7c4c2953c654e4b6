/*
 * Forwards player callbacks according to mod. With mod 0, owner is a SubcompositionState and the
 * play, playing-time and buffering callbacks post a PlayingStateUpdate through its handler. With
 * any other mod, owner is a CallbackHolder and only onAdBreak acts: it emits an AdQuartile when
 * the holder's ad break state has a current ad. Every other callback does nothing for any mod.
 */
package ads

import ads2.Quartile
import adsession.AdBreakState
import app.subscription2.EventEmitter
import com.bitmovin.player.api.source.SourceConfig
import player.event.AdQuartile
import app.functions.CallbackHolder

/**
 * Mod 0 needs a SubcompositionState owner and any other mod needs a CallbackHolder owner; a
 * mismatch throws ClassCastException in the first callback that casts.
 */
internal class AdPlayerListener(
    val owner: Any?,
    val mod: Int): AdEventListener {

    /**
     * No branch acts, so seek times are ignored for every mod.
     */
    override fun onSeek(ms: Double) {
        when (mod) {
            else -> {
            }
        }
    }

    override fun onPause() {
        when (mod) {
            else -> {
            }
        }
    }

    override fun onBuffering() {
        when (mod) {
            0 -> {
                val state = owner as SubcompositionState
                // Posts false so the state shows not playing while buffering.
                state.handler.post(
                    PlayingStateUpdate(false, state)
                )
            }

            else -> {
            }
        }
    }

    /**
     * Posts true on every time tick, so the update is posted repeatedly during playback, not once.
     */
    override fun onPlayingTime(ms: Double) {
        when (mod) {
            0 -> {
                val state = owner as SubcompositionState
                state.handler.post(
                    PlayingStateUpdate(true, state)
                )
            }

            else -> {
            }
        }
    }

    override fun onAdBreak(quartile: Quartile) {
        when (mod) {
            // Mod 0 ignores quartiles.
            0 -> {
            }

            else -> {
                val holder = owner as CallbackHolder
                // The state may be null; the safe call then skips the emit, as does a break with
                // no current ad.
                val session = holder.state as AdBreakState?

                if (session?.currentAd != null) {
                    val event = AdQuartile(quartile)
                    (holder.eventEmitter as EventEmitter).emit(event)
                }
            }
        }
    }

    override fun onTimeChanged(ms: Double) {
        when (mod) {
            else -> {
            }
        }
    }

    override fun onStalled() {
        when (mod) {
            else -> {
            }
        }
    }

    /**
     * Posts true at the start of play, the same update that onPlayingTime posts.
     */
    override fun onPlay(ms: Double) {
        when (mod) {
            0 -> {
                val state = owner as SubcompositionState

                state.handler.post(
                    PlayingStateUpdate(true, state)
                )
            }

            else -> {
            }
        }
    }

    override fun onEnded() {
        when (mod) {
            else -> {
            }
        }
    }

    override fun onDurationChanged(ms: Double) {
        when (mod) {
            else -> {
            }
        }
    }

    /**
     * Ignores source changes for every mod.
     */
    override fun onSourceChanged(
        sourceConfig: SourceConfig
    ) {
    }

    private fun onDownloadProgress(progress: Double) {}

    private fun onAdFinish() {}

    private fun onBufferUpdate(progress: Double) {}

    private fun onAdStart() {}
    private fun onAdResume() {}
    private fun onAdPause() {}
    private fun onBitrateChanged(valueIn: Double) {}

    private fun onDurationChange(duration: Double) {}

    private fun onSeekCompleted(ms: Double) {}

    private fun onSeekStarted(ms: Double) {}

    private fun onBufferLevelChanged(ms: Double) {}

    private fun onAdComplete() {}

    private fun onAdSkip() {}

    private fun onAdProgress(ms: Double) {}

    private fun onAdErrorEvent(adQuartile: Quartile) {}

    private fun onAdLoaded() {}

}
