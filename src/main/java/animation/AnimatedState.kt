/*
 * Holds the results of an animation frame. Only valueState is snapshot state, so only a value
 * change triggers recomposition; the other fields are plain fields read directly.
 */
package animation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.animation.core.AnimationVector

/** The state an [AnimatedValue] shows: its value (observable) and the last frame's velocity, times and running flag. */
class AnimatedState(initialValue: Any?) {
    @JvmField val valueState: MutableState<Any?> = mutableStateOf(initialValue)
    @JvmField var velocityVector: AnimationVector? = null
    /**
     * Long.MIN_VALUE marks that no frame has run yet.
     */
    @JvmField var lastFrameTimeNanos: Long = Long.MIN_VALUE
    @JvmField var finishedTimeNanos: Long = Long.MIN_VALUE
    @JvmField var isRunning: Boolean = false
}
