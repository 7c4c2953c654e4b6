/*
 * Computes, on every call, a magnifier centre from the SelectionManager's current state. It picks
 * the dragged handle's selection offset, maps it into transformed text, finds that offset's line
 * in the current layout and pins the drag's x to the line's horizontal span. Any missing piece
 * (handle, drag position or layout proxy) yields Offset.Unspecified. The result is then shifted
 * back into the coordinate space of the drag position.
 */
package mapper

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import selection.SelectionManager
import textfield.HandleType
import kotlin.math.absoluteValue

/**
 * Where the magnifier of [manager]'s text field is centred: on the dragged handle's line, at the
 * drag position clamped to that line. Unspecified (no magnifier) while no handle is dragged, or
 * once the drag is more than half the magnifier's width ([sizeHolder]) past the line's end.
 */
class PlaylistMapperCallback(
    @Suppress("unused") private val kind: Int,
    private val manager: SelectionManager,
    private val sizeHolder: MutableState<*>,
) : Function0<Offset> {

    override fun invoke(): Offset {
        val value = manager.fieldValue()
        // The cursor and the selection start both read selection.start; for a collapsed cursor,
        // start and end are equal.
        val rawOffset = when (manager.draggingHandle.value) {
            null -> return Offset.Unspecified
            HandleType.Cursor, HandleType.SelectionStart -> value.selection.start
            HandleType.SelectionEnd -> value.selection.end
        }
        // Clamped to the range 0 to text length, so getLineForOffset always receives an index
        // inside the text.
        val textOffset = manager.offsetMapping.originalToTransformed(rawOffset).coerceIn(0, value.text.length)
        val dragPosition = manager.dragPosition() ?: return Offset.Unspecified
        val proxy = manager.state?.layoutProxy() ?: return Offset.Unspecified
        val localDrag = proxy.toInnerOffset(dragPosition)
        val layout = proxy.value
        val line = layout.getLineForOffset(textOffset)
        val lineStart = layout.getLineLeft(line)
        val lineEnd = layout.getLineRight(line)
        // minOf and maxOf order the line's left and right edges, so coerceIn always gets a valid
        // range. Example: a line spanning 10 to 200 with a drag at x 250 gives dragX 200.
        val dragX = localDrag.x.coerceIn(minOf(lineStart, lineEnd), maxOf(lineStart, lineEnd))
        // sizeHolder must hold an IntSize; any other value throws ClassCastException here.
        val size = sizeHolder.value as IntSize
        // Example: a magnifier 100 wide gives a limit of 50 (integer division). A drag 60 past the
        // line end returns Unspecified, while a drag 40 past it keeps the magnifier at the line
        // end.
        if ((dragX - localDrag.x).absoluteValue > size.width / 2) return Offset.Unspecified
        val top = layout.getLineTop(line)
        // The vertical centre of the line, halfway between its top and bottom.
        val centerY = top + (layout.getLineBottom(line) - top) / 2
        // Back from the inner text coordinates to those of the drag position.
        return Offset(dragX, centerY) + (dragPosition - localDrag)
    }
}
