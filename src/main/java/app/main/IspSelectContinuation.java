/*
 * Continuation for MainViewModel.loadIspUserInfo, keeping the view model, an ISPResponse, an
 * Object and a String in L$0 to L$3, plus the label and resumed result.
 */
package app.main;

import app1001.common.domain.model.isp.ISPResponse;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IspSelectContinuation extends ContinuationImpl {
    public Object $state;
    public MainViewModel L$0;
    public ISPResponse L$1;
    public Object L$2;
    public String L$3;
    public int label;
    public final MainViewModel this$0;

    public IspSelectContinuation(MainViewModel mainViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = mainViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.$state = obj;
        // Setting bit 31 turns a label of 1 into -2147483647 before loadIspUserInfo is re-entered
        // with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadIspUserInfo(null, null, this);
    }
}
