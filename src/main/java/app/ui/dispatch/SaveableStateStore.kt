/*
 * Holds the two mutable maps a saveable state holder needs, keyed by any value, null included.
 */
package app.ui.dispatch

import androidx.compose.runtime.saveable.SaveableStateRegistry

/**
 * Saved state per key of a saveable state holder: the live [registries] by key, and the
 * [savedStates] kept for keys whose registry has left the composition.
 */
class SaveableStateStore(
    val savedStates: MutableMap<Any?, Map<String, List<Any?>>> = mutableMapOf(),
) {
    val registries: MutableMap<Any?, SaveableStateRegistry> = mutableMapOf()
}
