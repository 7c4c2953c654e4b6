/*
 * Implements a one-argument callback whose behaviour depends on kind. Kind 0 handles a resend-code
 * tap by tracking analytics and sending a RequestNewCodeEvent to the captured OtpEventHandler. Any
 * other kind installs paging accessibility actions for a PagerState on a semantics receiver. The
 * paging actions come from pagingAction, which launches an animated scroll in the captured scope
 * and reports whether a neighbouring page existed.
 */
package app.ui

import analytics.AnalyticsEvent
import analytics.AnalyticsTracker
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import auth.otp.RequestNewCodeEvent
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tracking.AnalyticsProvider

class ActionLambda(
    val condition: Boolean,
    val captured: Any?,
    val extra: Any?,
    val kind: Int
) : Lambda<Any?>(1),

Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // p1 is the retry count, which TrackingLambda kind 0 records as timesClicked.
                val retryCount = (p1 as Number).toInt()
                // When condition is false, only a plain resend_otp log is written, without the
                // count.
                if (condition) {
                    (AnalyticsProvider.get() as AnalyticsTracker).track(TrackingLambda(retryCount, 0) as AnalyticsEvent.() -> Unit)
                } else {
                    (AnalyticsProvider.get() as AnalyticsTracker).log("resend_otp")
                }
                (captured as OtpEventHandler).invoke(RequestNewCodeEvent(extra as String))
                Unit
            }

            else -> {
                val receiver = p1 as SemanticsPropertyReceiver
                val scope = extra as CoroutineScope
                val state = captured as PagerState
                // Registers a pair of accessibility actions, chosen by orientation
                if (condition) {
                    val action1 = pagingAction(state, scope, 0)
                    val key = SemanticsActions.PageUp
                    val accessibilityAction = AccessibilityAction(null, action1)
                    // The receiver must be a SemanticsConfiguration, or this cast throws
                    // ClassCastException.
                    val config = receiver as SemanticsConfiguration
                    config.set(key, accessibilityAction)

                    val action2 = pagingAction(state, scope, 1)
                    config.set(SemanticsActions.PageDown, AccessibilityAction(null, action2))

                } else {

                    val action1 = pagingAction(state, scope, 2)
                    val key = SemanticsActions.PageLeft
                    val accessibilityAction = AccessibilityAction(null, action1)
                    val config = receiver as SemanticsConfiguration
                    config.set(key, accessibilityAction)

                    val action2 = pagingAction(state, scope, 3)
                    config.set(SemanticsActions.PageRight, AccessibilityAction(null, action2))

                }
                Unit
            }
        }
    }
}

/** Paging action [index] of a pager's semantics: 0 and 2 page back, 1 and 3 page forward. */
private fun pagingAction(state: PagerState, scope: CoroutineScope, index: Int): () -> Boolean = {
    val forward = index % 2 == 1
    if (if (forward) state.canScrollForward else state.canScrollBackward) {
        // True is returned as soon as the scroll is launched, before it finishes; e.g. on page 3,
        // index 1 targets page 4 and index 2 targets page 2.
        scope.launch { state.animateScrollToPage(state.currentPage + if (forward) 1 else -1) }
        true
    } else false
}
