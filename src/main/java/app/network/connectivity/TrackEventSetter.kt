/*
 * Renames an analytics event: AVAILABLE sets connection.available and LOST sets connection.lost,
 * and the private constructor limits instances to these two.
 */
package app.network.connectivity

import app.analytics.AnalyticsEvent

class TrackEventSetter private constructor(private val kind: Int) : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        when (kind) {
            0 -> event.name = "connection.available"
            else -> event.name = "connection.lost"
        }
    }

    companion object {
        val AVAILABLE = TrackEventSetter(0)
        val LOST = TrackEventSetter(1)
    }
}
