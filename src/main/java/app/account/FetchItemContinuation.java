/*
 * Resume state for UserDataRepository.fetchItem. invokeSuspend keeps the resumed value and
 * re-enters fetchItem, passing null and this object.
 */
package app.account;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchItemContinuation extends ContinuationImpl {
	public Object result;

	public int label;

	public final UserDataRepository this$0;

	public FetchItemContinuation(UserDataRepository userDataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userDataRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        int i = this.label;
		this.result = obj;
		// Sets bit 31 and preserves the rest: label 0 becomes -2147483648.
		this.label = i | Integer.MIN_VALUE;
		Object fetchItem = this.this$0.fetchItem(null, this);
        // COROUTINE_SUSPENDED passes through unchanged; anything else is wrapped in Result.
        return fetchItem == CoroutineSingletons.COROUTINE_SUSPENDED
            ? fetchItem
            : new Result(fetchItem);
	}
}
