/*
 * Implements the ad callback interface but acts only on quartile events, which it turns into
 * AdQuartile emissions; every other callback is empty. ProgressiveAdPlayer sets adActive under
 * this object's lock when it emits an ad start and clears it when it finishes an item, and
 * forwardAdEvent locks the same instance.
 */
package ads.progressive

import ads.AdEventListener
import ads2.Quartile
import app.player.PlayerEventBridge
import app.player.flow.TimeService
import app.subscription2.EventEmitter
import com.bitmovin.player.api.source.SourceConfig
import player.event.AdQuartile

/**
 * Forwards ad events to the event emitter. Quartile events are only forwarded while an ad is active.
 */
class AdEventRelay(val player: PlayerEventBridge, val eventEmitter: EventEmitter, val timeService: TimeService) : AdEventListener {

  var adActive = false

  @Synchronized
  override fun forwardAdEvent(event: Quartile) {
    // Quartiles that arrive before the start events or after the finish events are dropped here.
    if (!adActive) {
      return
    }
    eventEmitter.emit(AdQuartile(event))
  }

  override fun onSourceConfig(sourceConfig: SourceConfig) {

  }

  override fun onAdBuffer(seconds: Double) {
  }

  override fun onAdResumed() {
  }

  override fun onAdSkipped() {
  }

  override fun onAdStalled() {
  }

  override fun onAdTimeUpdate(seconds: Double) {
  }

  override fun onAdDurationChange(seconds: Double) {
  }

  override fun onAdSeek(seconds: Double) {
  }

  override fun onAdCompleted() {
  }

  override fun onAdQuartile(seconds: Double) {
  }
}
