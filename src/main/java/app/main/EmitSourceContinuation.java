/*
 * Continuation for the owning FlowCollector's emit call, keeping two collectors in L$0 and L$1
 * along with the label and the resumed result.
 */
package app.main;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class EmitSourceContinuation extends ContinuationImpl {
    public Object $state;
    public FlowCollector L$0;
    public FlowCollector L$1;
    public int label;
    public final FlowCollector this$0;

    public EmitSourceContinuation(FlowCollector forwardingCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = forwardingCollector;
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
