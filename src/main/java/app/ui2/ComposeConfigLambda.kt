package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

// Restarts one of two text composables with the captured arguments; kind selects which.
internal class ComposeConfigLambda(
    val text: String,
    val modifier: Modifier,
    val iconColor: Long,
    val textStyle: Long,
    val shape: TextFieldColors,
    val enabled: DefaultTextFieldStyle,
    val colors: Shapes,
    val maxLines: Long,
    val minLines: FontStyle,
    val elevation: IconStyle,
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
) : Lambda(2), Function2<Composer, Int, Unit> {
    /**
     * The incoming changed value is unused; the captured flags drive the restarted call.
     */
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Only the first flag word gets bit 1 forced on before updating.
        val updatedFlagsA = ComposerUtils.updateChangedFlags(flagsA or 1)
        // The second flag word is updated without forcing bit 1.
        val updatedFlagsB = ComposerUtils.updateChangedFlags(flagsB)
        // Kind 0 calls ConfigText, any other kind calls Text, with the same argument list.
        when (kind) {
            0 ->
                TextsKt.ConfigText(
                    text,
                    modifier,
                    iconColor,
                    textStyle,
                    shape,
                    enabled,
                    colors,
                    maxLines,
                    minLines,
                    elevation,
                    durationMs,
                    contentColor,
                    onClick,
                    onValueChange,
                    containerColor,
                    instanceId,
                    mapper,
                    composer,
                    updatedFlagsA,
                    updatedFlagsB,
                    flagsC,
                )

            else ->
                TextComposable.Text(
                    text,
                    modifier,
                    iconColor,
                    textStyle,
                    shape,
                    enabled,
                    colors,
                    maxLines,
                    minLines,
                    elevation,
                    durationMs,
                    contentColor,
                    onClick,
                    onValueChange,
                    containerColor,
                    instanceId,
                    mapper,
                    composer,
                    updatedFlagsA,
                    updatedFlagsB,
                    flagsC,
                )
        }
    }
}
