/*
 * Resume state for UserDataRepository.refreshToken. invokeSuspend saves the resumed value, marks
 * label and calls refreshToken again with this object.
 */
package app.account;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshTokenContinuation extends ContinuationImpl {
	public Object result;

	public int label;

	public final UserDataRepository this$0;

	public RefreshTokenContinuation(UserDataRepository userDataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userDataRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        int i = this.label;
		this.result = obj;
		// Adds bit 31 to the current label: 2 becomes -2147483646.
		this.label = i | Integer.MIN_VALUE;
		Object refreshToken = this.this$0.refreshToken(this);
        // A suspension marker is returned unboxed; anything else is wrapped in Result.
        return refreshToken == CoroutineSingletons.COROUTINE_SUSPENDED
            ? refreshToken
            : new Result(refreshToken);
	}
}
