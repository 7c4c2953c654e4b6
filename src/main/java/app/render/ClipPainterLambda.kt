/*
 * Draw block that paints the node's content and then paints the brush over it as a rounded
 * rectangle in one of three ways, chosen by the clip flag and the corner radius.
 */
package app.render

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.clipRect
import geometry.shrinkCornerRadius

class ClipPainterLambda(private val clip: Boolean, private val painter: Brush, private val size: CornerRadius, private val threshold: Float, private val inset: Float, private val srcOffset: Offset, private val dstOffset: Size, private val shape: DrawStyle) : (ContentDrawScope) -> Unit {
    override fun invoke(dc: ContentDrawScope) {
        // Content is drawn first so the brush always lands on top of it.
        dc.drawContent()
        if (clip) {
            dc.drawRoundRect(painter, cornerRadius = size)
        } else if (size.x < threshold) {
            // For a 100x50 node with inset 4, the region from (4,4) to (96,46) is excluded.
            val w = dc.size.width - inset
            val h = dc.size.height - inset
            // Draw only outside the inner rectangle
            dc.clipRect(inset, inset, w, h, ClipOp.Difference) {
                drawRoundRect(painter, cornerRadius = this@ClipPainterLambda.size)
            }
        } else {
            // Otherwise the radius goes through shrinkCornerRadius with threshold, and the
            // rectangle uses the given offset, size and draw style.
            val sScaled = shrinkCornerRadius(threshold, size)
            dc.drawRoundRect(painter, srcOffset, dstOffset, sScaled, style = shape)
        }
    }
}
