/*
 * Resume state for UserDataRepository.updateDeviceSettings. invokeSuspend records the resumed
 * value and re-enters updateDeviceSettings with four nulls and this object as continuation.
 */
package app.account;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateDeviceSettingsContinuation extends ContinuationImpl {
	public Object result;

	public int label;

	public final UserDataRepository this$0;

	public UpdateDeviceSettingsContinuation(UserDataRepository userDataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userDataRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        int i = this.label;
		this.result = obj;
		// Adds bit 31 and keeps the rest: label 2 becomes -2147483646.
		this.label = i | Integer.MIN_VALUE;
		Object updateDeviceSettings = this.this$0.updateDeviceSettings(null, null, null, null, this);
        // Only a non-suspended outcome is boxed in Result.
        return updateDeviceSettings == CoroutineSingletons.COROUTINE_SUSPENDED
            ? updateDeviceSettings
            : new Result(updateDeviceSettings);
	}
}
