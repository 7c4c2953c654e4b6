/*
 * The continuation frame for a suspending emit to the stored collector. When resumed, it records
 * the result, marks the label and re-enters emit with a null value, passing itself as the
 * continuation.
 */
package app.category.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowCollector;

public final class FilterJob extends ContinuationImpl {
    public FlowCollector pendingCollector;
    public FlowCollector pendingValue;
    public final FlowCollector collector;
    public Object result;
    public int label;

    public FilterJob(FlowCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit of label tells the re-entered emit that this frame is being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
