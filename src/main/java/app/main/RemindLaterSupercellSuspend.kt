package app.main

import app.analytics.Analytics
import kotlinx.coroutines.flow.update

internal suspend fun MainViewModel.remindLaterSupercellSuspend(): Unit {
    // Postpones the ISP subscription prompt, so it can be shown again later, and logs the choice.
    ispSubscriptionState.update {
        // Clears the first and third flags; the second keeps its current value
        it.copy(false, it.component2(), false)
    }
    Analytics.tracker().logEvent("supercell_remind_later")
}
