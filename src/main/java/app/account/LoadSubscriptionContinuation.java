/*
 * Resume state for UserDataRepository.loadSubscription. invokeSuspend stores the value it resumes
 * with, flags label and re-enters loadSubscription with null and this object.
 */
package app.account;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadSubscriptionContinuation extends ContinuationImpl {
	public Object result;

	public int label;

	public final UserDataRepository this$0;

	public LoadSubscriptionContinuation(UserDataRepository userDataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userDataRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        int i = this.label;
		this.result = obj;
		// Keeps the low bits under the sign bit: label 0 becomes -2147483648.
		this.label = i | Integer.MIN_VALUE;
		Object loadSubscription = this.this$0.loadSubscription(null, this);
        // Non-suspended results are boxed in Result.
        return loadSubscription == CoroutineSingletons.COROUTINE_SUSPENDED
            ? loadSubscription
            : new Result(loadSubscription);
	}
}
