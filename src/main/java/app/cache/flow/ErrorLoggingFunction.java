/*
 * Flow error handler that takes a collector and a throwable and behaves in one of seven ways,
 * chosen by variant. invoke builds a fresh instance with the same variant and the throwable in
 * L$0, then runs its invokeSuspend at once. Variant 0 logs at debug level under the tag
 * CacheDataUtils and rethrows the same throwable. Variant 2 logs at info level. Every other
 * variant logs at debug level and returns Unit, so the error goes no further than the log. The
 * collector argument is cast but never read.
 */
package app.cache.flow;

import app.util.ComposeUiHelpers;
import coroutine.Continuation2;
import flow.FlowCollector;
import intrinsics.CoroutineSingletons;
import stdlib.Unit;
import suspending.SuspendLambda;

import kotlin.jvm.functions.Function3;

import timber.log.Timber;

public final class ErrorLoggingFunction extends SuspendLambda implements Function3 {
   public Throwable L$0;
   /**
    * Any value outside 0 to 5, negatives included, goes to the default branch in both methods,
    * which behaves as variant 6.
    */
   public final int variant;

   /**
    * invoke always passes 3 here, for receiver, error and completion.
    */
   public ErrorLoggingFunction(int arity, int variant, Continuation2 completion) {
      super(arity, completion);
      this.variant = variant;
   }

   @Override
   public final Object invoke(Object receiver, Object error, Object completion) {
      int variant = this.variant;
      FlowCollector collector = (FlowCollector) receiver;
      Throwable throwable = (Throwable) error;
      Continuation2 continuation = (Continuation2) completion;
      switch(variant) {
      case 0: {
         ErrorLoggingFunction function = new ErrorLoggingFunction(3, 0, continuation);
         function.L$0 = throwable;
         function.invokeSuspend(Unit.INSTANCE);
         // invokeSuspend always throws for variant 0, so this line is never reached.
         throw null;
      }
      case 1: {
         ErrorLoggingFunction function = new ErrorLoggingFunction(3, 1, continuation);
         function.L$0 = throwable;
         Unit unit = Unit.INSTANCE;
         function.invokeSuspend(unit);
         return unit;
      }
      case 2: {
         ErrorLoggingFunction function = new ErrorLoggingFunction(3, 2, continuation);
         function.L$0 = throwable;
         Unit unit = Unit.INSTANCE;
         function.invokeSuspend(unit);
         return unit;
      }
      case 3: {
         ErrorLoggingFunction function = new ErrorLoggingFunction(3, 3, continuation);
         function.L$0 = throwable;
         Unit unit = Unit.INSTANCE;
         function.invokeSuspend(unit);
         return unit;
      }
      case 4: {
         ErrorLoggingFunction function = new ErrorLoggingFunction(3, 4, continuation);
         function.L$0 = throwable;
         Unit unit = Unit.INSTANCE;
         function.invokeSuspend(unit);
         return unit;
      }
      case 5: {
         ErrorLoggingFunction function = new ErrorLoggingFunction(3, 5, continuation);
         function.L$0 = throwable;
         Unit unit = Unit.INSTANCE;
         function.invokeSuspend(unit);
         return unit;
      }
      default: {
         ErrorLoggingFunction function = new ErrorLoggingFunction(3, 6, continuation);
         function.L$0 = throwable;
         Unit unit = Unit.INSTANCE;
         function.invokeSuspend(unit);
         return unit;
      }
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      Unit unit;
      switch(this.variant) {
      case 0: {
         // Each branch first rethrows a failed resume value, before it reads L$0.
         ComposeUiHelpers.throwIfFailure(result);
         Throwable error = this.L$0;
         Timber.Forest forest = Timber.Forest;
         // Timber uses this tag only for the next log call on the current thread, which is the d
         // call below.
         forest.tag("CacheDataUtils");
         forest.d(error, "Error fetching data");
         // sneakyThrow throws the original throwable itself, checked or not, so callers see the
         // same exception. The RuntimeException return type only lets the call be written after
         // throw.
         throw sneakyThrow(error);
      }
      case 1: {
         ComposeUiHelpers.throwIfFailure(result);
         Throwable error = this.L$0;
         Timber.Forest.d(error);
         unit = Unit.INSTANCE;
         break;
      }
      case 2: {
         ComposeUiHelpers.throwIfFailure(result);
         Throwable error = this.L$0;
         // Variant 2 is the only one that logs at info level, not debug.
         Timber.Forest.i(error);
         unit = Unit.INSTANCE;
         break;
      }
      case 3: {
         ComposeUiHelpers.throwIfFailure(result);
         Throwable error = this.L$0;
         Timber.Forest.d(error);
         unit = Unit.INSTANCE;
         break;
      }
      case 4: {
         ComposeUiHelpers.throwIfFailure(result);
         Throwable error = this.L$0;
         Timber.Forest.d(error);
         unit = Unit.INSTANCE;
         break;
      }
      case 5: {
         ComposeUiHelpers.throwIfFailure(result);
         Throwable error = this.L$0;
         Timber.Forest.d(error);
         unit = Unit.INSTANCE;
         break;
      }
      default: {
         ComposeUiHelpers.throwIfFailure(result);
         Throwable error = this.L$0;
         Timber.Forest.d(error);
         unit = Unit.INSTANCE;
      }
      }

      return unit;
   }

   // rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at run time, so any Throwable passes through unchanged without a
      // checked-exception declaration.
      throw (T) thrown;
   }
}
