/*
 * Moves each scheduled ad from LOADING to LOADED within one synchronized call. Along the way it
 * attaches tracking data built from the ad's duration and queues a follow-up task. Idle and
 * release do nothing.
 */
package ads.progressive

import ad.model.AdLoader
import ads.AdItemState
import ads.AdSchedulerListener
import ads.AdSink
import ads.AdState
import analytics.playeradapter.ScheduledAdItemTask

/**
 * Scheduler that marks each scheduled ad as loaded right away.
 */
class AdScheduler : AdSchedulerListener {

  private lateinit var adSink: AdSink

  @Synchronized
  override fun loadScheduledAd(scheduledAdItem: AdState) {
    scheduledAdItem.status = AdItemState.LOADING
    scheduledAdItem.trackingData = AdLoader(scheduledAdItem.adItem.duration)
    scheduledAdItem.pendingTasks.add(ScheduledAdItemTask(3, this, scheduledAdItem))
    // The item is LOADED on return, so ProgressiveAdPlayer.processNext would start it at once when
    // it polls it.
    scheduledAdItem.status = AdItemState.LOADED
  }

  override fun onSchedulerIdle() {
    // no-op
  }

  override fun setAdSink(adSink: AdSink) {
    this.adSink = adSink
  }

  override fun release() {
    // no-op
  }
}
