/*
 * Each constant writes its event name into the analytics event it is invoked on.
 */
package tracking

import app.analytics4.AnalyticsEvent

/** The events a two-action dialog tracks, one per action. */
enum class TrackingEvent(private val eventName: String) : (AnalyticsEvent) -> Unit {
    FIRST_ACTION("dialog_first_action"),
    SECOND_ACTION("dialog_second_action"),
    ;

    /**
     * This only overwrites the name; other fields of the event stay as they are.
     */
    override fun invoke(event: AnalyticsEvent) {
        event.name = eventName
    }
}
