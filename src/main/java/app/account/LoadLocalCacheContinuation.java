/*
 * Resume state for UserDataRepository.loadLocalCache, which takes only a continuation.
 * invokeSuspend stores the resumed value and re-enters it with this object.
 */
package app.account;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadLocalCacheContinuation extends ContinuationImpl {
	public Object result;

	public int label;

	public final UserDataRepository this$0;

	public LoadLocalCacheContinuation(UserDataRepository userDataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userDataRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        int i = this.label;
		this.result = obj;
		// Adds the sign bit only: label 2 becomes -2147483646.
		this.label = i | Integer.MIN_VALUE;
		Object loadLocalCache = this.this$0.loadLocalCache(this);
        // COROUTINE_SUSPENDED comes back unboxed; anything else is wrapped in Result.
        return loadLocalCache == CoroutineSingletons.COROUTINE_SUSPENDED
            ? loadLocalCache
            : new Result(loadLocalCache);
	}
}
