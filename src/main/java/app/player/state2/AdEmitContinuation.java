/*
 * Holds the frame of a suspended PlayerStateCollector.emit call and, on resume, calls emit again
 * on the same collector.
 */
package app.player.state2;

import app.player.state.PlayerStateCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AdEmitContinuation extends ContinuationImpl {
    public final PlayerStateCollector sink;
    public Object result;
    public int state;

    public AdEmitContinuation(PlayerStateCollector flowCollector, Continuation continuation) {
        super(continuation);
        this.sink = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit, so state turns negative (2 becomes -2147483646); emit gets null as
        // its value, so resumed data must come from this frame.
        this.state |= Integer.MIN_VALUE;
        return this.sink.emit(null, this);
    }
}
