/*
 * Resume state for UserDataRepository.registerDevice: invokeSuspend stores the resumed value,
 * flags label and re-enters registerDevice with null and itself.
 */
package app.account;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RegisterDeviceContinuation extends ContinuationImpl {
	public Object result;

	public int label;

	public final UserDataRepository this$0;

	public RegisterDeviceContinuation(UserDataRepository userDataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userDataRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        int i = this.label;
		this.result = obj;
		// Low bits are kept beneath the sign bit: label 1 becomes -2147483647.
		this.label = i | Integer.MIN_VALUE;
		Object registerDevice = this.this$0.registerDevice(null, this);
        // COROUTINE_SUSPENDED comes back bare; a completed value is boxed in Result.
        return registerDevice == CoroutineSingletons.COROUTINE_SUSPENDED
            ? registerDevice
            : new Result(registerDevice);
	}
}
