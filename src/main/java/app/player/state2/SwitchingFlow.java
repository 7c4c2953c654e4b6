/*
 * Flow that forwards collection of a source flow through a PlayerStateCollector built around the
 * downstream collector and a shared PlayerViewModel. The mode chosen at construction picks the
 * variant number passed to that collector, and collect reports either completion or suspension
 * back to its caller.
 */
package app.player.state2;

import app.player.state.PlayerStateCollector;
import app.player.state.PlayerViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SwitchingFlow implements Flow {
    /**
     * Mode 0 gives collector variant 1, 1 gives 3, 2 gives 4, 3 gives 6, 4 gives 7, 5 gives 8 and
     * 6 gives 9; any other value, negatives included, gives 10.
     */
    public final int mode;
    public final Flow source;
    public final PlayerViewModel mapper;

    public SwitchingFlow(Flow flow, PlayerViewModel playerViewModel, int mode) {
        this.mode = mode;
        this.source = flow;
        this.mapper = playerViewModel;
    }

    // Each mode wraps the downstream collector in a differently configured PlayerStateCollector.
    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation2) {
        switch (mode) {
            case 0:
                {
                    // A new collector is built on every collect call, so two collections of this
                    // flow never share a collector object, though they share the view model.
                    PlayerStateCollector collector = new PlayerStateCollector(flowCollector, mapper, 1);
                    Object o = source.collect(collector, continuation2);
                    // If source.collect suspended, its COROUTINE_SUSPENDED marker is passed up so
                    // the caller suspends too; any other return value is replaced by Unit.
                    return o != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : o;
                }
            case 1:
                {
                    PlayerStateCollector collector = new PlayerStateCollector(flowCollector, mapper, 3);
                    Object o = source.collect(collector, continuation2);
                    return o != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : o;
                }
            case 2:
                {
                    PlayerStateCollector collector = new PlayerStateCollector(flowCollector, mapper, 4);
                    Object o = source.collect(collector, continuation2);
                    return o != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : o;
                }
            case 3:
                {
                    PlayerStateCollector collector = new PlayerStateCollector(flowCollector, mapper, 6);
                    Object o = source.collect(collector, continuation2);
                    return o != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : o;
                }
            case 4:
                {
                    PlayerStateCollector collector = new PlayerStateCollector(flowCollector, mapper, 7);
                    Object o = source.collect(collector, continuation2);
                    return o != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : o;
                }
            case 5:
                {
                    PlayerStateCollector collector = new PlayerStateCollector(flowCollector, mapper, 8);
                    Object o = source.collect(collector, continuation2);
                    return o != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : o;
                }
            case 6:
                {
                    PlayerStateCollector collector = new PlayerStateCollector(flowCollector, mapper, 9);
                    Object o = source.collect(collector, continuation2);
                    return o != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : o;
                }
            default:
                {
                    // Reached for mode 7 or -1, for example, both using variant 10.
                    PlayerStateCollector collector = new PlayerStateCollector(flowCollector, mapper, 10);
                    Object o = source.collect(collector, continuation2);
                    return o != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : o;
                }
        }
    }
}
