/*
 * A suspension frame used by the collector's emit; resuming it records the result and re-enters
 * emit with itself.
 */
package app.billing;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PurchaseContinuation extends ContinuationImpl {
    public final SubscriptionStateCollector collector;
    public Object result;
    public int label;

    public PurchaseContinuation(SubscriptionStateCollector subscriptionstatecollector, Continuation continuation) {
        super(continuation);
        collector = subscriptionstatecollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The top bit is ORed in so the lower label bits survive; emit then receives a null value
        // and this frame.
        label |= 0x80000000;
        return collector.emit(null, this);
    }
}
