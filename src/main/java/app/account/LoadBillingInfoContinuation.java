/*
 * Resume state for UserDataRepository.loadBillingInfo: invokeSuspend keeps the resumed value in
 * result, flags label and calls loadBillingInfo again with null and itself.
 */
package app.account;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadBillingInfoContinuation extends ContinuationImpl {
	public Object result;

	public int label;

	public final UserDataRepository this$0;

	public LoadBillingInfoContinuation(UserDataRepository userDataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userDataRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        int i = this.label;
		this.result = obj;
		// OR with Integer.MIN_VALUE: label 2 becomes -2147483646.
		this.label = i | Integer.MIN_VALUE;
		Object loadBillingInfo = this.this$0.loadBillingInfo(null, this);
        // COROUTINE_SUSPENDED passes through; a completed value is boxed in Result.
        return loadBillingInfo == CoroutineSingletons.COROUTINE_SUSPENDED
            ? loadBillingInfo
            : new Result(loadBillingInfo);
	}
}
