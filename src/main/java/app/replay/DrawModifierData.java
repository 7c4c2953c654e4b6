/*
 * Pairs a list of draw-modifier nodes with a long offset and gives them value equality. The offset
 * is compared through ValueWrapper.areEqual and printed through ValueWrapper.format rather than as
 * a raw number, but hashCode uses Long.hashCode on the raw long.
 */
package app.replay;

import geometry.ValueWrapper;

import java.util.ArrayList;

public final class DrawModifierData {
    public final ArrayList drawModifierNodes;
    public final long offset;

    public DrawModifierData(ArrayList drawModifierNodes, long offset) {
        this.drawModifierNodes = drawModifierNodes;
        this.offset = offset;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DrawModifierData)) {
            return false;
        }
        DrawModifierData drawModifierData = (DrawModifierData) obj;
        if (!this.drawModifierNodes.equals(drawModifierData.drawModifierNodes)) {
            return false;
        }
        return ValueWrapper.areEqual(this.offset, drawModifierData.offset);
    }

    @Override
    public final int hashCode() {
        // Combined as offsetHash + listHash*31, using the same two fields that equals checks.
        return Long.hashCode(this.offset) + (this.drawModifierNodes.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "DrawModifierData(drawModifierNodes=" + this.drawModifierNodes + ", offset=" + ValueWrapper.format(this.offset) + ")";
    }
}
