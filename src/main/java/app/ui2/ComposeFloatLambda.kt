package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

// kind 0 shows the indicator, any other kind the sized composable.
internal class ComposeFloatLambda private constructor(
    val kind: Int,
    val modifier: Modifier,
    val backgroundColor: Long,
    val size: Float,
    val contentColor: Long,
    val style: Int,
    val flags: Int,
) : Lambda(2), Function2<Composer, Int, Unit> {
    /**
     * Kind 0 constructor; size comes first so this overload's signature differs from the kind 1
     * one.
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
     * Kind 1 constructor; modifier comes first, which keeps it distinct from the kind 0 overload.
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

    /**
     * The changed argument is ignored; the captured flags are forwarded with bit 1 set before
     * updateChangedFlags.
     */
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Both branches pass the same arguments in the same order, so only the target composable
        // differs.
        when (kind) {
            0 ->
                IndeterminateProgress.Indicator(
                    size,
                    style,
                    ComposerUtils.updateChangedFlags(flags or 1),
                    backgroundColor,
                    contentColor,
                    composer,
                    modifier,
                )

            else ->
                SizedComposable.Show(
                    size,
                    style,
                    ComposerUtils.updateChangedFlags(flags or 1),
                    backgroundColor,
                    contentColor,
                    composer,
                    modifier,
                )
        }
    }
}
