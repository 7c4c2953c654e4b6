/*
 * Builds a layout call from a measured size plus fixed offsets, clamping width and height to the
 * packed constraints.
 */
package app.compose.lambdas

import app.compose.layout.LayoutSpec
import app.compose.util.SizeUtils
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

class OffsetMeasure(
    val layout: LayoutSpec,
    val constraints: Long,
    val offsetX: Int,
    val offsetY: Int,
    val kind: Int,
) :
    Lambda<Any>(3),
    Function3<Any?, Any?, Any?, Any> {
    // Lays out with the offset size, clamped to the constraints.
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any {
        // The first two arguments must be numbers and the third a placement block. For example,
        // width 100 with offsetX 16 asks for 116, which is then clamped.
        val x = (p1 as Number).toInt()
        val y = (p2 as Number).toInt()
        val p3 = p3 as Function1<Any?, Unit>
        return layout.measureScope.layout(
            SizeUtils.constrainWidth(x + offsetX, constraints),
            SizeUtils.constrainHeight(y + offsetY, constraints),
            emptyMap(),
            p3,
        )
    }
}
