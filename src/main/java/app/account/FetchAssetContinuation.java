/*
 * Resume state for UserDataRepository.fetchAsset. invokeSuspend stores the resumed value, flags
 * label and re-enters fetchAsset with this object as continuation.
 */
package app.account;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchAssetContinuation extends ContinuationImpl {
	/**
	 * Value most recently passed to invokeSuspend.
	 */
	public Object result;

	public int label;

	public final UserDataRepository this$0;

	public FetchAssetContinuation(UserDataRepository userDataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userDataRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        int i = this.label;
		this.result = obj;
		// Label 3 becomes -2147483645: the sign bit is added and nothing else changes.
		this.label = i | Integer.MIN_VALUE;
		Object fetchAsset = this.this$0.fetchAsset(null, this);
        return fetchAsset == CoroutineSingletons.COROUTINE_SUSPENDED
            ? fetchAsset
            : new Result(fetchAsset);
	}
}
