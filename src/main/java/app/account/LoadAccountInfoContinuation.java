/*
 * Resume state for UserDataRepository.loadAccountInfo. invokeSuspend stores the resumed value,
 * sets the sign bit of label and re-enters loadAccountInfo with itself as continuation.
 */
package app.account;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadAccountInfoContinuation extends ContinuationImpl {
	public Object result;

	public int label;

	public final UserDataRepository this$0;

	public LoadAccountInfoContinuation(UserDataRepository userDataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userDataRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        int i = this.label;
		this.result = obj;
		// Existing bits stay: label 3 becomes -2147483645.
		this.label = i | Integer.MIN_VALUE;
		Object loadAccountInfo = this.this$0.loadAccountInfo(null, this);
        // A suspension marker goes back unboxed; anything else is wrapped in Result.
        return loadAccountInfo == CoroutineSingletons.COROUTINE_SUSPENDED
            ? loadAccountInfo
            : new Result(loadAccountInfo);
	}
}
