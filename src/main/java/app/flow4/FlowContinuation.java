/*
 * A continuation that keeps its resumed value and sets the top bit of label. It then re-enters the
 * static DataSourceFactoryWrapper.execute with its owner, null and itself.
 */
package app.flow4;

import coroutines.AwaitContinuation;

public final class FlowContinuation extends AwaitContinuation {
    public final DataSourceFactoryWrapper owner;
    public Object result;
    public int label;

    public FlowContinuation(DataSourceFactoryWrapper adManager, AwaitContinuation continuation) {
        super(continuation);
        this.owner = adManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return DataSourceFactoryWrapper.execute(this.owner, null, this);
    }
}
