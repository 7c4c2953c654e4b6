/*
 * A suspension frame for the collector's emit: on resume it stores the result and re-enters emit
 * with this frame.
 */
package app.billing;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PurchaseCollector extends ContinuationImpl {
    public final SubscriptionStateCollector collector;
    public Object result;
    public int label;

    public PurchaseCollector(SubscriptionStateCollector subscriptionstatecollector, Continuation continuation) {
        super(continuation);
        collector = subscriptionstatecollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sets the top bit while keeping the lower label bits, then calls emit with a null value
        // and this frame.
        label |= 0x80000000;
        return collector.emit(null, this);
    }
}
