/*
 * Holds the context menu's open or closed status as Compose observable state, starting Closed;
 * writing a structurally equal value does not notify readers.
 */
package contextmenu

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy

class ContextMenuState {
    val status: MutableState<ContextMenuStatus>

    init {
        this.status = mutableStateOf(ContextMenuStatus.Closed, structuralEqualityPolicy())
    }

    /**
     * Equality and hash follow the current status value, so instances with equal statuses compare
     * equal and the hash changes whenever status changes.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        } else if (other !is ContextMenuState) {
            return false
        } else {
            return other.status.value == this.status.value
        }
    }

    override fun hashCode(): Int {
        return this.status.value.hashCode()
    }

    override fun toString(): String {
        return "ContextMenuState(status=" + this.status.value + ')'
    }
}
