/*
 * Positions a popup at a fixed offset from the anchor's top-left corner and lets
 * PopupAlignment.alignAxis fit each axis into the window. In the packed longs for offset, popup
 * size and window size, x is the high 32 bits and y is the low 32 bits.
 */
package contextmenu;

import alignment.PopupAlignment;
import packing.IntPacking;
import popup.PopupPositionProvider;
import unit.IntRect;
import app.ui.density.LayoutDirection;

public final class OffsetPositionProvider implements PopupPositionProvider {
    public final long offset;

    public OffsetPositionProvider(long offset) {
        this.offset = offset;
    }

    @Override
    public final long calculatePosition(IntRect anchorBounds, long popupContentSize, LayoutDirection layoutDirection, long windowSize) {
        int top = anchorBounds.top;
        int left = anchorBounds.left;
        long packedOffset = this.offset;
        // Example: with anchor left=100, top=50 and offset (10, 20), the requested position is
        // (110, 70) before alignAxis adjusts it. Only the horizontal axis receives the layout
        // direction; the vertical axis always passes true.
        return IntPacking.packInts(PopupAlignment.alignAxis(left + ((int) (packedOffset >> 32)), (int) (windowSize >> 32), (int) (popupContentSize >> 32), layoutDirection == LayoutDirection.Ltr), PopupAlignment.alignAxis(top + ((int) (packedOffset & 4294967295L)), (int) (windowSize & 4294967295L), (int) (popupContentSize & 4294967295L), true));
    }
}
