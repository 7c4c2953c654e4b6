/*
 * Declares the read-only view of a text field's selection that the magnifier code needs: the
 * dragged handle, the field's text and layout, and the mapping between original and transformed
 * offsets. Each interface exposes one layer, going from the manager to the field state to the text
 * and its layout.
 */
package selection

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import textfield.HandleType

/** The selection of a text field whose handle may be dragged (the magnifier follows it). */
interface SelectionManager {
    val state: SelectionFieldState?
    val draggingHandle: State<HandleType?>
    val offsetMapping: OffsetMapping
    fun dragPosition(): Offset?
    fun fieldValue(): TextFieldValue
}

/** The text field a [SelectionManager] selects in. */
interface SelectionFieldState {
    val delegate: TextHolder
    /**
     * A null proxy leaves callers with no layout to map positions into.
     */
    fun layoutProxy(): LayoutProxy?
}

/** The text a field shows. */
interface TextHolder {
    val text: AnnotatedString
}

/** The laid-out text of a field, and how window positions map into it. */
interface LayoutProxy {
    val value: TextLayoutResult
    fun toInnerOffset(position: Offset): Offset
}
