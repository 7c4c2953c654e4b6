/*
 * Holds resume state for UserDataRepository.activateSubscription. Each invokeSuspend call records
 * the incoming value and re-enters that method with this object as its continuation.
 */
package app.account;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ActivateSubscriptionContinuation extends ContinuationImpl {
	public Object result;

	public int label;

	public final UserDataRepository this$0;

	public ActivateSubscriptionContinuation(UserDataRepository userDataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userDataRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        int i = this.label;
		this.result = obj;
		// Sets the sign bit and keeps the low bits, so label 1 becomes -2147483647.
		this.label = i | Integer.MIN_VALUE;
		Object activateSubscription = this.this$0.activateSubscription(null, this);
        // COROUTINE_SUSPENDED passes through bare; anything else is boxed in Result.
        return activateSubscription == CoroutineSingletons.COROUTINE_SUSPENDED
            ? activateSubscription
            : new Result(activateSubscription);
	}
}
