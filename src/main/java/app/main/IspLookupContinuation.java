/*
 * Continuation for MainViewModel.handleIspResponse, keeping an Object in L$0 and an ISPResponse in
 * L$1 together with the label and resumed result.
 */
package app.main;

import app1001.common.domain.model.isp.ISPResponse;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IspLookupContinuation extends ContinuationImpl {
    public Object $state;
    public Object L$0;
    public ISPResponse L$1;
    public int label;
    public final MainViewModel this$0;

    public IspLookupContinuation(MainViewModel mainViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = mainViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.$state = obj;
        // Setting bit 31 turns a label of 1 into -2147483647 before handleIspResponse is
        // re-entered with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.handleIspResponse(null, this);
    }
}
