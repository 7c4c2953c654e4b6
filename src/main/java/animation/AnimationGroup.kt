/*
 * Holds the shared state of a frame-driven group: the children live in a MutableVector, while
 * running and childRefreshNeeded are snapshot states, so composition sees their changes.
 */
package animation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.runtime.mutableStateOf

/**
 * A group of endlessly repeating child animations driven frame by frame (SwitchFunctionLambda kind
 * 10). [startTimeNanos] is Long.MIN_VALUE until the first frame; [running] is false once every child
 * finished.
 */
class AnimationGroup {
    @JvmField var startTimeNanos: Long = Long.MIN_VALUE
    @JvmField val animations: MutableVector<ChildAnimation> = mutableVectorOf()
    @JvmField val running: MutableState<Boolean> = mutableStateOf(false)
    @JvmField val childRefreshNeeded: MutableState<Boolean> = mutableStateOf(false)
}
