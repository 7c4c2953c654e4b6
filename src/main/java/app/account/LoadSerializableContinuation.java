/*
 * Resume state for UserDataRepository.loadSerializable. invokeSuspend stores the resumed value,
 * flags label and calls loadSerializable again with null and itself.
 */
package app.account;

import java.io.Serializable;
import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadSerializableContinuation extends ContinuationImpl {
	public Object result;

	public int label;

	public final UserDataRepository this$0;

	public LoadSerializableContinuation(UserDataRepository userDataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userDataRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        int i = this.label;
		this.result = obj;
		// Label 3 becomes -2147483645 once the sign bit is set.
		this.label = i | Integer.MIN_VALUE;
		// The Serializable type still admits COROUTINE_SUSPENDED, because every Java enum is
		// Serializable.
		Serializable loadSerializable = this.this$0.loadSerializable(null, this);
        return loadSerializable == CoroutineSingletons.COROUTINE_SUSPENDED
            ? loadSerializable
            : new Result(loadSerializable);
	}
}
