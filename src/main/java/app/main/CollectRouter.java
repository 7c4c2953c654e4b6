/*
 * Flow that collects one upstream source through a wrapping collector chosen by mode, with the
 * downstream collector handed into that wrapper. The same upstream and downstream pair can be
 * routed through different wrappers just by building the router with another mode value.
 */
package app.main;

import app.flow.CollectorAdapter;
import app.ui.dispatch.DateRangeMetadataSurrogate;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import ze.Z_2;

public final class CollectRouter implements Flow {
    /**
     * Read on every collect call: 0 to 6 each pick a specific wrapper, and any other value, such
     * as 7 or -1, takes the default branch.
     */
    public final int mode;
    /**
     * Upstream flow that every branch collects; only the wrapper put around the downstream
     * collector differs between modes.
     */
    public final Z_2 $this_unsafeFlow;

    public CollectRouter(Z_2 $receiver, int mode) {
        this.mode = mode;
        this.$this_unsafeFlow = $receiver;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // mode picks the collector that wraps the downstream one
        switch (this.mode) {
            // Modes 0, 1 and 2 wrap with DateRangeMetadataSurrogate, tagged 13, 14 and 24 in that
            // order.
            case 0: {
                this.$this_unsafeFlow.collect(new DateRangeMetadataSurrogate(flowCollector, 13), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 1: {
                this.$this_unsafeFlow.collect(new DateRangeMetadataSurrogate(flowCollector, 14), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 2: {
                this.$this_unsafeFlow.collect(new DateRangeMetadataSurrogate(flowCollector, 24), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            // Modes 3 to 6 wrap with CollectorAdapter, tagged 0, 3, 4 and 6 in that order.
            case 3: {
                this.$this_unsafeFlow.collect(new CollectorAdapter(flowCollector, 0), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 4: {
                this.$this_unsafeFlow.collect(new CollectorAdapter(flowCollector, 3), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 5: {
                this.$this_unsafeFlow.collect(new CollectorAdapter(flowCollector, 4), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 6: {
                this.$this_unsafeFlow.collect(new CollectorAdapter(flowCollector, 6), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            default: {
                this.$this_unsafeFlow.collect(new CollectorAdapter(flowCollector, 8), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
    }
}
