/*
 * Wraps ProgramUiUtils2.ListSection in a composable, passing items before isSelected, the reverse
 * of this function's own parameter order.
 */
package app.ui.dialogs

import androidx.compose.runtime.Composable
import app.keyevent.ProgramUiUtils2

@Composable
fun ListSectionContent(
    isSelected: Boolean,
    items: List<Any>,
    primaryContent: () -> Unit,
    secondaryContent: () -> Unit
) {
    ProgramUiUtils2.ListSection(
        items,
        isSelected,
        primaryContent,
        secondaryContent
    )
}
