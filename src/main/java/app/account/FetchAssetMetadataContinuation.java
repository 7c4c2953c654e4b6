/*
 * Resume state for UserDataRepository.fetchAssetMetadata. On each resume invokeSuspend saves the
 * value, sets the sign bit of label and calls fetchAssetMetadata again with itself as
 * continuation.
 */
package app.account;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchAssetMetadataContinuation extends ContinuationImpl {
	public Object result;

	public int label;

	public final UserDataRepository this$0;

	public FetchAssetMetadataContinuation(UserDataRepository userDataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userDataRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        int i = this.label;
		this.result = obj;
		// The OR keeps existing bits, so label 1 becomes -2147483647.
		this.label = i | Integer.MIN_VALUE;
		Object fetchAssetMetadata = this.this$0.fetchAssetMetadata(null, this);
        // Non-suspended results are boxed in Result before returning.
        return fetchAssetMetadata == CoroutineSingletons.COROUTINE_SUSPENDED
            ? fetchAssetMetadata
            : new Result(fetchAssetMetadata);
	}
}
