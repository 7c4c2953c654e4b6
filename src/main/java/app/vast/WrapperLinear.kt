/*
 * Linear part of a wrapper creative: tracking events and optional video clicks.
 */
package app.vast

data class WrapperLinear(
    val trackingEvents: List<@JvmSuppressWildcards TrackingEvent>,
    val videoClicks: VideoClicks?
)
