/*
 * Suspend lambda that accepts a MikaConfigurationResponse and completes with Unit without using
 * it. create ignores the response and builds a fresh instance, and invoke runs that instance
 * immediately.
 */
package app.main;

import kotlin.ResultKt;
import app1001.common.domain.model.mika.MikaConfigurationResponse;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class MikaConfigSuspendLambda extends SuspendLambda implements Function2<MikaConfigurationResponse, Continuation<? super Unit>, Object> {

    public MikaConfigSuspendLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MikaConfigSuspendLambda(2, continuation);
    }

    @Override
    public final Object invoke(MikaConfigurationResponse mikaConfigurationResponse, Continuation<? super Unit> continuation) {
        return ((MikaConfigSuspendLambda) create(mikaConfigurationResponse, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result passed in is thrown here; any other input ends in Unit.INSTANCE with no
        // further effect.
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}
