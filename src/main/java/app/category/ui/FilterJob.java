package app.category.ui;

import coroutine.Continuation2;
import coroutine.internal.AwaitContinuation;

import app.flow.StateCollector;

public final class FilterJob extends AwaitContinuation {
    public StateCollector pendingCollector;
    public ze.h_2 pendingValue;
    public final StateCollector collector;
    public Object result;
    public int label;

    public FilterJob(StateCollector collector, Continuation2 continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit of label marks this object as resumed. emit then continues from its
        // saved state instead of starting over.
        this.label |= Integer.MIN_VALUE;
        // The value is passed as null. Saved fields on this object carry the state emit needs.
        return this.collector.emit(null, this);
    }
}
