/*
 * Declares state that takes updates and may report each one to a listener.
 */
package state

/** An update applied to a [StateHolder]. */
interface StateUpdate

/** State that takes updates; [onUpdate], if set, hears each update after it is applied. */
interface StateHolder {
    val onUpdate: ((StateUpdate) -> Unit)?
    fun applyUpdate(update: StateUpdate)
}
