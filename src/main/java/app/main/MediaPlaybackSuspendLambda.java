/*
 * Coroutine body, run with a CoroutineScope receiver, that asks the captured MainViewModel to
 * navigate to the player for one Media. create copies the view model and media into a new instance
 * and ignores the scope argument. invoke then runs that copy's invokeSuspend once, which rethrows
 * a failed Result and otherwise navigates with an OpenPlayerEffect and returns Unit.
 */
package app.main;

import app.navigation3.OpenPlayerEffect;
import kotlin.ResultKt;
import app1001.common.domain.model.Media;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class MediaPlaybackSuspendLambda extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MainViewModel this$0;
    /**
     * Media given to OpenPlayerEffect; it is set in the constructor and carried into every copy
     * made by create.
     */
    public final Media $media;

    public MediaPlaybackSuspendLambda(MainViewModel $receiver, Media media, Continuation $completion) {
        super(2, $completion);
        this.this$0 = $receiver;
        this.$media = media;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MediaPlaybackSuspendLambda(this.this$0, this.$media, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((MediaPlaybackSuspendLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.this$0.navigate(new OpenPlayerEffect(this.$media));
        return Unit.INSTANCE;
    }
}
