/*
 * Passes every emitted value straight to the wrapped collector, suspending whenever that collector
 * suspends.
 */
package app.ui.dispatch;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/** The collector [FlowCollectorSwitch] wraps the downstream collector in: forwards each value. */
final class DateRangeMetadataSurrogate<T> implements FlowCollector<T> {

    private final FlowCollector<? super T> downstream;
    private final int variant;

    DateRangeMetadataSurrogate(FlowCollector<? super T> downstream, int variant) {
        this.downstream = downstream;
        this.variant = variant;
    }

    @Override
    public Object emit(T value, Continuation<? super Unit> continuation) {
        // Returning the downstream result passes COROUTINE_SUSPENDED through unchanged, so
        // suspension reaches the upstream emitter.
        return downstream.emit(value, continuation);
    }
}
