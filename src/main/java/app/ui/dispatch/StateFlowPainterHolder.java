/*
 * Pairs a state flow of Constraints with a measure policy. Each measure pass publishes its
 * incoming constraints into the flow. provide returns the first value collected from that flow
 * through FlowSourceSwitch index 0.
 */
package app.ui.dispatch;

import app.layout.ValueProvider;
import app.ui.density.Constraints;
import collections.EmptyAlignmentMap;
import flow.CoroutineBuilders;
import flow.MutableStateFlow;
import layout.DrawScope;
import layout.Measurable;
import layout.MeasurePolicy;
import layout.MeasureResult;
import layout.Placeable;
import provider.ProvideContinuation;

/** Records each incoming constraint in a state flow and serves as both a value provider and a measure policy. */
public final class StateFlowPainterHolder implements ValueProvider, MeasurePolicy {

    /**
     * The initial value wraps LayoutDefaults.DEFAULT_CONSTRAINTS, whose bounds are all zero.
     */
    public final MutableStateFlow stateFlow =
            CoroutineBuilders.createStateFlow(new Constraints(LayoutDefaults.DEFAULT_CONSTRAINTS));

    @Override
    public Object provide(ProvideContinuation continuation) {
        return CoroutineBuilders.first(new FlowSourceSwitch(stateFlow, 0), continuation);
    }

    @Override
    public MeasureResult measure_3p2s80s(
            DrawScope scope, Measurable measurable, long constraintBits) {
        Constraints constraints = new Constraints(constraintBits);
        MutableStateFlow flow = stateFlow;
        // Constraints are published before the child is measured, so the flow is updated even if
        // measuring the child throws.
        flow.updateState(null, constraints);
        // The child is measured with the same packed constraints, and the layout takes the child's
        // width and height. SessionState receives the placeable with 0.
        Placeable painter = measurable.measure(constraintBits);
        int width = painter.width;
        int height = painter.height;
        SessionState state = new SessionState(painter, 0);
        return scope.layout(width, height, EmptyAlignmentMap.INSTANCE, state);
    }
}
