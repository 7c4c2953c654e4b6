/*
 * Derives grid measures from the current screen width in dp. Each getter reads LocalConfiguration,
 * so a width change such as a rotation recomputes it.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Grid measures that follow the screen width (buckets 0–599, 600–904, 905–1239, 1240 and up). */
object ResponsiveDimens {

    /** Portrait columns of an asset grid. */
    val ColumnCount: Int
        /**
         * Example: a 700 dp wide screen falls in 600..904 and gets 4 columns, while 1240 dp and
         * wider gets 6.
         */
        @Composable get() = when (LocalConfiguration.current.screenWidthDp) {
            in 0..599 -> 3
            in 600..904 -> 4
            in 905..1239 -> 5
            else -> 6
        }

    /** Space between grid rows. */
    val RowSpacing: Dp
        @Composable get() = if (LocalConfiguration.current.screenWidthDp < 600) 16.dp else 24.dp

    /** Space between the grid's edge and its first and last column. */
    val CardSpacing: Dp
        @Composable get() = if (LocalConfiguration.current.screenWidthDp < 600) 16.dp else 24.dp

    /** Space above the first row and below the last. */
    val Spacing: Dp
        /**
         * Returns the package's spacing value without checking the width.
         */
        @Composable get() = spacing

    /** Space between grid columns. */
    val ColumnSpacing: Dp
        @Composable get() = if (LocalConfiguration.current.screenWidthDp < 600) 8.dp else 16.dp
}
