/*
 * Keeps the collector's emit state across a suspension and, when resumed, passes a null value and
 * itself back to emit.
 */
package app.ui.dispatch;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state that resumes the collector's emit call. */
public final class EmitContinuation extends ContinuationImpl {

    public final DateRangeMetadataSurrogate collector;
    public int label;
    public Object result;

    public EmitContinuation(DateRangeMetadataSurrogate collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label while keeping the low bits, so 2 becomes -2147483646.
        label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
