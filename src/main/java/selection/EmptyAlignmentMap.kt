/*
 * One shared empty map that any layout without alignment lines can return.
 */
package selection

import androidx.compose.ui.layout.AlignmentLine

/** The empty alignment-line map of a layout that reports no alignment lines. */
object EmptyAlignmentMap {
    val value: Map<AlignmentLine, Int> = emptyMap()
}
