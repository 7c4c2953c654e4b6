/*
 * Wraps ColorBox.ToggleSection, moving isSelected from the last parameter to the first argument,
 * while the three content lambdas keep their order.
 */
package app.ui.dialogs

import androidx.compose.runtime.Composable
import app.ui.brush.ColorBox

@Composable
fun ToggleSectionContent(
    primaryContent: () -> Unit,
    secondaryContent: () -> Unit,
    trailingContent: () -> Unit,
    isSelected: Boolean
) {
    ColorBox.ToggleSection(
        isSelected,
        primaryContent,
        secondaryContent,
        trailingContent
    )
}
