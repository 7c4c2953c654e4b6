/*
 * Sets the analytics event name for the start of phone entry.
 */
package app.details.ui

import app.analytics2.AnalyticsEvent

object PhoneEntryTracker : (AnalyticsEvent) -> Unit {
  override fun invoke(track: AnalyticsEvent) {
    track.name = "svod_begin_phone_entry"
  }
}
