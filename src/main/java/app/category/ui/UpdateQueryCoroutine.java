/*
 * A two-argument suspend lambda that passes each value it receives, as a String query, to the view
 * model's setQuery$app. create stores the value in a new instance, and invoke runs that instance's
 * body at once.
 */
package app.category.ui;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

public final class UpdateQueryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object value;
   public final CategoryViewModel viewModel;

   public UpdateQueryCoroutine(CategoryViewModel viewModel, Continuation continuation) {
      super(2, continuation);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      UpdateQueryCoroutine coroutine = new UpdateQueryCoroutine(this.viewModel, continuation);
      // invokeSuspend reads the query from value, so value must be set before the body runs.
      coroutine.value = value;
      return coroutine;
   }

   @Override
   public final Object invoke(Object query, Object continuation) {
      // A new instance for each call keeps every query in its own frame.
      UpdateQueryCoroutine coroutine = (UpdateQueryCoroutine)this.create(query, (Continuation)continuation);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      // A value that is not a String throws ClassCastException; null passes the cast and is
      // forwarded.
      String query = (String)this.value;
      this.viewModel.setQuery$app(query);
      return Unit.INSTANCE;
   }
}
