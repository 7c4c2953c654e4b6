/*
 * Resumable frame for ValueCollector.emit; resuming it stores the value and calls emit again on
 * the same collector.
 */
package app.player.state2;

import app.collect.ValueCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SecondaryContentEmitContinuation extends ContinuationImpl {
    public final ValueCollector sink;
    public Object result;
    public int state;

    public SecondaryContentEmitContinuation(ValueCollector flowCollector, Continuation continuation) {
        super(continuation);
        // The passed continuation is the completion, resumed once emit returns a non-suspended
        // result.
        this.sink = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.sink.emit(null, this);
    }
}
