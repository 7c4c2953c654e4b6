/*
 * Resume state for UserDataRepository.getFavorites. invokeSuspend records the resumed value, flags
 * label and re-enters getFavorites with null and itself.
 */
package app.account;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetFavoritesContinuation extends ContinuationImpl {
	public Object result;

	public int label;

	public final UserDataRepository this$0;

	public GetFavoritesContinuation(UserDataRepository userDataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userDataRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        int i = this.label;
		this.result = obj;
		// Keeps the low bits under the sign bit: label 1 becomes -2147483647.
		this.label = i | Integer.MIN_VALUE;
		Object favorites = this.this$0.getFavorites(null, this);
        // Non-suspended outcomes are boxed in Result.
        return favorites == CoroutineSingletons.COROUTINE_SUSPENDED
            ? favorites
            : new Result(favorites);
	}
}
