/*
 * Continuation that resumes ContentFlows.load. invokeSuspend stores the incoming value in result,
 * marks label and calls load again with this continuation. It passes a suspension marker straight
 * back and wraps any finished outcome in a Result.
 */
package app.cache.flow;

import intrinsics.CoroutineSingletons;
import stdlib.Result;
import suspending.AwaitContinuation;

import kotlin.jvm.functions.Function2;

public final class ResumeContinuation extends AwaitContinuation {
   public Object L$0;
   public Function2 L$1;
   public Object L$2;
   public Object result;
   public int label;
   public final ContentFlows this$0;

   public ResumeContinuation(ContentFlows flows, AwaitContinuation completion) {
      super(completion);
      this.this$0 = flows;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      // the high bit tells the suspend function that it is being resumed
      this.label |= Integer.MIN_VALUE;
      Object outcome = this.this$0.load(null, null, null, this);
      if(outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return outcome;
      } else {
         // A finished outcome reaches the caller wrapped in Result, not as the raw value.
         return new Result(outcome);
      }
   }
}
