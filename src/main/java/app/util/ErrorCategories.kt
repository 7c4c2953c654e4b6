/*
 * Converts an Int to a Compose sp text size; sp and toSp return the same value.
 */
package app.util

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

object ErrorCategories {
    /** [value] in sp. */
    fun sp(value: Int): TextUnit = value.sp

    /** [value] in sp. */
    fun toSp(value: Int): TextUnit = value.sp
}
