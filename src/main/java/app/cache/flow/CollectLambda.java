/*
 * Two-argument suspendable function that launches a RemoteFetchLambda on the background
 * dispatcher, built from the stored source and action. The result of invokeSuspend is whatever
 * launch returns. create copies source and action into a fresh instance and puts the
 * CoroutineScope argument in its L$0. invoke then runs invokeSuspend on that copy, so a call never
 * changes the instance it was made on.
 */
package app.cache.flow;

import app.util.ComposeUiHelpers;
import coroutine.Continuation2;
import dispatch.BackgroundDispatcher;
import functions.Function1;
import intrinsics.CoroutineSingletons;
import scope.CoroutineLauncher;
import scope.CoroutineScope;
import scope.Dispatchers;
import stdlib.Unit;
import suspending.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class CollectLambda extends SuspendLambda implements Function2 {
   public Object L$0;
   public final SuspendLambda $source;
   public final SuspendLambda $action;

   public CollectLambda(Function1 source, Function2 action, Continuation2 completion) {
      super(2, completion);
      this.$source = (SuspendLambda) source;
      this.$action = (SuspendLambda) action;
   }

   @Override
   public final Continuation2 create(Object value, Continuation2 completion) {
      CollectLambda lambda = new CollectLambda((Function1) this.$source, (Function2) this.$action, completion);
      lambda.L$0 = value;
      return lambda;
   }

   @Override
   public final Object invoke(Object receiver, Object completion) {
      return ((CollectLambda) this.create((CoroutineScope) receiver, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed resume value is rethrown here, before anything is launched.
      ComposeUiHelpers.throwIfFailure(result);
      CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
      BackgroundDispatcher dispatcher = Dispatchers.background;
      SuspendLambda action = this.$action;
      SuspendLambda source = this.$source;
      // The fetch lambda gets a null completion, and null and 2 go to launch exactly as given.
      return CoroutineLauncher.launch(coroutineScope, dispatcher, null, new RemoteFetchLambda((Function1) source, (Function2) action, null), 2);
   }
}
