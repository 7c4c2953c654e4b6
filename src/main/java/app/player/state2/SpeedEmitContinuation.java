/*
 * Frame for a suspended PlayerStateCollector.emit call; resuming it saves the value and re-enters
 * emit.
 */
package app.player.state2;

import app.player.state.PlayerStateCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SpeedEmitContinuation extends ContinuationImpl {
    public final PlayerStateCollector sink;
    public Object result;
    public int state;

    public SpeedEmitContinuation(PlayerStateCollector flowCollector, Continuation continuation) {
        super(continuation);
        this.sink = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set, e.g. 8 becomes -2147483640, before emit is called with null and
        // this frame.
        this.state |= Integer.MIN_VALUE;
        return this.sink.emit(null, this);
    }
}
