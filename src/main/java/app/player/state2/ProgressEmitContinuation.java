/*
 * Frame for a suspended PlayerStateCollector.emit call; on resume it saves the value and re-enters
 * emit.
 */
package app.player.state2;

import app.player.state.PlayerStateCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProgressEmitContinuation extends ContinuationImpl {
    public final PlayerStateCollector sink;
    public Object result;
    public int state;

    public ProgressEmitContinuation(PlayerStateCollector flowCollector, Continuation continuation) {
        super(continuation);
        this.sink = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit turns, e.g., 6 into -2147483642; emit receives null and this frame.
        this.state |= Integer.MIN_VALUE;
        return this.sink.emit(null, this);
    }
}
