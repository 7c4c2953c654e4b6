/*
 * Resume state for UserDataRepository.refreshData: invokeSuspend keeps the incoming value in
 * result and re-enters refreshData with itself as continuation.
 */
package app.account;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshDataContinuation extends ContinuationImpl {
	public Object result;

	public int label;

	public final UserDataRepository this$0;

	public RefreshDataContinuation(UserDataRepository userDataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userDataRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        int i = this.label;
		this.result = obj;
		// Existing bits survive the OR: label 0 becomes -2147483648.
		this.label = i | Integer.MIN_VALUE;
		Object refreshData = this.this$0.refreshData(this);
        // Only a non-suspended value is boxed in Result.
        return refreshData == CoroutineSingletons.COROUTINE_SUSPENDED
            ? refreshData
            : new Result(refreshData);
	}
}
