/*
 * Lays out a full-width column whose inner content is forced into left-to-right direction.
 */
package app.compose3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

@Composable
fun LtrAlignedBox(
    modifier: Modifier = Modifier
) {
    // Top arrangement and horizontal centering place children at the top middle of the full width.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Overrides the direction only for content inside this block, whatever the app's locale;
        // the column itself keeps the ambient direction.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        }
    }
}
