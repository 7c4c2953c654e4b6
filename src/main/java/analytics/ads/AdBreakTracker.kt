/*
 * Marks analytics events and samples as client-side ad traffic while an ad is running, and
 * forwards ad errors to the error reporter in that state. All three entry points do nothing unless
 * adState is AD_RUNNING, so adState must be set before events arrive to have any effect.
 */
package analytics.ads

import analytics.adapter.AdAdapter
import analytics.data.ErrorCode
import analytics.data.EventData
import analytics.manipulators.EventDataManipulator
import reporting.ErrorSampleReporter

internal class AdBreakTracker(analytics: AdAdapter, private val mediaEventVisitor: ErrorSampleReporter) : EventDataManipulator {
  internal var adState = AdState.NOT_ACTIVE
  private var lastVideoPositionMs: Int = -1
  override fun manipulate(e: EventData) {
    if (adState != AdState.AD_RUNNING) {
      return
    }
    // client-side ad
    e.adClientConfigurationSource = 2
    // Clears these context fields so ad events do not carry the content values they would
    // otherwise hold.
    e.contextCustomData2 = null
    e.contextCustomData3 = null
    e.contextCustomData4 = null
    e.producerCustomData1 = true
  }

  override fun manipulateSample(e: EventData) {
    if (adState != AdState.AD_RUNNING) {
      return
    }
    // client-side ad
    e.adClientConfigurationSource = 2
    e.contextCustomData2 = null
    e.contextCustomData3 = null
    e.contextCustomData4 = null
    e.producerCustomData1 = true
    // Samples also carry lastVideoPositionMs, which starts at -1 and so reads -1 until it is
    // assigned.
    e.videoStartupTimeMs = lastVideoPositionMs
  }

  /**
   * Reports the given error if an ad is running.
   */
  internal fun onAdError(errorCode: ErrorCode) {
    if (adState != AdState.AD_RUNNING) {
      return
    }
    // The position is passed alongside the error's code, message and severity.
    val tempLastVideoPositionMs = lastVideoPositionMs
    mediaEventVisitor.reportAdError(
      errorCode.errorCode,
      errorCode.errorMessage,
      errorCode.errorSeverity,
      tempLastVideoPositionMs,
    )
  }
}
