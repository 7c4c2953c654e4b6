/*
 * Forwards ad playback callbacks into a shared AdStateHolder, locking on the holder so that start,
 * quartile and end updates cannot interleave. startAd registers currentItem only while the
 * holder's state is None, bumps activeCount and then flags the controller. notifyEvent and stopAd
 * do nothing while activeCount is zero. currentItem must be set before startAd, since a null item
 * makes startAd return early.
 */
package ima.ads

import ads.AdEventListener
import ads.AdState
import ads2.Quartile
import app.event.AdStateHolder
import com.bitmovin.player.api.source.SourceConfig

class AdPlaybackListener(
    val player: ImaAdController,
    val stateHolder: AdStateHolder,
) : AdEventListener {
    var currentItem: AdState? = null

    override fun onAdLoadProgress(progress: Double) {}

    override fun onAdProgress(progress: Double) {}

    override fun onAdPause() {}

    override fun onAdResume() {}

    override fun onAdSeek(timeMs: Double) {}

    override fun onAdVolumeChanged(volume: Double) {}

    override fun onAdClick() {}

    override fun onSourceConfigured(sourceConfig: SourceConfig) {
        currentItem?.sourceConfig = sourceConfig
    }

    override fun notifyEvent(players: Quartile) {
        synchronized(stateHolder) {
            if (stateHolder.activeCount != 0) {
                stateHolder.onQuartile(players)
            }
        }
    }

    override fun stopAd() {
        // Read once before locking, so the holder and this method see the same item even if
        // currentItem changes meanwhile.
        val item = currentItem
        synchronized(stateHolder) {
            if (stateHolder.activeCount == 0) {
                return
            }
            stateHolder.onAdEnded(item)
        }
        // Runs outside the lock, and only when an active ad was just ended.
        player.onAdBreakFinished()
    }

    override fun startAd(duration: Double) {
        val item = currentItem ?: return
        synchronized(stateHolder) {
            if (stateHolder.state != StateHolderState.None) {
                return
            }
            stateHolder.activeCount++
            stateHolder.onAdStarted(duration, -1.0, item)
        }
        player.adBreakStarted = true
    }
}
