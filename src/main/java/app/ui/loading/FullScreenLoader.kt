/*
 * A blocking loading overlay: a half-transparent black box fills its parent and centres a spinner
 * in the theme's primary colour.
 */
package app.ui.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.LocalAppColors

/** A progress indicator over the whole screen that swallows taps while shown. */
@Composable
fun FullScreenLoader() {
    // The empty click handler with no indication takes the taps meant for controls underneath
    // without showing a ripple; the interaction source is remembered so it lasts across
    // recompositions.
    Box(
        Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.5f))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {},
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = LocalAppColors.current.primary)
    }
}
