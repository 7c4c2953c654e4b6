/*
 * Resume state for UserDataRepository.loadSettings. invokeSuspend keeps the resumed value and
 * re-enters loadSettings with this object as its only argument.
 */
package app.account;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadSettingsContinuation extends ContinuationImpl {
	public Object result;

	public int label;

	public final UserDataRepository this$0;

	public LoadSettingsContinuation(UserDataRepository userDataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userDataRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        int i = this.label;
		this.result = obj;
		// Sign bit added, low bits kept: label 1 becomes -2147483647.
		this.label = i | Integer.MIN_VALUE;
		Object loadSettings = this.this$0.loadSettings(this);
        // Only a non-suspended outcome is boxed in Result.
        return loadSettings == CoroutineSingletons.COROUTINE_SUSPENDED
            ? loadSettings
            : new Result(loadSettings);
	}
}
