/*
 * Holds every argument of a text call and replays it with the composer it is invoked with; kind
 * picks which library's Text receives them. Inline-class arguments are kept as primitives and
 * rebuilt at call time. Colors are Long bit patterns turned into Color through toULong, text units
 * are Longs decoded by packedTextUnit, and the overflow mode is an Int decoded by
 * packedTextOverflow. Both decoders are also used by ComposeMapLambda.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.ui.compose.callComposable
import app.ui.compose.updateChangedFlags
import kotlin.jvm.internal.Lambda

// Restarts one of two text composables with the captured arguments; kind selects which.
internal class ComposeConfigLambda(
    val text: String,
    val modifier: Modifier,
    val iconColor: Long,
    val textStyle: Long,
    val shape: FontStyle?,
    val enabled: FontWeight?,
    val colors: FontFamily?,
    val maxLines: Long,
    val minLines: TextDecoration?,
    val elevation: TextAlign?,
    val durationMs: Long,
    val contentColor: Int,
    val onClick: Boolean,
    val onValueChange: Int,
    val containerColor: Int,
    val instanceId: (Any?) -> Unit,
    val mapper: TextStyle,
    val flagsA: Int,
    val flagsB: Int,
    val flagsC: Int,
    val kind: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        val updatedFlagsA = updateChangedFlags(flagsA or 1)
        val updatedFlagsB = updateChangedFlags(flagsB)
        // Kind 0 calls material's Text, any other kind material3's, with the same argument list.
        when (kind) {
            0 ->
                callComposable(composer) {
                    // Arguments are positional, so a field's role comes from its place in the
                    // call, not its name; for example the fourth argument, the font size, is built
                    // from textStyle.
                    androidx.compose.material.Text(
                        text, modifier, Color(iconColor.toULong()), packedTextUnit(textStyle), shape, enabled, colors,
                        packedTextUnit(maxLines), minLines, elevation, packedTextUnit(durationMs), packedTextOverflow(contentColor),
                        onClick, onValueChange, containerColor, instanceId, mapper,
                    )
                }

            else ->
                callComposable(composer) {
                    androidx.compose.material3.Text(
                        text, modifier, Color(iconColor.toULong()), packedTextUnit(textStyle), shape, enabled, colors,
                        packedTextUnit(maxLines), minLines, elevation, packedTextUnit(durationMs), packedTextOverflow(contentColor),
                        onClick, onValueChange, containerColor, instanceId, mapper,
                    )
                }
        }
    }
}

/** The [TextUnit] a packed value stands for (its type in bits 32-39: 1 sp, 2 em, 0 unspecified). */
internal fun packedTextUnit(packed: Long): TextUnit {
    // The low 32 bits carry the raw float bits of the value, whatever the unit.
    val value = Float.fromBits(packed.toInt())
    // Only bits 32-39 are compared. For example, packed 0x1_4180_0000 masks to 0x1_0000_0000 and
    // its low word is the float 16, giving 16.sp. A type byte of 0, or of 3 or more, gives
    // Unspecified and drops the value.
    return when (packed and 0xFF_0000_0000L) {
        0x1_0000_0000L -> value.sp
        0x2_0000_0000L -> value.em
        else -> TextUnit.Unspecified
    }
}

/** The [TextOverflow] a packed value stands for (1 clip, 2 ellipsis, 3 visible). */
internal fun packedTextOverflow(packed: Int): TextOverflow = when (packed) {
    // Only 2 and 3 are matched; 1 and every other value, out of range or not, give Clip.
    2 -> TextOverflow.Ellipsis
    3 -> TextOverflow.Visible
    else -> TextOverflow.Clip
}
