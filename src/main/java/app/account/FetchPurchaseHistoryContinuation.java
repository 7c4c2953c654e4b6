/*
 * Resume state for UserDataRepository.fetchPurchaseHistory. invokeSuspend stores the resumed value
 * in result, marks label and calls fetchPurchaseHistory again with this object as continuation.
 */
package app.account;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchPurchaseHistoryContinuation extends ContinuationImpl {
	public Object result;

	public int label;

	public final UserDataRepository this$0;

	public FetchPurchaseHistoryContinuation(UserDataRepository userDataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userDataRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        int i = this.label;
		this.result = obj;
		// Only the sign bit is added: label 2 becomes -2147483646.
		this.label = i | Integer.MIN_VALUE;
		Object fetchPurchaseHistory = this.this$0.fetchPurchaseHistory(null, this);
        // A suspension marker returns bare; a finished value is boxed in Result.
        return fetchPurchaseHistory == CoroutineSingletons.COROUTINE_SUSPENDED
            ? fetchPurchaseHistory
            : new Result(fetchPurchaseHistory);
	}
}
