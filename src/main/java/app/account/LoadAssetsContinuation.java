/*
 * Resume state for UserDataRepository.loadAssets, which takes only a continuation. invokeSuspend
 * saves the resumed value and calls loadAssets again with this object.
 */
package app.account;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadAssetsContinuation extends ContinuationImpl {
	public Object result;

	public int label;

	public final UserDataRepository this$0;

	public LoadAssetsContinuation(UserDataRepository userDataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userDataRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        int i = this.label;
		this.result = obj;
		// Label 1 becomes -2147483647; the sign bit is added to the kept low bits.
		this.label = i | Integer.MIN_VALUE;
		Object loadAssets = this.this$0.loadAssets(this);
        // Only non-suspended results are boxed.
        return loadAssets == CoroutineSingletons.COROUTINE_SUSPENDED
            ? loadAssets
            : new Result(loadAssets);
	}
}
