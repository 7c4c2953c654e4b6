/*
 * Keeps the arguments of a circular progress indicator call and replays them against a composer,
 * with kind choosing material's or material3's version. Kind is never passed in: each of the two
 * internal constructors sets it. Colors are stored as Long bit patterns and the stroke cap as an
 * Int decoded by strokeCap.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import app.ui.compose.callComposable
import kotlin.jvm.internal.Lambda

// kind 0 shows the indicator, any other kind the sized composable (the material and material3
// indeterminate circular progress indicators).
internal class ComposeFloatLambda private constructor(
    val kind: Int,
    val modifier: Modifier,
    val backgroundColor: Long,
    val size: Float,
    val contentColor: Long,
    val style: Int,
    val flags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * Chosen when the Float comes first; it stores the same fields as the other overload.
     */
    internal constructor(
        size: Float,
        modifier: Modifier,
        backgroundColor: Long,
        contentColor: Long,
        style: Int,
        flags: Int,
    ) : this(
        kind = 0,
        modifier = modifier,
        backgroundColor = backgroundColor,
        size = size,
        contentColor = contentColor,
        style = style,
        flags = flags,
    )

    /**
     * Differs from the first overload only in where the Float sits, so the argument types at the
     * call site decide the kind.
     */
    internal constructor(
        modifier: Modifier,
        backgroundColor: Long,
        size: Float,
        contentColor: Long,
        style: Int,
        flags: Int,
    ) : this(
        kind = 1,
        modifier = modifier,
        backgroundColor = backgroundColor,
        size = size,
        contentColor = contentColor,
        style = style,
        flags = flags,
    )

    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        when (kind) {
            0 ->
                callComposable(composer) {
                    // size is read as dp. Color(ULong) takes the Long as an already packed Color
                    // value, so callers must keep Compose's bit encoding.
                    androidx.compose.material.CircularProgressIndicator(modifier, Color(backgroundColor.toULong()), size.dp, Color(contentColor.toULong()), strokeCap(style))
                }

            else ->
                callComposable(composer) {
                    androidx.compose.material3.CircularProgressIndicator(modifier, Color(backgroundColor.toULong()), size.dp, Color(contentColor.toULong()), strokeCap(style))
                }
        }
    }
}

/** The stroke cap a packed [StrokeCap] value (0 butt, 1 round, 2 square) stands for. */
private fun strokeCap(value: Int): StrokeCap = when (value) {
    // Only 1 and 2 give non-default caps; 0 and any other value give Butt.
    1 -> StrokeCap.Round
    2 -> StrokeCap.Square
    else -> StrokeCap.Butt
}
