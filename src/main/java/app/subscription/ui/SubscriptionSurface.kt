/*
 * Paints subscription screens on the current theme's background colour, inside a Material surface.
 */
package app.subscription.ui

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.theme.LocalAppColors
import app.ui.compose.asComposable

/** The subscription screens' surface: [content] (in compiled form) on the theme's background. */
@Composable
fun SubscriptionSurface(modifier: Modifier, content: (Composer, Int) -> Unit) {
    // asComposable adapts the (Composer, Int) lambda to the content slot that Surface expects.
    Surface(modifier = modifier, color = LocalAppColors.current.background, content = asComposable(content))
}
