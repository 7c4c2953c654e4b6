/*
 * Continuation for MainViewModel.refreshAll, keeping the view model in L$0 together with the label
 * and resumed result.
 */
package app.main;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateResumeContinuation extends ContinuationImpl {
    public Object $state;
    public MainViewModel L$0;
    public int label;
    public final MainViewModel this$0;

    public StateResumeContinuation(MainViewModel mainViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = mainViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.$state = obj;
        // Setting bit 31 turns a label of 1 into -2147483647 before refreshAll is re-entered.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refreshAll(this);
    }
}
