package app.details2

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Spacing of the details page's action row. */
object DetailsDimensions {
    /** Space above the action row. */
    val ButtonsTopSpacing: Dp = 16.dp

    /** Side padding of the action row. */
    val HorizontalPadding: Dp = 16.dp

    /** Space between two action buttons. */
    val ButtonsSpacing: Dp = 8.dp
}
