/*
 * A plain holder that the builder lambda fills: providers go into one list, and every field can
 * also be reached under a second name.
 */
package app.analytics4

/**
 * Collects the providers and the properties sent with every event before the [AnalyticsTracker]
 * is built (see [TrackingLambda]). Also known to callers as [AnalyticsConfig].
 */
class TrackersBuilder {
    val trackers: ArrayList<AnalyticsProvider> = ArrayList()
    var defaultProperties: Map<String, String?>? = null

    /**
     * This is the same list object as trackers, so adding through either name adds to both.
     */
    val providers: ArrayList<AnalyticsProvider>
        get() = trackers

    /**
     * Backed by defaultProperties; null means no properties are sent with every event.
     */
    var properties: Map<String, String?>?
        get() = defaultProperties
        set(value) {
            defaultProperties = value
        }
}

typealias AnalyticsConfig = TrackersBuilder
