package app.category.ui;

import Mc.B_2;

import coroutine.Continuation2;

import app.util.ComposeUiHelpers;

import kotlin.jvm.functions.Function2;

public final class UpdateQueryCoroutine extends Sc.i_2 implements Function2 {
   public Object value;
   public final CategoryViewModel viewModel;

   public UpdateQueryCoroutine(CategoryViewModel viewModel, Continuation2 continuation) {
      super(2, continuation);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation2 create(Object value, Continuation2 continuation) {
      UpdateQueryCoroutine coroutine = new UpdateQueryCoroutine(this.viewModel, continuation);
      // The emitted query is kept on the new instance so invokeSuspend can read it.
      coroutine.value = value;
      return coroutine;
   }

   @Override
   public final Object invoke(Object query, Object continuation) {
      // Each emitted query gets its own instance, which runs synchronously and yields unit.
      UpdateQueryCoroutine coroutine = (UpdateQueryCoroutine)this.create(query, (Continuation2)continuation);
      B_2 unit = B_2.a;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Rc.a_2 suspended = Rc.a_2.COROUTINE_SUSPENDED;
      ComposeUiHelpers.throwIfFailure(result);
      // value must be a String or null, or the cast throws ClassCastException.
      String query = (String)this.value;
      this.viewModel.searchQuery = query;
      return B_2.a;
   }
}
