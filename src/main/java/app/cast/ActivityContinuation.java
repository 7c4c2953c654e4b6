package app.cast;

import coroutine.internal.AwaitContinuation;

import mobile.app.Mobile1001Activity;

/**
 * State for one awaitUpdateInfo call on the given activity.
 */
public final class ActivityContinuation extends AwaitContinuation {

    public Mobile1001Activity spilledActivity;
    public Object result;
    public int label;
    public final Mobile1001Activity activity;

    public ActivityContinuation(Mobile1001Activity activity, AwaitContinuation completion) {
        this.activity = activity;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label, marking this as a resumption rather than a new call.
        this.label |= -(-2147483648);
        return Mobile1001Activity.awaitUpdateInfo(this.activity, this);
    }
}
