/*
 * Supports the per-frame animation blocks: one helper copies each frame into an AnimatedState, and
 * the other reads the duration scale to apply to play time.
 */
package animation

import androidx.compose.animation.core.AnimationScope
import androidx.compose.ui.MotionDurationScale
import kotlin.coroutines.CoroutineContext

/** Helpers of the per-frame animation blocks (SwitchFunctionLambda kinds 9 and 10). */
object Animations {
    /** Copies the frame's value, velocity, times and running flag from [scope] into [state]. */
    @JvmStatic
    fun updateState(scope: AnimationScope<*, *>, state: AnimatedState) {
        state.valueState.value = scope.value
        // Takes the velocity from the scope's animation state, since the scope's value alone
        // carries no velocity.
        state.velocityVector = scope.toAnimationState().velocityVector
        state.finishedTimeNanos = scope.finishedTimeNanos
        state.lastFrameTimeNanos = scope.lastFrameTimeNanos
        state.isRunning = scope.isRunning
    }

    /** The animation duration scale of [context] (1 when the context sets none). */
    @JvmStatic
    fun durationScale(context: CoroutineContext): Float {
        val scale = context[MotionDurationScale]?.scaleFactor ?: 1f
        // A negative scale factor fails with IllegalStateException; zero passes.
        check(scale >= 0f)
        return scale
    }
}
