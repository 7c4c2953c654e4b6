/*
 * Flow that collects a p0_2 upstream through a wrapping collector picked by mode, and reports
 * completion as Unit. Each branch checks what the upstream collect returned. COROUTINE_SUSPENDED
 * is handed back unchanged so the caller suspends, and any other value is replaced by
 * Unit.INSTANCE.
 */
package app.main;

import app.flow.CollectorAdapter;
import app.ui.dispatch.DateRangeMetadataSurrogate;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import ze.p0_2;

public final class MappingFlow implements Flow {
    /**
     * Read on every collect call to choose the wrapper; only 0 and 1 have their own branches.
     */
    public final int mode;
    public final p0_2 $this_unsafeFlow;

    public MappingFlow(p0_2 $receiver, int mode) {
        this.mode = mode;
        this.$this_unsafeFlow = $receiver;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // mode picks the collector that wraps the downstream one
        switch (this.mode) {
            // Modes 0 and 1 wrap with DateRangeMetadataSurrogate, tagged 12 and 28 in that order.
            case 0: {
                Object result$iv = this.$this_unsafeFlow.collect(new DateRangeMetadataSurrogate(flowCollector, 12), continuation);
                return result$iv == CoroutineSingletons.COROUTINE_SUSPENDED ? result$iv : Unit.INSTANCE;
            }
            case 1: {
                Object result$iv = this.$this_unsafeFlow.collect(new DateRangeMetadataSurrogate(flowCollector, 28), continuation);
                return result$iv == CoroutineSingletons.COROUTINE_SUSPENDED ? result$iv : Unit.INSTANCE;
            }
            // Any mode other than 0 or 1, such as 2 or -1, wraps with CollectorAdapter tagged 1.
            default: {
                Object result$iv = this.$this_unsafeFlow.collect(new CollectorAdapter(flowCollector, 1), continuation);
                return result$iv == CoroutineSingletons.COROUTINE_SUSPENDED ? result$iv : Unit.INSTANCE;
            }
        }
    }
}
