/*
 * Runs a suspend block under a catch-and-log guard: invoke builds a fresh instance through create,
 * then drives invokeSuspend with Unit. The body yields Unit; a thrown error is logged through
 * Timber and turned into a failure value, and every path returns its outcome boxed in Result.
 */
package app.account;

import app.util.ComposeUiHelpers;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import timber.log.Timber;

public final class RunCatchingWithLogLambda extends SuspendLambda implements Function2 {
	public Object receiver;

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
        // Arity 2 matches Function2: the scope plus the continuation.
        RunCatchingWithLogLambda lambda = new RunCatchingWithLogLambda(2, continuation);

        lambda.receiver = obj;
        return lambda;
	}

	@Override // kotlin.jvm.functions.Function2
	public final Object invoke(Object obj, Object obj2) {
        return ((RunCatchingWithLogLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        Object rawResult$iv;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Checks the incoming resume value before the block runs.
        ComposeUiHelpers.throwIfFailure(obj);
        CoroutineScope scope = (CoroutineScope) this.receiver;

        try {
            Object result = Unit.INSTANCE;
            rawResult$iv = result;
        } catch (Throwable e) {
            try {
                Object[] errorThrowable = new Object[1];
                Timber.Forest forest = Timber.Forest;
                // Timber applies this tag only to the next log call, so it must stay right before
                // d.
                forest.tag("runCatchingWithLog");
                errorThrowable[0] = e.getMessage();
                forest.d(e, "Error: %s", errorThrowable);
                rawResult$iv = ComposeUiHelpers.failureOf(e);
            } catch (Throwable e2) {
                // If logging itself throws, that second error becomes the failure instead.
                rawResult$iv = ComposeUiHelpers.failureOf(e2);
            }
        }
        return new Result(rawResult$iv);
	}

	public RunCatchingWithLogLambda(int i, Continuation continuation) {
        super(i, continuation);
	}
}
