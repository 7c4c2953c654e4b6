/*
 * Frame for a suspended ValueCollector.emit call; invokeSuspend saves the value and re-enters
 * emit.
 */
package app.player.state2;

import app.collect.ValueCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class QueueEmitContinuation extends ContinuationImpl {
    public final ValueCollector sink;
    public Object result;
    public int state;

    public QueueEmitContinuation(ValueCollector flowCollector, Continuation continuation) {
        super(continuation);
        this.sink = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit is set first, e.g. 7 becomes -2147483641; emit then gets null and this
        // frame.
        this.state |= Integer.MIN_VALUE;
        return this.sink.emit(null, this);
    }
}
