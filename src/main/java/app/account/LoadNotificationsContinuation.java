/*
 * Resume state for UserDataRepository.loadNotifications: invokeSuspend saves the incoming value,
 * flags label and calls loadNotifications again with itself as sole argument.
 */
package app.account;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadNotificationsContinuation extends ContinuationImpl {
	public Object result;

	public int label;

	public final UserDataRepository this$0;

	public LoadNotificationsContinuation(UserDataRepository userDataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userDataRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        int i = this.label;
		this.result = obj;
		// Keeps the existing bits: label 0 becomes -2147483648.
		this.label = i | Integer.MIN_VALUE;
		Object loadNotifications = this.this$0.loadNotifications(this);
        // A suspension marker is passed through; a finished value is boxed in Result.
        return loadNotifications == CoroutineSingletons.COROUTINE_SUSPENDED
            ? loadNotifications
            : new Result(loadNotifications);
	}
}
