/*
 * Keeps the state of a suspended PlayerStateCollector.emit call so it can be resumed through
 * invokeSuspend.
 */
package app.player.state2;

import app.player.state.PlayerStateCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChapterEmitContinuation extends ContinuationImpl {
    public final PlayerStateCollector sink;
    public Object result;
    public int state;

    public ChapterEmitContinuation(PlayerStateCollector flowCollector, Continuation continuation) {
        super(continuation);
        this.sink = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // Returns whatever emit returns, which may be the suspension marker if emit suspends
        // again; the value argument is null in this call.
        return this.sink.emit(null, this);
    }
}
