/*
 * Wraps a MutableStateFlow so that collecting it goes through a DateRangeMetadataSurrogate around
 * the caller's collector, with the variant chosen from the fixed index.
 */
package app.ui.dispatch;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

/** Collects the wrapped state flow through a collector variant chosen by index. */
public final class FlowSourceSwitch implements Flow {

    public final MutableStateFlow source;
    public final int index;

    public FlowSourceSwitch(MutableStateFlow source, int index) {
        this.index = index;
        this.source = source;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        // Only index 0 has its own case and uses variant 1; index 1 or -5 both fall to the default
        // and use 27.
        switch (index) {
            case 0: {
                DateRangeMetadataSurrogate surrogate =
                        new DateRangeMetadataSurrogate(collector, 1);
                // A fresh surrogate is created on each collect, and the caller's continuation is
                // passed on unchanged.
                source.collect(surrogate, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            default: {
                DateRangeMetadataSurrogate surrogate =
                        new DateRangeMetadataSurrogate(collector, 27);
                source.collect(surrogate, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
    }
}
