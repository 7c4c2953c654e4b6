/*
 * Two-argument suspend function that ignores its CoroutineScope argument and returns
 * TextLoader.load applied to the text given at construction. create copies that text into a new
 * instance, and invoke runs the new instance's body at once.
 */
package app.player.state2;

import app.util.ComposeUiHelpers;
import billing.TextLoader;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StringLoader extends SuspendLambda implements Function2 {
    public final String text;

    public StringLoader(String str, Continuation continuation2) {
        super(2, continuation2);
        this.text = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new StringLoader(this.text, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StringLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result is rethrown before any load happens.
        ComposeUiHelpers.throwIfFailure(obj);
        return TextLoader.load(this.text);
    }
}
