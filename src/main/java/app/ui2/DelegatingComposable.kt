@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui2

import androidx.compose.material.Decoration
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle

// Calls one of two composables again with the arguments it was last called with.
class DelegatingComposable private constructor(
    val kind: Int,
    val seed: Color,
    val iconSpec: Any,
    val label: Any?,
    val modifier: Any?,
    val changed: Int,
    val flags: Int,
) {
    /**
     * Kind 0: a Float? label and a composable in the modifier slot, sent to material's Decoration.
     */
    constructor(
        seed: Color,
        iconSpec: TextStyle,
        label: Float?,
        modifier: @Composable () -> Unit,
        changed: Int,
        flags: Int,
    ) : this(0, seed, iconSpec, label, modifier, changed, flags)

    /**
     * Kind 1: a String label and a real Modifier, sent to material3's Icon. The argument order differs from
     * kind 0, but both end up in the same fields.
     */
    constructor(
        iconSpec: ImageVector,
        label: String,
        modifier: Modifier,
        seed: Color,
        changed: Int,
        flags: Int,
    ) : this(1, seed, iconSpec, label, modifier, changed, flags)

    @Composable
    operator fun invoke() {

        // The casts undo the erasure from the private constructor, and only the matching public
        // constructor sets each kind, so they hold. changed and flags are kept but never passed
        // on.
        when (kind) {
            0 -> {
                Decoration(
                    seed,
                    iconSpec as TextStyle,
                    label as Float?,
                    modifier as (@Composable () -> Unit),
                )
            }
            else -> {
                Icon(
                    iconSpec as ImageVector,
                    label as String,
                    modifier as Modifier,
                    seed,
                )
            }
        }
    }
}
