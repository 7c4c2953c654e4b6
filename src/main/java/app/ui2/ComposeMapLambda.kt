/*
 * Keeps the argument list of material's Text overload that takes an AnnotatedString and a map of
 * inline content, and replays it when invoked with a composer. It uses the packed-value decoders
 * from ComposeConfigLambda.kt: Longs become Color or TextUnit, and an Int becomes TextOverflow.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import app.ui.compose.callComposable
import app.ui.compose.updateChangedFlags
import kotlin.jvm.internal.Lambda

/**
 * Field names do not match the roles the positional call gives them. insets is the annotated text,
 * contentColor the font size, keyValueShape the inline content map, and instanceId the TextStyle.
 */
internal class ComposeMapLambda(
    val insets: AnnotatedString,
    val modifier: Modifier,
    val backgroundColor: Long,
    val contentColor: Long,
    val colors: FontStyle?,
    val shape: FontWeight?,
    val typography: FontFamily?,
    val enabled: Long,
    val style: TextDecoration?,
    val fontStyle: TextAlign?,
    val iconColor: Long,
    val maxLines: Int,
    val minLines: Boolean,
    val elevation: Int,
    val minLineCount: Int,
    val keyValueShape: Map<String, InlineTextContent>,
    val defaultCf: (Any?) -> Unit,
    val instanceId: TextStyle,
    val flagsA: Int,
    val flagsB: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        val updatedFlagsA = updateChangedFlags(flagsA or 1)
        val updatedFlagsB = updateChangedFlags(flagsB)
        // All captured fields go to material's Text (with inline content) in declaration order.
        callComposable(composer) {
            // contentColor, enabled and iconColor each pass through packedTextUnit, so each needs
            // its unit type in bits 32-39; maxLines passes through packedTextOverflow.
            androidx.compose.material.Text(
                insets, modifier, Color(backgroundColor.toULong()), packedTextUnit(contentColor), colors, shape, typography,
                packedTextUnit(enabled), style, fontStyle, packedTextUnit(iconColor), packedTextOverflow(maxLines),
                minLines, elevation, minLineCount, keyValueShape, defaultCf, instanceId,
            )
        }
    }
}
