/*
 * Fills a box with either a progress indicator or a bold button label, depending on the loading
 * flag.
 */
package app.ui

import app.R
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors
import app.ui.composables.LoadingIndicator

// Variant 0 shows the Material indicator while loading, any other variant the app's LoadingIndicator
@Composable
fun BoxScope.CtaButtonContent(isLoading: Boolean, variant: Int) {
    if (isLoading) {
        // Both indicator kinds share the same 24 dp padding and the primary colour from
        // LocalAppColors, which is read once before the variant is chosen.
        val modifier = Modifier.padding(24.dp)
        val color = LocalAppColors.current.primary()
        if (variant == 0) {
            CircularProgressIndicator(
                modifier = modifier,
                color = color
            )
        } else {
            LoadingIndicator(
                modifier = modifier,
                color = color
            )
        }
    } else {
        // When not loading, the label comes from the string resource and uses the theme's button
        // style enlarged to 18 sp bold.
        Text(
            text = stringResource(R.string.Something_went_wrong_title),
            style = MaterialTheme.typography.button.copy(fontSize = 18.sp, fontWeight = FontWeight.Bold),
        )
    }
}
