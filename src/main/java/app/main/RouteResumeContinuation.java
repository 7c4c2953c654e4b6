/*
 * Continuation for MainViewModel.checkEligibility, keeping the view model in L$0 together with the
 * label and resumed result.
 */
package app.main;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RouteResumeContinuation extends ContinuationImpl {
    public Object $state;
    public MainViewModel L$0;
    public int label;
    public final MainViewModel this$0;

    public RouteResumeContinuation(MainViewModel mainViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = mainViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.$state = obj;
        // Setting bit 31 turns a label of 1 into -2147483647 before checkEligibility is re-entered
        // with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.checkEligibility(null, null, this);
    }
}
