/*
 * Creates an AnalyticsTracker by running a configuration lambda on a new TrackersBuilder. Small
 * function objects read a Genre's name, leave a builder unchanged, or set the login and logout
 * event names.
 */
package app.analytics4

import app1001.common.domain.model.Genre

 object TrackingLambda : (TrackersBuilder.() -> Unit) -> AnalyticsTracker {
    override fun invoke(builder: TrackersBuilder.() -> Unit): AnalyticsTracker {
        val trackersBuilder = TrackersBuilder()
        // Configuration must finish before the tracker is built, because its init starts the
        // enabled providers.
        builder(trackersBuilder)
        return AnalyticsTracker(trackersBuilder.trackers, trackersBuilder.defaultProperties)
    }
}

object TrackingLambda2 : (Genre) -> String {
    override fun invoke(genre: Genre): String {
        return genre.name
    }
}

 object TrackingLambda3 : (TrackersBuilder) -> Unit {
   override fun invoke(builder: TrackersBuilder) {
        // Leaves the builder unchanged
    }
}

object TrackingLambda4 : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.name = "action.login"
    }
}

object TrackingLambda5 : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.name = "action.logout"
    }
}
