/*
 * A modifier extension that mirrors content for right-to-left layouts.
 */
package app.ui.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

/** Flips the content horizontally in right-to-left layouts. */
fun Modifier.mirrorForRtl(): Modifier = composed {
    // A scale of -1 on x flips the drawing around its centre; in left-to-right layouts the empty
    // receiver is returned, which adds nothing.
    if (LocalLayoutDirection.current == LayoutDirection.Rtl) scale(-1f, 1f) else this
}
