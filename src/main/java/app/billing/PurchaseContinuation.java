package app.billing;

import app.continuation.AwaitContinuation;

import coroutine.Continuation2;

public final class PurchaseContinuation extends AwaitContinuation {
    public final SubscriptionStateCollector collector;
    public Object result;
    public int label;

    public PurchaseContinuation(SubscriptionStateCollector subscriptionstatecollector, Continuation2 continuation) {
        super(continuation);
        collector = subscriptionstatecollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The top bit of label marks a resumed call for collector.emit.
        result = obj;
        label |= 0x80000000;
        return collector.emit(null, this);
    }
}
