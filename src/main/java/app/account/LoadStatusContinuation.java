/*
 * Resume state for UserDataRepository.loadStatus: invokeSuspend records the resumed value, marks
 * label and calls loadStatus again with itself as continuation.
 */
package app.account;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadStatusContinuation extends ContinuationImpl {
	public Object result;

	public int label;

	public final UserDataRepository this$0;

	public LoadStatusContinuation(UserDataRepository userDataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userDataRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        int i = this.label;
		this.result = obj;
		// Label 2 becomes -2147483646 after ORing in Integer.MIN_VALUE.
		this.label = i | Integer.MIN_VALUE;
		Object loadStatus = this.this$0.loadStatus(this);
        // COROUTINE_SUSPENDED is returned bare; anything else goes into Result.
        return loadStatus == CoroutineSingletons.COROUTINE_SUSPENDED
            ? loadStatus
            : new Result(loadStatus);
	}
}
