/*
 * Per-child state of an AnimationGroup. valueState starts at the animation's value at play time
 * zero, so something shows before the first frame. The flags and offset are plain fields the frame
 * loop updates.
 */
package animation

import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * One child of an [AnimationGroup]: [animation] gives its value at a play time, [valueState] shows
 * it. [needsRestart] makes the next frame its start ([startOffset]); [finished] is set once done.
 */
class ChildAnimation(@JvmField val parent: AnimationGroup, @JvmField val animation: TargetBasedAnimation<Any?, *>) {
    @JvmField val valueState: MutableState<Any?> = mutableStateOf(animation.getValueFromNanos(0L))
    @JvmField var needsRestart: Boolean = false
    @JvmField var startOffset: Long = 0L
    @JvmField var finished: Boolean = false
}
