package app.vast

/** A VAST tracking event of a linear creative (the ad.events tracking types). */
typealias TrackingEvent = ad.events.TrackingEvent
