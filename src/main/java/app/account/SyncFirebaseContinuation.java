/*
 * Resume state for UserDataRepository.syncFirebase. invokeSuspend stores the resumed value, flags
 * label and re-enters syncFirebase with itself as continuation.
 */
package app.account;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncFirebaseContinuation extends ContinuationImpl {
	public Object result;

	public int label;

	public final UserDataRepository this$0;

	public SyncFirebaseContinuation(UserDataRepository userDataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userDataRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        int i = this.label;
		this.result = obj;
		// Ors in the sign bit: label 1 becomes -2147483647.
		this.label = i | Integer.MIN_VALUE;
		Object syncFirebase = this.this$0.syncFirebase(this);
        // COROUTINE_SUSPENDED passes through; a finished value is boxed in Result.
        return syncFirebase == CoroutineSingletons.COROUTINE_SUSPENDED
            ? syncFirebase
            : new Result(syncFirebase);
	}
}
