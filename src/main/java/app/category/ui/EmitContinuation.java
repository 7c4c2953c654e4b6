/*
 * The continuation frame for a suspending emit. On resumption it stores the result, flags the
 * label and calls the stored collector's emit again with null and itself.
 */
package app.category.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowCollector;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowCollector collector;

    public EmitContinuation(FlowCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit of label marks this frame as resumed rather than freshly created.
        this.label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
