/*
 * Resume state for UserDataRepository.setFavorite. invokeSuspend stores the resumed value and
 * calls setFavorite again with null, null, false and this object.
 */
package app.account;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SetFavoriteContinuation extends ContinuationImpl {
	public Object result;

	public int label;

	public final UserDataRepository this$0;

	public SetFavoriteContinuation(UserDataRepository userDataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userDataRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        int i = this.label;
		this.result = obj;
		// Label 1 becomes -2147483647 after the OR.
		this.label = i | Integer.MIN_VALUE;
		Object favorite = this.this$0.setFavorite(null, null, false, this);
        // COROUTINE_SUSPENDED returns bare; any other outcome is boxed in Result.
        return favorite == CoroutineSingletons.COROUTINE_SUSPENDED
            ? favorite
            : new Result(favorite);
	}
}
