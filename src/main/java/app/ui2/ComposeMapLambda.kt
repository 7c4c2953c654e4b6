package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

internal class ComposeMapLambda(
    val insets: Insets,
    val modifier: Modifier,
    val backgroundColor: Long,
    val contentColor: Long,
    val colors: TextFieldColors,
    val shape: DefaultTextFieldStyle,
    val typography: Shapes,
    val enabled: Long,
    val style: FontStyle,
    val fontStyle: IconStyle,
    val iconColor: Long,
    val maxLines: Int,
    val minLines: Boolean,
    val elevation: Int,
    val minLineCount: Int,
    val keyValueShape: Map<*, *>,
    val defaultCf: (Any?) -> Unit,
    val instanceId: TextStyle,
    val flagsA: Int,
    val flagsB: Int,
) : Lambda(2), Function2<Composer, Int, Unit> {
    /**
     * The changed argument is unused; both flag words are updated from the captured values.
     */
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Bit 1 is forced on only in the first flag word.
        val updatedFlagsA = ComposerUtils.updateChangedFlags(flagsA or 1)
        val updatedFlagsB = ComposerUtils.updateChangedFlags(flagsB)
        // All captured fields go to MapText in declaration order, followed by the composer and
        // both flag words.
        TextsKt.MapText(
            insets,
            modifier,
            backgroundColor,
            contentColor,
            colors,
            shape,
            typography,
            enabled,
            style,
            fontStyle,
            iconColor,
            maxLines,
            minLines,
            elevation,
            minLineCount,
            keyValueShape,
            defaultCf,
            instanceId,
            composer,
            updatedFlagsA,
            updatedFlagsB,
        )
    }
}
