/*
 * Continuation for the suspending MainViewModel.activateOsn call, keeping that call's saved locals
 * (L$0, L$1, Z$0), its label and the last resumed result across suspensions.
 */
package app.main;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConsentCheckContinuation extends ContinuationImpl {
    public Object $state;
    public MainViewModel L$0;
    public Object L$1;
    public boolean Z$0;
    public int label;
    public final MainViewModel this$0;

    public ConsentCheckContinuation(MainViewModel mainViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = mainViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.$state = obj;
        // Setting bit 31 makes label negative before activateOsn is re-entered with this object; a
        // label of 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.activateOsn(false, this);
    }
}
