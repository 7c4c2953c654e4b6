package app.details3

import analytics.AnalyticsEvent

/**
 * Tracking callbacks for the details screen. Each kind is one lambda.
 */
class TrackingLambda private constructor(private val kind: Int) : (Any?) -> Unit {
    companion object {
        /**
         * Each instance is shared; the kind number picks the branch in invoke.
         */
        val noOp: (Any?) -> Unit = TrackingLambda(0)
        val seasonChange: (Any?) -> Unit = TrackingLambda(1)
        val favoritesClick: (Any?) -> Unit = TrackingLambda(2)
    }

    override fun invoke(value: Any?) {
        when (kind) {
            // Kind 0 only does a safe cast, so any argument is ignored.
            0 -> value as? String
            // Any kind other than 0 or 1 falls through to the favorites name.
            1 -> (value as AnalyticsEvent).name = "season.change"
            else -> (value as AnalyticsEvent).name = "favorites.click"
        }
    }
}
