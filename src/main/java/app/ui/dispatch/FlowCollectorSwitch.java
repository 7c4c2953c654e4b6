package app.ui.dispatch;

import coroutine.Continuation2;
import flow.ContentFlow;
import flow.FlowCollector;
import flow.FlowSource;
import flow.MutableStateFlow;
import intrinsics.CoroutineSingletons;
import transform.FlowSurrogate;

/** Collects the wrapped flow through a collector variant chosen by index. */
public final class FlowCollectorSwitch implements ContentFlow {

    public final FlowSource flow;
    public final int index;

    public FlowCollectorSwitch(FlowSource flow, int index) {
        this.index = index;
        this.flow = flow;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation2 continuation) {
        // Each index selects a fixed surrogate variant code; cases 0 to 7 wrap the collector in
        // DateRangeMetadataSurrogate and the rest in FlowSurrogate. Any index above 11 falls to
        // the default, variant 16.
        switch (index) {
            case 0: {
                DateRangeMetadataSurrogate surrogate =
                        new DateRangeMetadataSurrogate(collector, 0);
                ((MutableStateFlow) flow).collect(surrogate, continuation);
                // A state flow's collect never completes normally, so this always reports
                // suspension to the caller regardless of what collect returned.
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 1: {
                DateRangeMetadataSurrogate surrogate =
                        new DateRangeMetadataSurrogate(collector, 2);
                ((MutableStateFlow) flow).collect(surrogate, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 2: {
                DateRangeMetadataSurrogate surrogate =
                        new DateRangeMetadataSurrogate(collector, 6);
                ((MutableStateFlow) flow).collect(surrogate, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 3: {
                DateRangeMetadataSurrogate surrogate =
                        new DateRangeMetadataSurrogate(collector, 8);
                ((MutableStateFlow) flow).collect(surrogate, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 4: {
                DateRangeMetadataSurrogate surrogate =
                        new DateRangeMetadataSurrogate(collector, 10);
                ((MutableStateFlow) flow).collect(surrogate, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 5: {
                DateRangeMetadataSurrogate surrogate =
                        new DateRangeMetadataSurrogate(collector, 22);
                ((MutableStateFlow) flow).collect(surrogate, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 6: {
                DateRangeMetadataSurrogate surrogate =
                        new DateRangeMetadataSurrogate(collector, 23);
                ((MutableStateFlow) flow).collect(surrogate, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 7: {
                DateRangeMetadataSurrogate surrogate =
                        new DateRangeMetadataSurrogate(collector, 29);
                ((MutableStateFlow) flow).collect(surrogate, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 8: {
                // From here the FlowSurrogate variants are used; their codes are a separate
                // numbering from the DateRangeMetadataSurrogate ones above.
                FlowSurrogate surrogate = new FlowSurrogate(collector, 5);
                ((MutableStateFlow) flow).collect(surrogate, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 9: {
                FlowSurrogate surrogate = new FlowSurrogate(collector, 7);
                ((MutableStateFlow) flow).collect(surrogate, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 10: {
                FlowSurrogate surrogate = new FlowSurrogate(collector, 9);
                ((MutableStateFlow) flow).collect(surrogate, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 11: {
                FlowSurrogate surrogate = new FlowSurrogate(collector, 12);
                ((MutableStateFlow) flow).collect(surrogate, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 12: {
                FlowSurrogate surrogate = new FlowSurrogate(collector, 15);
                ((MutableStateFlow) flow).collect(surrogate, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            default: {
                FlowSurrogate surrogate = new FlowSurrogate(collector, 16);
                ((MutableStateFlow) flow).collect(surrogate, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
    }
}
