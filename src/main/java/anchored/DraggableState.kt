/*
 * Declares, as interfaces only, the pieces an anchored drag works with: a state with its anchors
 * and setters for the target and current value, and a scope whose offset and velocity a drag
 * moves. It also declares a drawer gated by ChangeGate. ConfiguredAnchors pairs a layout spec with
 * an adjusting function and, as a data class, compares by both.
 */
package anchored

import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.runtime.MutableFloatState

/** A component that settles at anchors; [DispatchLambda][app.lambda.DispatchLambda] snaps it to one. */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
interface DraggableState {
    val dragScope: AnchoredDragScope
    fun anchors(): DraggableAnchors<Any?>
    fun updateDragTarget(value: Any?)
    fun updateCurrentValue(value: Any?)
}

/** The scope a drag of a [DraggableState] runs in. */
interface AnchoredDragScope {
    val state: DragOffsets
}

/** The offset and velocity a drag moves. */
interface DragOffsets {
    /**
     * Both are MutableFloatState, so reading them in composition recomposes when a drag writes
     * them.
     */
    val offset: MutableFloatState
    val velocity: MutableFloatState
}

/** Asks whether a change to a new value is allowed. */
interface ChangeGate {
    val confirmChange: (Any?) -> Any?
}

/** A side drawer that closes only when its [ChangeGate] accepts the change. */
interface SideDrawerState {
    val anchoredState: ChangeGate
    suspend fun close()
}

/** How the anchors of a draggable component are laid out. */
interface AnchorSpec

/** Anchors laid out by [spec], adjusted by [configure]. */
data class ConfiguredAnchors(val spec: AnchorSpec, val configure: (Any?) -> Any?)
