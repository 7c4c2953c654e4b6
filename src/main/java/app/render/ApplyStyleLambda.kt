/*
 * Semantics block that reports a progress value, its allowed range and a step count on the
 * receiving node.
 */
package app.render

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.progressBarRangeInfo

class ApplyStyleLambda(private val width: Float, private val brush: ClosedFloatingPointRange<Float>, private val index: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(v: SemanticsPropertyReceiver) {
        // Clamping keeps the value inside the reported range, e.g. width 1.4 with range 0..1
        // reports 1.0; index becomes the step count.
        val strokeStyle = ProgressBarRangeInfo(width.coerceIn(brush), brush, index)
        v.progressBarRangeInfo = strokeStyle
    }
}
