/*
 * A three-argument suspend lambda that ignores its collector and error arguments and atomically
 * replaces the view model's state. The new state is a copy that keeps every field except the third
 * and fourth copy arguments, which become false and true.
 */
package app.category.ui;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class ClearLoadingOnFailureCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
   public final CategoryViewModel viewModel;

   public ClearLoadingOnFailureCoroutine(CategoryViewModel viewModel, Continuation continuation) {
      super(3, continuation);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object collector, Object error, Object continuation) {
      // Each call gets a new instance bound to the caller's continuation, and its body runs
      // straight away. Because nothing suspends, Unit is returned.
      ClearLoadingOnFailureCoroutine coroutine = new ClearLoadingOnFailureCoroutine(viewModel, (Continuation)continuation);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed result passed in is rethrown before any state is touched.
      ResultKt.throwOnFailure(result);
      MutableStateFlow state = viewModel.createState();

      // Retries until the updated state is stored atomically.
      CategoryDataState current;
      // The loop retries whenever compareAndSet sees a value other than the one just read, so
      // concurrent changes are copied forward rather than lost.
      do {
         current = (CategoryDataState) state.getValue();
      } while (!state.compareAndSet(current, current.copy(current.getTitle(), current.getItems(), false, true, current.getOffset(), current.getHasMorePage(), current.getAssetType(), current.getTemplate(), current.getOvpPageSize())));

      return Unit.INSTANCE;
   }
}
