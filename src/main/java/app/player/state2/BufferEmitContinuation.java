/*
 * Frame for a suspended PlayerStateCollector.emit call; resuming it re-enters emit on the stored
 * collector.
 */
package app.player.state2;

import app.player.state.PlayerStateCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BufferEmitContinuation extends ContinuationImpl {
    public final PlayerStateCollector sink;
    public Object result;
    public int state;

    public BufferEmitContinuation(PlayerStateCollector flowCollector, Continuation continuation) {
        // The given continuation is the completion, so once emit finishes the caller is resumed
        // with its result.
        super(continuation);
        this.sink = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Forces state negative before re-entry; emit receives null as its value and this frame as
        // its continuation.
        this.state |= Integer.MIN_VALUE;
        return this.sink.emit(null, this);
    }
}
