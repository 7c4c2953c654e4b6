/*
 * Resume state for UserDataRepository.syncSubscriptions: invokeSuspend keeps the resumed value in
 * result and calls syncSubscriptions again with this object as sole argument.
 */
package app.account;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncSubscriptionsContinuation extends ContinuationImpl {
	public Object result;

	public int label;

	public final UserDataRepository this$0;

	public SyncSubscriptionsContinuation(UserDataRepository userDataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userDataRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        int i = this.label;
		this.result = obj;
		// Low bits stay put under the sign bit: label 3 becomes -2147483645.
		this.label = i | Integer.MIN_VALUE;
		Object syncSubscriptions = this.this$0.syncSubscriptions(this);
        // Non-suspended outcomes are boxed in Result.
        return syncSubscriptions == CoroutineSingletons.COROUTINE_SUSPENDED
            ? syncSubscriptions
            : new Result(syncSubscriptions);
	}
}
