/*
 * Resume state for UserDataRepository.logout. invokeSuspend records the resumed value, flags label
 * and calls logout again with this object as sole argument.
 */
package app.account;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LogoutContinuation extends ContinuationImpl {
	public Object result;

	public int label;

	public final UserDataRepository this$0;

	public LogoutContinuation(UserDataRepository userDataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userDataRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        int i = this.label;
		this.result = obj;
		// Sign bit set: label 3 becomes -2147483645.
		this.label = i | Integer.MIN_VALUE;
		Object logout = this.this$0.logout(this);
        // COROUTINE_SUSPENDED passes through; other outcomes are boxed in Result.
        return logout == CoroutineSingletons.COROUTINE_SUSPENDED
            ? logout
            : new Result(logout);
	}
}
