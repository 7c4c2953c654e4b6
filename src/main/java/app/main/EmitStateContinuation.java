/*
 * Continuation for the owning FlowCollector's emit call that saves no locals, only the label and
 * the last resumed result.
 */
package app.main;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitStateContinuation extends ContinuationImpl {
    public Object $state;
    public int label;
    public final FlowCollector this$0;

    public EmitStateContinuation(FlowCollector collector, Continuation continuation) {
        super(continuation);
        this.this$0 = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.$state = obj;
        // Setting bit 31 turns a label of 1 into -2147483647 before emit is re-entered with this
        // object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
