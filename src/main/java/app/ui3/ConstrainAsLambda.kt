/*
 * Anchors a constrained element's start, top and end to the parent's matching edges; no bottom
 * anchor is set, so vertical placement rests on the top link alone.
 */
package app.ui3

import app.ui.compose.ComposeUtils
import app.constraints.LayoutConstraintScope
import app.util.AdItemValidator
import kotlin.jvm.functions.Function1

object ConstrainAsLambda : Function1<LayoutConstraintScope, Unit> {
    override fun invoke(scope: LayoutConstraintScope) {
        val parent = scope.parent
        ComposeUtils.addAnchor(scope.startAnchor, parent.start)

        AdItemValidator.linkAnchor(scope.topAnchor, parent.top)

        ComposeUtils.addAnchor(scope.endAnchor, parent.end)
    }
}
