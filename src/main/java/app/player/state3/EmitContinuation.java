/*
 * Resumes a suspended emit by storing the incoming result, flagging its label and calling the
 * collector's emit again with itself as the continuation. The collector it holds is fixed at
 * construction, and result and label are open for the emit call to read and update.
 */
package app.player.state3;

import continuation.AwaitContinuation;
import coroutine.Continuation2;
import flow.EmittingCollector;

public final class EmitContinuation extends AwaitContinuation {
    public final EmittingCollector sink;
    public Object result;
    public int label;

    public EmitContinuation(EmittingCollector collector, Continuation2 continuation) {
        super(continuation);
        this.sink = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE sets only the sign bit, so the low bits of label are kept.
        this.label |= Integer.MIN_VALUE;
        return this.sink.emit(null, this);
    }
}
