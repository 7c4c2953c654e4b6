/*
 * Forwards the captured start, end, style and modifier to either SessionEvent2's or ButtonGroup's
 * ToggleRow, together with the composer it is invoked with.
 */
package app.ui2

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

// Restarts one of two toggle rows with the captured arguments; kind selects which.
internal class ComposeToggleLambda(
    val start: Long,
    val end: Long,
    val style: Boolean,
    val modifier: ComposableLambda,
    val flags: Int,
    val kind: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        when (kind) {
            // Both branches build the changed mask from the captured flags, with the lowest bit
            // forced on, through ComposerUtils.updateChangedFlags, not from the changed value
            // given to invoke.
            0 ->
                SessionEvent2.ToggleRow(
                    start,
                    end,
                    style,
                    modifier,
                    composer,
                    ComposerUtils.updateChangedFlags(flags or 1),
                )

            else ->
                ButtonGroup.ToggleRow(
                    start,
                    end,
                    style,
                    modifier,
                    composer,
                    ComposerUtils.updateChangedFlags(flags or 1),
                )
        }
    }
}
