/*
 * Resume state for UserDataRepository.submitRating: invokeSuspend saves the resumed value, marks
 * label and re-enters submitRating with null, null, 0 and itself.
 */
package app.account;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SubmitRatingContinuation extends ContinuationImpl {
	public Object result;

	public int label;

	public final UserDataRepository this$0;

	public SubmitRatingContinuation(UserDataRepository userDataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userDataRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        int i = this.label;
		this.result = obj;
		// Sets bit 31 and keeps the rest: label 2 becomes -2147483646.
		this.label = i | Integer.MIN_VALUE;
		Object submitRating = this.this$0.submitRating(null, null, 0, this);
        // Only a non-suspended result is wrapped in Result.
        return submitRating == CoroutineSingletons.COROUTINE_SUSPENDED
            ? submitRating
            : new Result(submitRating);
	}
}
