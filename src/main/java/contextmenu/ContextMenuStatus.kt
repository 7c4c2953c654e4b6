/*
 * Models context menu visibility as subclasses; Closed is a singleton with readable text.
 */
package contextmenu

/** Whether a context menu is shown: [Closed], or open at an offset (ContextMenuStateOpen). */
abstract class ContextMenuStatus {
    object Closed : ContextMenuStatus() {
        override fun toString(): String = "Closed"
    }
}
