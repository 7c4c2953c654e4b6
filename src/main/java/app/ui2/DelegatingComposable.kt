package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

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
     * Kind 0: a Float? label and a composable in the modifier slot, sent to O.I3_2.
     */
    constructor(
        seed: Color,
        iconSpec: P0.J_2,
        label: Float?,
        modifier: @Composable () -> Unit,
        changed: Int,
        flags: Int,
    ) : this(0, seed, iconSpec, label, modifier, changed, flags)

    /**
     * Kind 1: a String label and a real Modifier, sent to S.D_2. The argument order differs from
     * kind 0, but both end up in the same fields.
     */
    constructor(
        iconSpec: u0.f_2,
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
                O.I3_2.b(
                    seed,
                    iconSpec as P0.J_2,
                    label as Float?,
                    modifier as (@Composable () -> Unit),
                )
            }
            else -> {
                S.D_2.b(
                    iconSpec as u0.f_2,
                    label as String,
                    modifier as Modifier,
                    seed,
                )
            }
        }
    }
}
