/*
 * Nested-scroll hook that sets a boolean MutableState from the direction of vertical pre-scroll
 * deltas.
 */
package app.home;

import androidx.compose.runtime.MutableState;

import app.geometry.Offsets;

import app.nestedscroll.ScrollConnection;

public final class ScrollGestureListener extends ScrollConnection {

    public final MutableState state;

    public ScrollGestureListener(MutableState mutablestate) {
        super();
        state = mutablestate;
    }

    @Override
    public final long onPreScroll_OzD1aCk(long l, int i) {
        // A Y delta below -10 sets false and one above 10 sets true; a delta in between, such as
        // 5, leaves the state unchanged.
        if (Offsets.getY(l) < -10F) {
            state.setValue(Boolean.FALSE);
        } else
        if (Offsets.getY(l) > 10F) {
            state.setValue(Boolean.TRUE);
        }
        // Returns 0L, so no part of the delta is claimed here.
        return 0L;
    }
}
