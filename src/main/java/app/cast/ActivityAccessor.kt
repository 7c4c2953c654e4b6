/*
 * Maps a mode number to one action or lookup on the main activity. Modes 0 to 4 pick a specific
 * result, and any other mode returns the activity's default view-model creation extras.
 */
package app.cast

import app.cast2.CastDelegate
import app.main.ToggleChanged
import kotlinx.coroutines.flow.update
import mobile.app.Mobile1001Activity

class ActivityAccessor(
    val activity: Mobile1001Activity,
    val mode: Int,
) : () -> Any {
    /**
     * Modes 1 and 2 run only for their side effect and return Unit. Modes 0 and 3 to 5 return a
     * value to the caller.
     */
    override fun invoke(): Any = when (mode) {
        0 -> CastDelegate(activity)
        1 -> {
            activity.foregroundState.update { true }
            Unit
        }

        2 -> {
            activity.viewModel.onEvent(ToggleChanged(false))
            Unit
        }

        3 -> activity.defaultViewModelProviderFactory
        4 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
