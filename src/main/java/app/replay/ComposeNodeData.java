/*
 * Pairs a list of modifier hash codes with a WeakReference to children. equals compares the list
 * by contents but the reference by identity, since WeakReference does not override equals. Two
 * instances holding separate WeakReference objects to the same children are therefore unequal.
 * hashCode mixes the same two fields, which keeps it consistent with equals.
 */
package app.replay;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ComposeNodeData {
    public final ArrayList modifierHashCodes;
    public final WeakReference childrenRef;

    public ComposeNodeData(ArrayList arrayList, WeakReference weakReference) {
        this.modifierHashCodes = arrayList;
        this.childrenRef = weakReference;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ComposeNodeData)) {
            return false;
        }
        ComposeNodeData composeNodeData = (ComposeNodeData) obj;
        if (!this.modifierHashCodes.equals(composeNodeData.modifierHashCodes)) {
            return false;
        }
        return this.childrenRef.equals(composeNodeData.childrenRef);
    }

    @Override
    public final int hashCode() {
        return this.childrenRef.hashCode() + (this.modifierHashCodes.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ComposeNodeData(modifierHashCodes=" + this.modifierHashCodes + ", childrenRef=" + this.childrenRef + ")";
    }
}
