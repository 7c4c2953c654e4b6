/*
 * Supplies a tween for Float transitions with the stored duration and delay. It ignores which
 * segment is running, so every state change animates alike.
 */
package app.ui4

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

class ProgressAnimationSpec(
    private val durationMillis: Int,
    private val delayMillis: Int
) {
    @Composable
    operator fun invoke(segment: Transition.Segment<*>): FiniteAnimationSpec<Float> = tween(
        durationMillis,
        delayMillis
    )
}
