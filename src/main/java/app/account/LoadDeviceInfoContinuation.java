/*
 * Resume state for UserDataRepository.loadDeviceInfo. invokeSuspend stores the resumed value,
 * marks label and calls loadDeviceInfo again with this object as continuation.
 */
package app.account;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadDeviceInfoContinuation extends ContinuationImpl {
	public Object result;

	public int label;

	public final UserDataRepository this$0;

	public LoadDeviceInfoContinuation(UserDataRepository userDataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userDataRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        int i = this.label;
		this.result = obj;
		// Label 1 becomes -2147483647, with the low bits unchanged beneath the sign bit.
		this.label = i | Integer.MIN_VALUE;
		Object loadDeviceInfo = this.this$0.loadDeviceInfo(null, this);
        // A suspension marker returns bare; other outcomes are boxed in Result.
        return loadDeviceInfo == CoroutineSingletons.COROUTINE_SUSPENDED
            ? loadDeviceInfo
            : new Result(loadDeviceInfo);
	}
}
