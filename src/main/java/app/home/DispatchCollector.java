/*
 * A suspension frame for the dispatch collector's emit; on resume it stores the result and
 * re-enters emit with itself.
 */
package app.home;

import app.continuation.AwaitContinuation;

import app.ui.dispatch.DispatchFlowCollector;

import coroutine.Continuation2;

public final class DispatchCollector extends AwaitContinuation {
    public final DispatchFlowCollector collector;
    public Object result;
    public int label;

    public DispatchCollector(DispatchFlowCollector dispatchflowcollector, Continuation2 continuation) {
        super(continuation);
        collector = dispatchflowcollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The top bit is ORed into the label, keeping its lower bits, before emit is called with a
        // null value.
        label |= 0x80000000;
        return collector.emit(null, this);
    }
}
