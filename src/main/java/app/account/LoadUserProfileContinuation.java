/*
 * Resume state for UserDataRepository.loadUserProfile, which takes only a continuation.
 * invokeSuspend saves the resumed value and calls it again with this object.
 */
package app.account;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadUserProfileContinuation extends ContinuationImpl {
	public Object result;

	public int label;

	public final UserDataRepository this$0;

	public LoadUserProfileContinuation(UserDataRepository userDataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userDataRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        int i = this.label;
		this.result = obj;
		// Label 1 becomes -2147483647; only the sign bit changes.
		this.label = i | Integer.MIN_VALUE;
		Object loadUserProfile = this.this$0.loadUserProfile(this);
        // A suspension marker returns unboxed; a finished value is wrapped in Result.
        return loadUserProfile == CoroutineSingletons.COROUTINE_SUSPENDED
            ? loadUserProfile
            : new Result(loadUserProfile);
	}
}
