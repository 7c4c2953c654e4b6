/*
 * The open state of a context menu, carrying the packed offset at which it was opened. The
 * constructor rejects any offset that OffsetChecks.isSpecified reports as unspecified by throwing
 * IllegalStateException, so every instance holds a specified offset. Equality, hashing and
 * toString all use only that offset.
 */
package contextmenu;

import checks.OffsetChecks;
import geometry.OffsetValues;

public final class ContextMenuStateOpen extends ContextMenuStatus {
    public final long offset;

    public ContextMenuStateOpen(long offset) {
        this.offset = offset;
        if (OffsetChecks.isSpecified(offset)) {
            return;
        }
        throw new IllegalStateException("ContextMenuState.Status should never be open with an unspecified offset. Use ContextMenuState.Status.Closed instead.");
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ContextMenuStateOpen)) {
            return false;
        }
        // Compares offsets through OffsetValues.areEqual rather than raw ==, while hashCode hashes
        // the raw long.
        return OffsetValues.areEqual(this.offset, ((ContextMenuStateOpen) obj).offset);
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.offset);
    }

    @Override
    public final String toString() {
        return "Open(offset=" + OffsetValues.asString(this.offset) + ")";
    }
}
