/*
 * Resume state for UserDataRepository.deleteUser. invokeSuspend records the value it resumes with,
 * flags label and calls deleteUser again with null and this object.
 */
package app.account;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DeleteUserContinuation extends ContinuationImpl {
	public Object result;

	public int label;

	public final UserDataRepository this$0;

	public DeleteUserContinuation(UserDataRepository userDataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userDataRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        int i = this.label;
		this.result = obj;
		// Sign bit on, low bits kept: label 0 becomes -2147483648.
		this.label = i | Integer.MIN_VALUE;
		Object deleteUser = this.this$0.deleteUser(null, this);
        // A suspension marker passes through unboxed; any other outcome is boxed in Result.
        return deleteUser == CoroutineSingletons.COROUTINE_SUSPENDED
            ? deleteUser
            : new Result(deleteUser);
	}
}
