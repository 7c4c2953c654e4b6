/*
 * Resume state for UserDataRepository.updateDeviceName: invokeSuspend stores the resumed value,
 * flags label and calls updateDeviceName again with two nulls and itself.
 */
package app.account;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateDeviceNameContinuation extends ContinuationImpl {
	public Object result;

	public int label;

	public final UserDataRepository this$0;

	public UpdateDeviceNameContinuation(UserDataRepository userDataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userDataRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        int i = this.label;
		this.result = obj;
		// Label 1 becomes -2147483647 once Integer.MIN_VALUE is ORed in.
		this.label = i | Integer.MIN_VALUE;
		Object updateDeviceName = this.this$0.updateDeviceName(null, null, this);
        // COROUTINE_SUSPENDED goes back unboxed; other values are boxed in Result.
        return updateDeviceName == CoroutineSingletons.COROUTINE_SUSPENDED
            ? updateDeviceName
            : new Result(updateDeviceName);
	}
}
