/*
 * Keeps the collector's emit state across a suspension and, when resumed, calls emit again with a
 * null value and itself.
 */
package app.ui.dispatch;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state that resumes the collector's emit call. */
public final class CollectContinuation extends ContinuationImpl {

    public final DateRangeMetadataSurrogate collector;
    public int label;
    public Object result;

    public CollectContinuation(DateRangeMetadataSurrogate collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // label gains its sign bit and keeps its low bits, so 1 becomes -2147483647 before emit
        // sees this object.
        label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
