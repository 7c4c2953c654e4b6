/*
 * Resumable frame for PlayerStateCollector.emit, keeping the resumed value in result.
 */
package app.player.state2;

import app.player.state.PlayerStateCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ErrorEmitContinuation extends ContinuationImpl {
    public final PlayerStateCollector sink;
    public Object result;
    public int state;

    public ErrorEmitContinuation(PlayerStateCollector flowCollector, Continuation continuation) {
        super(continuation);
        this.sink = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set before re-entry, e.g. 4 becomes -2147483644; emit then gets null and
        // this frame, and its return value is passed straight back.
        this.state |= Integer.MIN_VALUE;
        return this.sink.emit(null, this);
    }
}
