/*
 * A coroutine body that sends its payload string through recorder.config.send. create and invoke
 * both build a fresh instance carrying the same recorder, payload and mode, and invoke runs
 * invokeSuspend on that instance at once with Unit. Modes 0 and 1 follow identical code, so the
 * mode is only passed from one instance to the next.
 */
package app.replay;

import coroutine.Continuation2;
import core.Unit;
import coroutineimpl.SuspendLambda;
import coroutines.CoroutineScope;
import intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import app.util.ComposeUiHelpers;

public final class ReplayCoroutine extends SuspendLambda implements Function2 {
    public final int mode;
    public final EventUploader recorder;
    public final String payload;

    public ReplayCoroutine(EventUploader eventUploader, String payload, Continuation2 continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.recorder = eventUploader;
        this.payload = payload;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        // Keeps this instance's mode when a new instance is bound to the given continuation.
        switch (this.mode) {
            case 0:
                return new ReplayCoroutine(this.recorder, this.payload, continuation, 0);
            default:
                return new ReplayCoroutine(this.recorder, this.payload, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation2 continuation = (Continuation2) completion;
        switch (this.mode) {
            case 0:
                Unit unit = Unit.INSTANCE;
                // The new instance is bound to the caller's completion continuation rather than to
                // this instance's own.
                ReplayCoroutine sendCoroutine = new ReplayCoroutine(this.recorder, this.payload, continuation, 0);
                sendCoroutine.invokeSuspend(unit);
                return unit;
            default:
                Unit unit2 = Unit.INSTANCE;
                ReplayCoroutine replayCoroutine = new ReplayCoroutine(this.recorder, this.payload, continuation, 1);
                replayCoroutine.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        String str = this.payload;
        EventUploader eventUploader = this.recorder;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.mode) {
            case 0:
                // The incoming result goes through ComposeUiHelpers.throwIfFailure before the
                // payload is sent. The body has no suspension point, so it returns Unit directly
                // and never returns COROUTINE_SUSPENDED.
                ComposeUiHelpers.throwIfFailure(result);
                eventUploader.config.send(str);
                return unit;
            default:
                ComposeUiHelpers.throwIfFailure(result);
                eventUploader.config.send(str);
                return unit;
        }
    }
}
