package app.category.ui;

import Mc.B_2;

import coroutine.Continuation2;

import app.util.ComposeUiHelpers;

import kotlin.jvm.functions.Function3;

import ze.r0_2;

public final class ClearLoadingOnRetryCoroutine extends Sc.i_2 implements Function3 {
   public final CategoryViewModel viewModel;

   public ClearLoadingOnRetryCoroutine(CategoryViewModel viewModel, Continuation2 continuation) {
      super(3, continuation);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object collector, Object error, Object continuation) {
      // Only the continuation is used. The collector and the error are dropped.
      ClearLoadingOnRetryCoroutine coroutine = new ClearLoadingOnRetryCoroutine(viewModel, (Continuation2)continuation);
      B_2 unit = B_2.a;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Rc.a_2 suspended = Rc.a_2.COROUTINE_SUSPENDED;
      ComposeUiHelpers.throwIfFailure(result);
      r0_2 state = viewModel.state;

      // Retries until the updated state is stored atomically.
      CategoryDataState current;
      // A failed k means state moved after the read. The loop rereads it and recopies, keeping the
      // other fields' latest values.
      do {
         current = (CategoryDataState) state.getValue();
      } while (!state.k(current, CategoryDataState.copy(current, null, false, true, 0, false, null, null, 0, 499)));

      return B_2.a;
   }
}
