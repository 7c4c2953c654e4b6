/*
 * Draws the settings menu from a list of navigation items plus account details, and adapts untyped
 * handlers for it. Each row click goes to onItemClick. TrackingLambda is one such handler: it
 * casts its navigator to a two-argument function and pushes the item's route.
 * collectSettingsEvents forwards a view model's event flow to an untyped callback and suspends
 * while the collection runs.
 */
package app.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.navigation3.TopLevelNavigationItem
import app.theme.LocalAppColors
import app.viewmodel.StateViewModel

/**
 * The app settings destination: one row per settings menu entry (a click goes to [onItemClick]),
 * the signed-in phone number and email, any error and the app version. [authState], [onNavigate]
 * and [appSettings] are the graph's auth state, navigation handler and app settings flow.
 */
@Composable
fun SettingsScreen(
    onEvent: (SettingsEvent) -> Unit,
    state: SettingsViewState,
    items: List<TopLevelNavigationItem>,
    onItemClick: (TopLevelNavigationItem) -> Unit,
    authState: Any?,
    onNavigate: Any?,
    appSettings: Any?,
) {
    val colors = LocalAppColors.current
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        // Shown at the top while loading; the rows below are still drawn.
        if (state.isLoading) CircularProgressIndicator(color = colors.accent)
        for (item in items) {
            // The padding comes after clickable, so the whole padded, full-width row is the touch
            // area.
            Text(
                item.title,
                color = colors.text,
                fontSize = 18.sp,
                modifier = Modifier.fillMaxWidth().clickable { onItemClick(item) }
                    .padding(vertical = 12.dp).testTag("settings_item_" + item.route),
            )
        }
        // An empty phone number or email draws nothing, so no blank lines appear.
        if (state.userPhoneNumber.isNotEmpty()) Text(state.userPhoneNumber, color = colors.textSecondary)
        if (state.userEmail.isNotEmpty()) Text(state.userEmail, color = colors.textSecondary)
        state.errorMessage?.let { Text(it, color = colors.error) }
        Text(state.appVersion, color = colors.textSecondary, modifier = Modifier.padding(top = 16.dp))
    }
}

/** Opens a settings entry's route through [navigator], a push(route, clearBackStack) function. */
class TrackingLambda(val navigator: Any?, val kind: Int) : (TopLevelNavigationItem) -> Unit {
    /**
     * The navigator arrives untyped. If it is not a two-argument function, the cast fails with a
     * ClassCastException when a row is clicked. Passing false as the second argument keeps the
     * back stack.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: TopLevelNavigationItem) {
        (navigator as (Any?, Any?) -> Any?)(item.route(), false)
    }
}

/** Hands every event the settings view model sends to [onEvent] until the caller is cancelled. */
@Suppress("UNCHECKED_CAST")
suspend fun collectSettingsEvents(viewModel: StateViewModel<*, *>, onEvent: Any?) {
    // Events are handed over one at a time, in the order they are emitted, on the collecting
    // coroutine.
    viewModel.events.collect { event -> (onEvent as (Any?) -> Any?)(event) }
}
