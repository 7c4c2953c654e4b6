/*
 * Frame for a suspended ValueCollector.emit call; resuming it saves the value and re-enters emit.
 */
package app.player.state2;

import app.collect.ValueCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlaybackEmitContinuation extends ContinuationImpl {
    public final ValueCollector sink;
    public Object result;
    public int state;

    public PlaybackEmitContinuation(ValueCollector flowCollector, Continuation continuation) {
        super(continuation);
        this.sink = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Top bit set before re-entry, e.g. 5 becomes -2147483643; emit gets null and this frame.
        this.state |= Integer.MIN_VALUE;
        return this.sink.emit(null, this);
    }
}
