/*
 * Shows a rounded notice while safe mode is active, optionally with a button that hands the tap to
 * the caller.
 */
package app.home

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.theme.LocalAppColors
import app1001.common.domain.model.safeMode.SafeModeActivationState

/**
 * The floating safe-mode notice: shown while safe mode is on; a signed-in user ([showAction])
 * gets a button that opens the safe-mode settings.
 */
@Composable
fun SafeModeBanner(
    showAction: Boolean,
    state: SafeModeActivationState?,
    onClick: () -> Unit,
) {
    // A null state or an unset activation flag draws nothing at all.
    if (state?.activateSafeMode != true) return
    val colors = LocalAppColors.current
    // Colors come from the app theme, so the notice follows the current palette.
    Surface(
        shape = RoundedCornerShape(16.dp),
        color = colors.background,
        contentColor = colors.onBackground,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(stringResource(R.string.safe_mode))
            // Without showAction only the text is shown, and onClick can never fire.
            if (showAction) {
                // 12dp start padding keeps the button apart from the notice text.
                TextButton(onClick = onClick, modifier = Modifier.padding(start = 12.dp)) {
                    Text(stringResource(R.string.safe_mode), color = colors.accent)
                }
            }
        }
    }
}
