/*
 * Supplies one-argument callbacks chosen by lambdaId over one captured Int. Kinds 0, 3, 4 and the
 * fallback name an AnalyticsEvent and store capturedValue as a string property. Kind 1 offsets a
 * grid bucket's first index, and kinds 2 and 5 request focus in a direction built from
 * capturedValue. Event kinds return Unit; the others return an Int or a Boolean.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import analytics.AnalyticsEvent
import androidx.compose.foundation.lazy.grid.LazyGridSpanLayoutProvider
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.focus.requestFocus
import kotlin.jvm.internal.Lambda

class TrackingLambda(
    val capturedValue: Int,
    val lambdaId: Int
) : Lambda<Any?>(1),

Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (lambdaId) {
            0 -> {
                val event = p1 as AnalyticsEvent
                event.name = "svod_resend_otp_clicked"
                event.put("timesClicked", capturedValue.toString())
                Unit
            }

            1 -> {
                val item = p1 as LazyGridSpanLayoutProvider.Bucket
                // E.g. a firstItemIndex of 10 with a capturedValue of 4 returns 6.
                item.firstItemIndex - capturedValue
            }

            // A null result from requestFocus becomes false; kind 5 behaves the same way.
            2 -> {
                (p1 as FocusTargetNode).requestFocus(FocusDirection(capturedValue)) ?: false
            }

            3 -> {
                val event = p1 as AnalyticsEvent
                event.name = "watchlist_viewed"
                event.put("watchlist_count", capturedValue.toString())
                Unit
            }

            4 -> {
                val event = p1 as AnalyticsEvent
                event.name = "store_subscription_failed"
                event.put("errorCode", capturedValue.toString())
                Unit
            }

            5 -> {
                (p1 as FocusTargetNode).requestFocus(FocusDirection(capturedValue)) ?: false
            }

            else -> {
                val event = p1 as AnalyticsEvent
                event.name = "svod_change_phone_number"
                event.put("timesClicked", capturedValue.toString())
                Unit
            }
        }
    }
}
