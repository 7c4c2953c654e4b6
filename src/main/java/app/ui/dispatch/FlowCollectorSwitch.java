/*
 * Wraps a flow so that collecting it sends values through a DateRangeMetadataSurrogate built
 * around the caller's collector. The surrogate's variant number is chosen from the index fixed at
 * construction. Since index and flow never change, every collect on one instance uses the same
 * variant. collect hands the surrogate and the caller's continuation straight to the wrapped flow.
 */
package app.ui.dispatch;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/** Collects the wrapped flow through a collector variant chosen by index. */
public final class FlowCollectorSwitch<T> implements Flow<T> {

    /**
     * Upstream flow; it is never replaced and is collected once per call to collect.
     */
    public final Flow<? extends T> flow;
    /**
     * Selects the surrogate variant: indexes 0 to 12 have their own cases, and any other value,
     * negative ones included, falls to the default.
     */
    public final int index;

    public FlowCollectorSwitch(Flow<? extends T> flow, int index) {
        this.index = index;
        this.flow = flow;
    }

    @Override
    public Object collect(FlowCollector<? super T> collector, Continuation<? super kotlin.Unit> continuation) {
        // The mapping is not the identity: indexes 0 to 7 give variants 0, 2, 6, 8, 10, 22, 23 and
        // 29, and indexes 8 to 12 give 5, 7, 9, 12 and 15. For example, index 5 builds the
        // surrogate with 22.
        switch (index) {
            case 0: {
                // A new surrogate is made on every collect, so two collections of the same
                // instance share no collector state.
                DateRangeMetadataSurrogate<T> surrogate =
                        new DateRangeMetadataSurrogate<>(collector, 0);
                // The caller's continuation is passed on unchanged rather than wrapped.
                flow.collect(surrogate, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 1: {
                DateRangeMetadataSurrogate<T> surrogate =
                        new DateRangeMetadataSurrogate<>(collector, 2);
                flow.collect(surrogate, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 2: {
                DateRangeMetadataSurrogate<T> surrogate =
                        new DateRangeMetadataSurrogate<>(collector, 6);
                flow.collect(surrogate, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 3: {
                DateRangeMetadataSurrogate<T> surrogate =
                        new DateRangeMetadataSurrogate<>(collector, 8);
                flow.collect(surrogate, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 4: {
                DateRangeMetadataSurrogate<T> surrogate =
                        new DateRangeMetadataSurrogate<>(collector, 10);
                flow.collect(surrogate, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 5: {
                DateRangeMetadataSurrogate<T> surrogate =
                        new DateRangeMetadataSurrogate<>(collector, 22);
                flow.collect(surrogate, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 6: {
                DateRangeMetadataSurrogate<T> surrogate =
                        new DateRangeMetadataSurrogate<>(collector, 23);
                flow.collect(surrogate, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 7: {
                DateRangeMetadataSurrogate<T> surrogate =
                        new DateRangeMetadataSurrogate<>(collector, 29);
                flow.collect(surrogate, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 8: {
                DateRangeMetadataSurrogate<T> surrogate = new DateRangeMetadataSurrogate<>(collector, 5);
                flow.collect(surrogate, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 9: {
                DateRangeMetadataSurrogate<T> surrogate = new DateRangeMetadataSurrogate<>(collector, 7);
                flow.collect(surrogate, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 10: {
                DateRangeMetadataSurrogate<T> surrogate = new DateRangeMetadataSurrogate<>(collector, 9);
                flow.collect(surrogate, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 11: {
                DateRangeMetadataSurrogate<T> surrogate = new DateRangeMetadataSurrogate<>(collector, 12);
                flow.collect(surrogate, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 12: {
                DateRangeMetadataSurrogate<T> surrogate = new DateRangeMetadataSurrogate<>(collector, 15);
                flow.collect(surrogate, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            default: {
                // Covers every index outside 0 to 12, so index 13 and index -1 both build the
                // surrogate with 16.
                DateRangeMetadataSurrogate<T> surrogate = new DateRangeMetadataSurrogate<>(collector, 16);
                flow.collect(surrogate, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
    }
}
