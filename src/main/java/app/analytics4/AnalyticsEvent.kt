package app.analytics4

 /** Holds the information about an specific event
 * */
 class AnalyticsEvent {

    /**
     * Name event name
     */
    var name: String? = null

    /**
     * Throwable exception to report on trackers
     */
    var exception: Throwable? = null

    /**
     * Properties that are sent with the event.
     */
    val properties: MutableMap<String, String?> by lazy(NewMapFactory)

    fun putProperty(key: String, value: String) {
        // The first value for a key wins; later calls with that key are ignored.
        if (!properties.containsKey(key)) {
            properties[key] = value
        }
    }

    fun put(key: String, value: String) = putProperty(key, value)

    fun build(defaultProperties: Map<String, String?>?): ReportEvent {

        if (name.isNullOrEmpty()) throw IllegalArgumentException("Events should contain a name look at EVENT annotation class")
        if (!defaultProperties.isNullOrEmpty()) {
            // Defaults overwrite same-keyed properties already set, unlike putProperty, which
            // keeps the first value.
            properties.putAll(defaultProperties)
        }

        return ReportEvent(
            name.orEmpty(),
            properties,
            exception
        )
    }
}
