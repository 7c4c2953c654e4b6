/*
 * Labels an analytics event as a go-back button click, overwriting any previous name.
 */
package app.isp.ui

import app.analytics.AnalyticsEvent

public object TrackGobackClick : (AnalyticsEvent) -> Unit {
  override fun invoke(event: AnalyticsEvent) {
    event.name = "goback-button.click"
  }
}
