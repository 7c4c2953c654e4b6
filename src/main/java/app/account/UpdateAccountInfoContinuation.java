/*
 * Resume state for UserDataRepository.updateAccountInfo. invokeSuspend saves the resumed value,
 * marks label and re-enters updateAccountInfo with two nulls and this object.
 */
package app.account;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateAccountInfoContinuation extends ContinuationImpl {
	public Object result;

	public int label;

	public final UserDataRepository this$0;

	public UpdateAccountInfoContinuation(UserDataRepository userDataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userDataRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        int i = this.label;
		this.result = obj;
		// Only the sign bit changes: label 0 becomes -2147483648.
		this.label = i | Integer.MIN_VALUE;
		Object updateAccountInfo = this.this$0.updateAccountInfo(null, null, this);
        // A suspension marker is returned bare; anything else is wrapped in Result.
        return updateAccountInfo == CoroutineSingletons.COROUTINE_SUSPENDED
            ? updateAccountInfo
            : new Result(updateAccountInfo);
	}
}
