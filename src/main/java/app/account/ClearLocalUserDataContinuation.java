/*
 * Resume state for UserDataRepository.clearLocalUserData, whose only parameter is the
 * continuation. invokeSuspend stores the resumed value and calls that method again with this
 * object.
 */
package app.account;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClearLocalUserDataContinuation extends ContinuationImpl {
	public Object result;

	public int label;

	public final UserDataRepository this$0;

	public ClearLocalUserDataContinuation(UserDataRepository userDataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userDataRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        int i = this.label;
		this.result = obj;
		// Sets bit 31 while keeping the rest: label 2 becomes -2147483646.
		this.label = i | Integer.MIN_VALUE;
		Object clearLocalUserData = this.this$0.clearLocalUserData(this);
        // Only a non-suspended outcome is boxed in Result.
        return clearLocalUserData == CoroutineSingletons.COROUTINE_SUSPENDED
            ? clearLocalUserData
            : new Result(clearLocalUserData);
	}
}
