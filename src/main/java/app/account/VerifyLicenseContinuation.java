/*
 * Resume state for UserDataRepository.verifyLicense, which takes only a continuation.
 * invokeSuspend stores the resumed value and re-enters it with this object.
 */
package app.account;

import java.io.Serializable;
import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VerifyLicenseContinuation extends ContinuationImpl {
	public Object result;

	public int label;

	public final UserDataRepository this$0;

	public VerifyLicenseContinuation(UserDataRepository userDataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userDataRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        int i = this.label;
		this.result = obj;
		// Sign bit added: label 0 becomes -2147483648.
		this.label = i | Integer.MIN_VALUE;
		// Serializable still covers COROUTINE_SUSPENDED, since every Java enum is Serializable.
		Serializable verifyLicense = this.this$0.verifyLicense(this);
        return verifyLicense == CoroutineSingletons.COROUTINE_SUSPENDED
            ? verifyLicense
            : new Result(verifyLicense);
	}
}
