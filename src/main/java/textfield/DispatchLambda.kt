/*
 * Builds a magnifier modifier whose center trails the selection position. Inside the given
 * composer it remembers a derived state of the target center and an Animatable seeded from it. One
 * launched effect watches the target and either springs or snaps the Animatable to each new value.
 * The builder gets a lambda that reads the resulting State, so each read sees the current animated
 * center rather than the value captured at composition.
 */
package textfield

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import app.ui.compose.callComposable
import kotlinx.coroutines.launch

/**
 * The composed factory of a text field's selection magnifier: the center from [magnifierCenter]
 * is animated with a spring while the drag stays on one line (snapped otherwise), and
 * [platformMagnifier] builds the magnifier that follows the animated center.
 */
class DispatchLambda(
    private val magnifierCenter: Function0<*>,
    private val platformMagnifier: Function1<*, *>,
) : Function3<Modifier, Composer, Int, Modifier> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier {
        val target = magnifierCenter as () -> Offset
        val build = platformMagnifier as (() -> Offset) -> Modifier
        val animated = callComposable(composer) {
            val targetValue by remember { derivedStateOf { target() } }
            // Seeded once with the first target; the converter carries an Unspecified center
            // through as NaN, and 1 px is the threshold below which the value counts as settled.
            val animatable = remember { Animatable(targetValue, UnspecifiedSafeOffset, Offset(1f, 1f)) }
            LaunchedEffect(Unit) {
                snapshotFlow { targetValue }.collect { next ->
                    val current = animatable.value
                    // Only a move within one line animates, for example (10, 40) to (30, 40); a
                    // change of line such as (30, 40) to (30, 60), or an Unspecified center on
                    // either side, jumps.
                    if (current.isSpecified && next.isSpecified && current.y == next.y) {
                        // Launched separately so collection goes on; a later animateTo or snapTo
                        // on the same Animatable cancels this animation.
                        launch { animatable.animateTo(next, spring(stiffness = 1500f, visibilityThreshold = Offset(1f, 1f))) }
                    } else {
                        animatable.snapTo(next)
                    }
                }
            }
            // Returned as State and read inside the lambda below, never here, so animation frames
            // do not recompose this block.
            animatable.asState()
        }
        return modifier.then(build { animated.value })
    }

    private companion object {
        /** Offsets as vectors; Unspecified travels as NaN components and comes back unchanged. */
        val UnspecifiedSafeOffset: TwoWayConverter<Offset, AnimationVector2D> = TwoWayConverter(
            convertToVector = { if (it.isSpecified) AnimationVector2D(it.x, it.y) else AnimationVector2D(Float.NaN, Float.NaN) },
            convertFromVector = { Offset(it.v1, it.v2) },
        )
    }
}
