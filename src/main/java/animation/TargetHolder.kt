package animation

import androidx.compose.runtime.MutableState

/** Holds the value an animation ends at. */
class TargetHolder(@JvmField val targetState: MutableState<Any?>)
