/*
 * Resume state for UserDataRepository.syncData. invokeSuspend records the resumed value and calls
 * syncData again with this object as its only argument.
 */
package app.account;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncDataContinuation extends ContinuationImpl {
	public Object result;

	public int label;

	public final UserDataRepository this$0;

	public SyncDataContinuation(UserDataRepository userDataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userDataRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        int i = this.label;
		this.result = obj;
		// Label 0 becomes -2147483648; existing bits are kept.
		this.label = i | Integer.MIN_VALUE;
		Object syncData = this.this$0.syncData(this);
        // A suspension marker returns unboxed; other outcomes are boxed in Result.
        return syncData == CoroutineSingletons.COROUTINE_SUSPENDED
            ? syncData
            : new Result(syncData);
	}
}
