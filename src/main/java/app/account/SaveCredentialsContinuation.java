/*
 * Resume state for UserDataRepository.saveCredentials: invokeSuspend keeps the resumed value,
 * flags label and re-enters saveCredentials with two nulls and itself.
 */
package app.account;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveCredentialsContinuation extends ContinuationImpl {
	public Object result;

	public int label;

	public final UserDataRepository this$0;

	public SaveCredentialsContinuation(UserDataRepository userDataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userDataRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        int i = this.label;
		this.result = obj;
		// Only the sign bit is added: label 3 becomes -2147483645.
		this.label = i | Integer.MIN_VALUE;
		Object saveCredentials = this.this$0.saveCredentials(null, null, this);
        // A suspension marker passes through unboxed; other values go into Result.
        return saveCredentials == CoroutineSingletons.COROUTINE_SUSPENDED
            ? saveCredentials
            : new Result(saveCredentials);
	}
}
