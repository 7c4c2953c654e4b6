/*
 * Keeps the tracker in one holder that is filled on first use. Every accessor reads it through
 * create, so whichever builder reaches the holder first decides the tracker's providers.
 */
package app.analytics

import app.analytics4.LazyValue
import app.analytics4.TrackersBuilder
import app.analytics4.TrackingLambda
import app.analytics4.TrackingLambda3

/**
 * Holds the app's one [AnalyticsTracker]. [create] builds it with the app's providers at start;
 * asked for before that, it is built with none (events then go nowhere).
 */
object Analytics {
    private val holder = object : LazyValue() {}.apply { initializer = TrackingLambda }

    /**
     * The holder returns the one tracker, and the cast only narrows its type.
     */
    fun create(builder: TrackersBuilder.() -> Unit): AnalyticsTracker =
        holder.getValue(builder) as AnalyticsTracker

    /**
     * This passes TrackingLambda3 as the builder. When it comes before create, this is the case
     * described above where the tracker has no providers.
     */
    val tracker: AnalyticsTracker
        get() = create(TrackingLambda3)

    fun tracker(): AnalyticsTracker = tracker

    val provider: AnalyticsTracker
        get() = tracker

    @JvmStatic
    fun getInstance(): AnalyticsTracker = tracker

    fun get(): AnalyticsTracker = tracker

    fun provider(): AnalyticsTracker = tracker

    fun instance(): AnalyticsTracker = tracker
}
