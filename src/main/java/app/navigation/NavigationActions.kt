/*
 * Packs several small navigation and analytics lambdas into one class that chooses its behaviour
 * by an integer mode. The companion exposes one shared instance per mode, and callers pass these
 * where a PopUpToBuilder, NavOptionsBuilder or AnalyticsEvent block is expected.
 */
package app.navigation

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.analytics.AnalyticsEvent

/**
 * The receiver is cast to the type its mode expects. A mismatched receiver throws
 * ClassCastException.
 */
public class NavigationActions(private val mode: Int) : Function1<Any, Unit> {
    override fun invoke(receiver: Any) {
        when (mode) {
            0 -> {
                val opts = receiver as PopUpToBuilder
                opts.inclusive = false
                opts.saveState = true
            }
            1 -> {
                val opts = receiver as PopUpToBuilder
                opts.inclusive = true
            }
            2 -> {
                val builder = receiver as NavOptionsBuilder
                // The route is the sign-in pattern, placeholders included, and INCLUSIVE_POP
                // removes it too.
                builder.popUpTo(
                    "sign-in?proceed_to_subscription={proceed_to_subscription}&back_to_content_details={back_to_content_details}&asset_id={asset_id}",
                    INCLUSIVE_POP
                )
            }
            3 -> {
                val event = receiver as AnalyticsEvent
                event.name = "goback-button.click"
            }
            else -> {
                val opts = receiver as PopUpToBuilder
                opts.inclusive = true
            }
        }
    }

    public companion object {
        @JvmField
        public val POP_UP_TO_ROOT: NavigationActions = NavigationActions(0)

        @JvmField
        public val INCLUSIVE_POP: NavigationActions = NavigationActions(1)

        @JvmField
        public val POP_UP_TO_SIGN_IN_INCLUSIVE: NavigationActions = NavigationActions(2)

        @JvmField
        public val GO_BACK_CLICK_EVENT: NavigationActions = NavigationActions(3)

        @JvmField
        public val TRACK_GO_BACK: NavigationActions = NavigationActions(4)
    }
}
