/*
 * Declares the store contract: one method taking an action of any type.
 */
package store

/** A store that takes actions. */
interface StoreImpl {
    fun dispatch(action: Any?)
}
