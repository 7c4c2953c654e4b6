/*
 * A continuation frame for PointerGestures.awaitGesture. On resumption it stores the result, sets
 * the sign bit of label, and calls awaitGesture again with this same frame so that the call
 * resumes from its saved state.
 */
package contextmenu;

import coroutine.Continuation;
import gestures.PointerGestures;
import input.PointerEventScope;
import internal.ContinuationImpl;

public final class ContextMenuContinuation extends ContinuationImpl {
    public PointerEventScope owner;
    public Object result;
    public int label;

    public ContextMenuContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return PointerGestures.awaitGesture(null, this);
    }
}
