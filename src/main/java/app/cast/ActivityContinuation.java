/*
 * Holds the suspended state of Mobile1001Activity.awaitUpdateInfo, namely a saved activity, the
 * last result and the label, and re-enters that method with itself when resumed.
 */
package app.cast;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import mobile.app.Mobile1001Activity;

public final class ActivityContinuation extends ContinuationImpl {

    public Mobile1001Activity spilledActivity;
    public Object result;
    public int label;
    public final Mobile1001Activity activity;

    public ActivityContinuation(Mobile1001Activity activity, Continuation completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // -(-2147483648) overflows back to Integer.MIN_VALUE, so this sets only the top bit
        // (0x80000000) of label and keeps its lower bits as they were.
        this.label |= -(-2147483648);
        return Mobile1001Activity.awaitUpdateInfo(this.activity, this);
    }
}
