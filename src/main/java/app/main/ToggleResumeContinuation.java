/*
 * Continuation for MainViewModel.activateSafeMode, keeping the view model in L$0 and a boolean in
 * Z$0, plus the label and resumed result.
 */
package app.main;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ToggleResumeContinuation extends ContinuationImpl {
    public Object $state;
    public MainViewModel L$0;
    public boolean Z$0;
    public int label;
    public final MainViewModel this$0;

    public ToggleResumeContinuation(MainViewModel mainViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = mainViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.$state = obj;
        // Setting bit 31 turns a label of 1 into -2147483647 before activateSafeMode is
        // re-entered.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.activateSafeMode(false, this);
    }
}
