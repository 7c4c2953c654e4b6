/*
 * Resume state for LogEntry.emit: invokeSuspend saves the resumed value, flags label and returns
 * whatever emit gives back, without any Result boxing.
 */
package app.network.connectivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final LogEntry this$0;

    public EmitContinuation(LogEntry logEntry, Continuation continuation) {
        super(continuation);
        this.this$0 = logEntry;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Label 1 becomes -2147483647; the low bits are kept.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
