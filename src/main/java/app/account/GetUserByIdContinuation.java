/*
 * Resume state for UserDataRepository.getUserById: invokeSuspend saves the incoming value and
 * calls getUserById again with this object as continuation.
 */
package app.account;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetUserByIdContinuation extends ContinuationImpl {
	public Object result;

	public int label;

	public final UserDataRepository this$0;

	public GetUserByIdContinuation(UserDataRepository userDataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userDataRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        int i = this.label;
		this.result = obj;
		// Label 0 becomes -2147483648 once the sign bit is ORed in.
		this.label = i | Integer.MIN_VALUE;
		Object userById = this.this$0.getUserById(null, this);
        // COROUTINE_SUSPENDED is returned unboxed; other values are returned in Result.
        return userById == CoroutineSingletons.COROUTINE_SUSPENDED
            ? userById
            : new Result(userById);
	}
}
