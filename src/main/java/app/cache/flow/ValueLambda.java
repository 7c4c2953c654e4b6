/*
 * Suspendable identity function. invoke uses create to put its argument into a fresh instance's
 * L$0, and invokeSuspend on that copy returns the argument unchanged. If the resume value is a
 * failure, it throws first instead.
 */
package app.cache.flow;

import app.util.ComposeUiHelpers;
import coroutine.Continuation2;
import intrinsics.CoroutineSingletons;
import stdlib.Unit;
import suspending.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class ValueLambda extends SuspendLambda implements Function2 {
   public Object L$0;

   public ValueLambda(int arity, Continuation2 completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation2 create(Object value, Continuation2 completion) {
      // The copy always gets arity 2, whatever arity this instance was built with.
      ValueLambda lambda = new ValueLambda(2, completion);
      lambda.L$0 = value;
      return lambda;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((ValueLambda) this.create(value, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ComposeUiHelpers.throwIfFailure(result);
      Object value = this.L$0;
      return value;
   }
}
