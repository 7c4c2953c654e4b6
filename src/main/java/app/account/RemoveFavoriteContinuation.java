/*
 * Resume state for UserDataRepository.removeFavorite. invokeSuspend records the resumed value and
 * calls removeFavorite again with null for both arguments and this object as continuation.
 */
package app.account;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RemoveFavoriteContinuation extends ContinuationImpl {
	public Object result;

	public int label;

	public final UserDataRepository this$0;

	public RemoveFavoriteContinuation(UserDataRepository userDataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userDataRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        int i = this.label;
		this.result = obj;
		// Label 0 becomes -2147483648 with the sign bit set.
		this.label = i | Integer.MIN_VALUE;
		Object removeFavorite = this.this$0.removeFavorite(null, null, this);
        // Non-suspended outcomes are boxed in Result.
        return removeFavorite == CoroutineSingletons.COROUTINE_SUSPENDED
            ? removeFavorite
            : new Result(removeFavorite);
	}
}
