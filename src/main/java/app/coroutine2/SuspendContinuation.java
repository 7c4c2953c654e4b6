/*
 * A continuation that stores the value it is resumed with and sets the top bit of label. It then
 * calls owner.runSuppressingError again, passing itself, so that method can read result and label.
 */
package app.coroutine2;

import coroutines.AwaitContinuation;

// 协程挂起 Continuation
public final class SuspendContinuation extends AwaitContinuation {
    public final CoroutineErrorFilter owner;
    public Object result;
    public int label;

    public SuspendContinuation(CoroutineErrorFilter pageAgeFilter, AwaitContinuation continuation) {
        super(continuation);
        this.owner = pageAgeFilter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing with Integer.MIN_VALUE sets the sign bit and keeps the low bits; for example,
        // label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.owner.runSuppressingError(null, this);
    }
}
