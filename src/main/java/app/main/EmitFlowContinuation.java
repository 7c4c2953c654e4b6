/*
 * Continuation for the emit call of the owning FlowCollector, holding two collectors and a Pair in
 * L$0 to L$2, plus the label and resumed result, while emit is suspended.
 */
package app.main;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class EmitFlowContinuation extends ContinuationImpl {
    public Object $state;
    public FlowCollector L$0;
    public FlowCollector L$1;
    public Pair L$2;
    public int label;
    public final FlowCollector this$0;

    public EmitFlowContinuation(FlowCollector forwardingCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = forwardingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.$state = obj;
        // Bit 31 is set on label before emit is re-entered with this continuation; a label of 2
        // becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
