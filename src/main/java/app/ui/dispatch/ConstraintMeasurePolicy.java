/*
 * Stateless measure policy, shared through INSTANCE, that ignores its measurables.
 */
package app.ui.dispatch;

import app.ui.density.Constraints;
import collections.EmptyAlignmentMap;
import layout.AlignMeasurePolicy;
import layout.DrawScope;
import layout.MeasureResult;

import java.util.List;

/** Measure policy that sizes the layout from the incoming constraints. */
public final class ConstraintMeasurePolicy implements AlignMeasurePolicy {

    public static final ConstraintMeasurePolicy INSTANCE = new ConstraintMeasurePolicy();

    @Override
    public MeasureResult measure_3p2s80s(
            DrawScope scope, List measurables, long constraints) {
        // The size comes only from the packed constraints, through the width and height that
        // Constraints derives from them, so no child influences it; no alignment lines are
        // reported.
        return scope.layout(
                Constraints.width(constraints),
                Constraints.height(constraints),
                EmptyAlignmentMap.INSTANCE,
                BaseDownloadService.NO_PLACEMENT);
    }
}
