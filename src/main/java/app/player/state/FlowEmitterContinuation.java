/*
 * Holds the suspended state of a PlayerStateCollector.emit call. When resumed it records the
 * incoming result, sets the sign bit of label, and calls emit again with a null value and itself.
 */
package app.player.state;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitterContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlayerStateCollector flow;

    public FlowEmitterContinuation(PlayerStateCollector collector, Continuation continuation) {
        super(continuation);
        this.flow = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
