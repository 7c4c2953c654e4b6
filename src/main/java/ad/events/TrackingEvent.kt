package ad.events

/**
 * A tracking entry fired on an ad playback event (VAST TrackingEvents/Tracking).
 */
interface TrackingEvent : Tracking
