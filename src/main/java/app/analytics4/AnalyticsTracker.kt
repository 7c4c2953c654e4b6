/*
 * Sends analytics events to every provider in trackers. track builds an event through a setup
 * lambda, and trackEvent, logEvent, log and trackClick send only a name plus the default
 * properties.
 */
package app.analytics4

import io.sentry.Sentry

 class AnalyticsTracker(  val trackers:  ArrayList<AnalyticsProvider>,
                                      val defaultProperties: Map<String, String?>?) :
    AnalyticsService {

    init {
        // Only enabled providers are started, but every tracking call goes to every provider in
        // the list, whether enabled or not.
        trackers.filter { it.isEnabled() }.forEach { it.start() }
    }

    fun track(setup: AnalyticsEvent.() -> Unit) {
        // build throws for a null or empty name before anything is sent, and its putAll lets
        // defaults overwrite same-key properties: put("screen","a") with default screen="b" sends
        // "b".
        val event =  AnalyticsEvent().apply(setup).build(defaultProperties)
        trackers.forEach {
            if(event.name.isNotEmpty()){
                it.track(event)
                it.flush(2)
                event.exception?.let { throwable ->
                    Sentry.captureException(
                        throwable
                    )
                }
            }
        }
    }

    fun trackEvent(
        name: String) {
            val propertiesMap : MutableMap<String, String?> by lazy(NewMapFactory)
            // An empty name throws IllegalArgumentException before any provider is called.
            if (name.isEmpty()) throw IllegalArgumentException("Events should contain a name look at EVENT annotation class")
            defaultProperties?.let {
                if (!it.isNullOrEmpty()) {
                    propertiesMap.putAll(it)
                }
            }

            val event = ReportEvent(
                name,
                propertiesMap,
                null
            )
            trackers.forEach {
                if(event.name.isNotEmpty()){
                    it.track(event)
                    it.flush(2)
                }
            }

    }

    fun logEvent(name: String) = trackEvent(name)

    fun log(name: String) = trackEvent(name)

    fun trackClick(name: String) = trackEvent(name)
}
