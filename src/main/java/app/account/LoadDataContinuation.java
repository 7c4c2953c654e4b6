/*
 * Resume state for UserDataRepository.loadData. invokeSuspend records the value it resumes with
 * and re-enters loadData with this object as its only argument.
 */
package app.account;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadDataContinuation extends ContinuationImpl {
	public Object result;

	public int label;

	public final UserDataRepository this$0;

	public LoadDataContinuation(UserDataRepository userDataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userDataRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        int i = this.label;
		this.result = obj;
		// Sign bit set, low bits kept: label 0 becomes -2147483648.
		this.label = i | Integer.MIN_VALUE;
		Object loadData = this.this$0.loadData(this);
        // Only a non-suspended value is boxed in Result.
        return loadData == CoroutineSingletons.COROUTINE_SUSPENDED
            ? loadData
            : new Result(loadData);
	}
}
