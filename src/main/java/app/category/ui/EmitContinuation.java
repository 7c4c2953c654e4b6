package app.category.ui;

import coroutine.Continuation2;
import coroutine.internal.AwaitContinuation;

import app.ui.dispatch.DispatchCollector;

public final class EmitContinuation extends AwaitContinuation {
    public Object result;
    public int label;
    public final DispatchCollector collector;

    public EmitContinuation(DispatchCollector collector, Continuation2 continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit of label marks a resumption, so emit picks up from its saved state.
        this.label |= Integer.MIN_VALUE;
        // emit gets null as the value and resumes from the state stored on this object.
        return collector.emit(null, this);
    }
}
