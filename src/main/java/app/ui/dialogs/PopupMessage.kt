/*
 * Holds an integer message together with a PopupType as a value-equal data class.
 */
package app.ui.dialogs

data class PopupMessage(val message: Int, val type: PopupType)
