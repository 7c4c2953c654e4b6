/*
 * Draws the onboarding screen inside a full-size Box. While the state is loading, only a centred
 * spinner is shown. Otherwise it shows a skip button at the top end and a bottom column with the
 * start-watching and see-plans buttons. The screen keeps no state of its own and hands every tap
 * to the caller's callbacks. Test tags on the three buttons let UI tests find them.
 */
package app.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.theme.LocalAppColors

/**
 * The onboarding screen: skip (top), start watching and see the plans. [onSkipOrStartWatching]
 * gets whether the user chose to start watching and the label of the choice; [onSeePlans] opens
 * the plans; [onContinue] gets the page the user went on from. A loading state shows a spinner.
 */
@Composable
fun OnboardingScreen(
    state: OnboardingState,
    onSkipOrStartWatching: (Boolean, String) -> Unit,
    onSeePlans: () -> Unit,
    onContinue: (Int) -> Unit,
) {
    val colors = LocalAppColors.current
    Box(Modifier.fillMaxSize()) {
        if (state.isLoading) {
            CircularProgressIndicator(Modifier.align(Alignment.Center), color = colors.accent)
            // Returning from the Box content here leaves the buttons out of the composition, so
            // none of the callbacks can fire while loading.
            return@Box
        }
        // The label is resolved during composition because the click lambda cannot call
        // stringResource. The same localised text is shown on the button and passed to the
        // callback.
        val skipLabel = stringResource(R.string.skip)
        TextButton(
            onClick = { onSkipOrStartWatching(false, skipLabel) },
            modifier = Modifier.align(Alignment.TopEnd).padding(16.dp).testTag("onboarding_skip"),
        ) { Text(skipLabel, color = colors.text) }
        Column(
            modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val startLabel = stringResource(R.string.start_watching_now)
            // Start watching makes two calls in a fixed order: first onContinue with page 0, then
            // the skip-or-start callback with true and the shown label.
            Button(
                onClick = {
                    onContinue(0)
                    onSkipOrStartWatching(true, startLabel)
                },
                modifier = Modifier.fillMaxWidth().testTag("onboarding_start_watching"),
            ) { Text(startLabel) }
            OutlinedButton(
                onClick = onSeePlans,
                modifier = Modifier.fillMaxWidth().testTag("onboarding_see_plans"),
            ) { Text(stringResource(R.string.subscribe)) }
        }
    }
}
