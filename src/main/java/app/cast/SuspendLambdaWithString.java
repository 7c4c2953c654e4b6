package app.cast;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that reads the default KID of the stream manifest at [name] ("" when none).
 */
public final class SuspendLambdaWithString extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String name;

    public SuspendLambdaWithString(String name, Continuation completion) {
        super(2, completion);
        this.name = name;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SuspendLambdaWithString(this.name, completion);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        // Builds a new instance for this start and runs it at once with Unit.
        return ((SuspendLambdaWithString) this.create(receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is thrown before loading.
        ResultKt.throwOnFailure(result);
        // The key read is the body's result; no suspension happens here.
        return StreamKeyReaderKt.readDefaultKid(this.name);
    }
}
