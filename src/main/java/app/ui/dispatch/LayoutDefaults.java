/*
 * Holds a packed Compose Constraints value whose four bounds are all zero.
 */
package app.ui.dispatch;

import androidx.compose.ui.unit.ConstraintsKt;

/** Shared layout defaults. */
public abstract class LayoutDefaults {

    public static final int NONE = 0;
    public static final long DEFAULT_CONSTRAINTS = ConstraintsKt.Constraints(NONE, NONE, NONE, NONE);
}
