/*
 * Labels an analytics event by writing the stored label into its name, overwriting any name
 * already set.
 */
package label

import app.analytics.AnalyticsEvent

/**
 * Fills in the click event of a labelled control: the label is the event name. [kind] tags the
 * action (4: a button with a fixed label, 5: a skip that sends the page's own label).
 */
class LabelAction(private val label: String, val kind: Int) : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.name = label
    }
}
