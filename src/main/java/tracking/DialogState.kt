/*
 * Exposes whether a dialog has already been dismissed.
 */
package tracking

/** A dialog that may have been dismissed already. */
interface DialogState {
    val dismissed: Boolean
}
