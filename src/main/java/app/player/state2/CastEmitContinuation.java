/*
 * Resumable frame for PlayerStateCollector.emit: invokeSuspend saves the value and calls emit
 * again with this frame.
 */
package app.player.state2;

import app.player.state.PlayerStateCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CastEmitContinuation extends ContinuationImpl {
    public final PlayerStateCollector sink;
    public Object result;
    public int state;

    public CastEmitContinuation(PlayerStateCollector flowCollector, Continuation continuation) {
        super(continuation);
        this.sink = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing Integer.MIN_VALUE keeps the low bits and sets the top one, e.g. 1 becomes
        // -2147483647, before emit is re-entered with a null value.
        this.state |= Integer.MIN_VALUE;
        return this.sink.emit(null, this);
    }
}
