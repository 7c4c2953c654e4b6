/*
 * Resume state for UserDataRepository.addFavorite: invokeSuspend saves the resumed value, flags
 * label and calls addFavorite again with itself as continuation.
 */
package app.account;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AddFavoriteContinuation extends ContinuationImpl {
	public Object result;

	public int label;

	public final UserDataRepository this$0;

	public AddFavoriteContinuation(UserDataRepository userDataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userDataRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        int i = this.label;
		this.result = obj;
		// ORing Integer.MIN_VALUE keeps the low bits: label 0 becomes -2147483648.
		this.label = i | Integer.MIN_VALUE;
		Object addFavorite = this.this$0.addFavorite(null, this);
        // A suspension marker is returned unboxed, so no result reaches the completion yet.
        return addFavorite == CoroutineSingletons.COROUTINE_SUSPENDED
            ? addFavorite
            : new Result(addFavorite);
	}
}
