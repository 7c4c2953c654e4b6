/*
 * Resume state for UserDataRepository.updateItem. invokeSuspend keeps the resumed value, flags
 * label and calls updateItem again with two nulls and itself.
 */
package app.account;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateItemContinuation extends ContinuationImpl {
	public Object result;

	public int label;

	public final UserDataRepository this$0;

	public UpdateItemContinuation(UserDataRepository userDataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userDataRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        int i = this.label;
		this.result = obj;
		// Label 3 becomes -2147483645; the low bits survive.
		this.label = i | Integer.MIN_VALUE;
		Object updateItem = this.this$0.updateItem(null, null, this);
        // A suspension marker passes through; a finished value is wrapped in Result.
        return updateItem == CoroutineSingletons.COROUTINE_SUSPENDED
            ? updateItem
            : new Result(updateItem);
	}
}
