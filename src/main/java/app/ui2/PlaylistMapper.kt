/*
 * Works out how tall a drop-down may be from where its anchor sits in the visible window, and
 * reports the value through a callback instead of returning it.
 */
package app.ui2

import android.graphics.Rect
import android.view.View
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import kotlin.math.max

/**
 * The height a drop-down menu anchored at [coordinates] may take: the larger of the space above
 * and below the anchor in the visible window frame of [view], less [verticalMargin] px.
 */
internal object PlaylistMapper {
    fun update(view: View, coordinates: LayoutCoordinates?, verticalMargin: Int, onHeightUpdate: (Int) -> Unit) {
        // Without coordinates (the anchor is not placed yet) nothing is reported.
        coordinates ?: return
        val visibleWindowBounds = Rect().also { view.getWindowVisibleDisplayFrame(it) }
        val bounds = coordinates.boundsInWindow()
        // Both the anchor bounds and the visible frame are in window coordinates, so the space
        // above is measured from the top of the frame rather than from the top of the window.
        val heightAbove = bounds.top - visibleWindowBounds.top
        // The frame height minus the anchor's bottom edge; for a frame from 60 to 2000 and an
        // anchor from 800 to 900, the space above is 740 and the space below is 1040.
        val heightBelow = visibleWindowBounds.bottom - visibleWindowBounds.top - bounds.bottom
        // Continuing the example with a margin of 48, the reported height is 992; fractions are
        // cut off, and the result goes negative when the margin exceeds both spaces.
        onHeightUpdate(max(heightAbove, heightBelow).toInt() - verticalMargin)
    }
}
