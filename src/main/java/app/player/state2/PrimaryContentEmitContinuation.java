/*
 * Resumable frame for ValueCollector.emit; invokeSuspend stores the resumed value and calls emit
 * again with this frame.
 */
package app.player.state2;

import app.collect.ValueCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PrimaryContentEmitContinuation extends ContinuationImpl {
    public final ValueCollector sink;
    public Object result;
    public int state;

    public PrimaryContentEmitContinuation(ValueCollector flowCollector, Continuation continuation) {
        super(continuation);
        // The caller's continuation becomes the completion, so it resumes when emit finishes.
        this.sink = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.sink.emit(null, this);
    }
}
