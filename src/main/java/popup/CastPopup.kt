/*
 * Shows a fading, rounded notice with a title and an OK button whose tap calls onDismiss; the
 * caller owns the visible flag and must set it to false there.
 */
package popup

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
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

/**
 * The notice shown when casting failed, with a button that closes it.
 */
@Composable
fun CastPopup(visible: Boolean, modifier: Modifier, onDismiss: () -> Unit) {
    // AnimatedVisibility keeps the content composed during the fade-out, so when visible turns
    // false the popup fades away rather than vanishing at once.
    AnimatedVisibility(visible = visible, modifier = modifier, enter = fadeIn(), exit = fadeOut()) {
        // The surface colours come from the app theme's background and onBackground rather than
        // from the Material theme.
        val colors = LocalAppColors.current
        Surface(
            shape = RoundedCornerShape(16.dp),
            color = colors.background,
            contentColor = colors.onBackground,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Column(Modifier.padding(16.dp)) {
                Text(stringResource(R.string.cast_limitation_dialog_title))
                // The button is aligned to the column's end, which is the right side in
                // left-to-right layouts.
                TextButton(onClick = onDismiss, modifier = Modifier.align(Alignment.End)) {
                    // The platform's own OK string, so it follows the device language without an
                    // app resource.
                    Text(stringResource(android.R.string.ok))
                }
            }
        }
    }
}
