/*
 * Resume state for UserDataRepository.clearSession: invokeSuspend keeps the resumed value in
 * result, marks label and re-enters clearSession with itself as the only argument.
 */
package app.account;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClearSessionContinuation extends ContinuationImpl {
	public Object result;

	public int label;

	public final UserDataRepository this$0;

	public ClearSessionContinuation(UserDataRepository userDataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userDataRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        int i = this.label;
		this.result = obj;
		// Label 1 becomes -2147483647; the low bits survive under the sign bit.
		this.label = i | Integer.MIN_VALUE;
		Object clearSession = this.this$0.clearSession(this);
        // COROUTINE_SUSPENDED returns bare; other values are returned in Result.
        return clearSession == CoroutineSingletons.COROUTINE_SUSPENDED
            ? clearSession
            : new Result(clearSession);
	}
}
