/*
 * Gradient and labelled buttons. The public functions take the composer and the changed flags
 * explicitly and draw through callComposable. BrushButton and BrushButtonRow share BrushRow and
 * differ only in filling the width. Slots are three-argument functions called with the row scope,
 * the composer in use and 0, except the two-argument leading and trailing slots of the labelled
 * button.
 */
package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.compose.callComposable

/**
 * Buttons whose background is a gradient brush from startColor to endColor, with leading,
 * content and trailing slots laid out in a row (compiled form: the slots take the RowScope,
 * the composer and changed flags).
 */
object ButtonComponents {
    /**
     * Passes the caller's modifier unchanged, so the button is only as wide as its slots unless
     * the caller sizes it.
     */
    fun BrushButton(
        modifier: Modifier, startColor: Long, endColor: Long,
        leading: Function3<Any?, Composer, Int, Unit>, trailing: Function3<Any?, Composer, Int, Unit>,
        content: Function3<Any?, Composer, Int, Unit>, elevation: Float, composer: Composer, changed: Int, flags: Int,
    ) = callComposable(composer) { BrushRow(modifier, startColor, endColor, leading, trailing, content, elevation) }

    /**
     * Adds fillMaxWidth after the caller's modifier, so the gradient spans the available width.
     */
    fun BrushButtonRow(
        modifier: Modifier, startColor: Long, endColor: Long,
        leading: Function3<Any?, Composer, Int, Unit>, trailing: Function3<Any?, Composer, Int, Unit>,
        content: Function3<Any?, Composer, Int, Unit>, elevation: Float, composer: Composer, changed: Int, flags: Int,
    ) = callComposable(composer) { BrushRow(modifier.fillMaxWidth(), startColor, endColor, leading, trailing, content, elevation) }

    /**
     * A button row in [backgroundColor] with [leading], the [text] label (drawn in the packed
     * colour [spacing] carries), [trailing] and [content] slots.
     */
    fun BrushLabeledButton(
        modifier: Modifier, backgroundColor: Long, contentColor: Long,
        leading: Function2<Composer, Int, Unit>, text: String, trailing: Function2<Composer, Int, Unit>,
        content: Function3<Any?, Composer, Int, Unit>, elevation: Float, spacing: Long, composer: Composer, changed: Int, flags: Int,
    ) = callComposable(composer) {
        // Colours arrive as packed Longs and are turned into Colors with Color(ULong);
        // contentColor becomes the default for the slots, while the label uses the colour that
        // spacing carries.
        Surface(modifier, color = Color(backgroundColor.toULong()), contentColor = Color(contentColor.toULong()), shadowElevation = elevation.dp) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The row order is leading, label, trailing, then content, which is unlike
                // BrushRow, where content sits between leading and trailing.
                leading.invoke(currentComposer, 0)
                androidx.compose.material3.Text(text, color = Color(spacing.toULong()))
                trailing.invoke(currentComposer, 0)
                slot(content)
            }
        }
    }

    @Composable
    private fun BrushRow(
        modifier: Modifier, startColor: Long, endColor: Long,
        leading: Function3<Any?, Composer, Int, Unit>, trailing: Function3<Any?, Composer, Int, Unit>,
        content: Function3<Any?, Composer, Int, Unit>, elevation: Float,
    ) {
        // The gradient is drawn by the row's background rather than by the surface, so it covers
        // only the row's bounds.
        Surface(modifier, shadowElevation = elevation.dp) {
            // The gradient runs from startColor at the left edge to endColor at the right edge.
            val brush = Brush.horizontalGradient(listOf(Color(startColor.toULong()), Color(endColor.toULong())))
            Row(Modifier.background(brush), verticalAlignment = Alignment.CenterVertically) {
                slot(leading)
                slot(content)
                slot(trailing)
            }
        }
    }

    @Composable
    private fun RowScope.slot(lambda: Function3<Any?, Composer, Int, Unit>) = lambda.invoke(this, currentComposer, 0)
}
