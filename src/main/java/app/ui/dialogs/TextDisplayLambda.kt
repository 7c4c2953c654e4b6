/*
 * Replays one ProgramUiUtils.TextDisplay call with the values captured at construction. The
 * incoming changed is ignored and updateChangedFlags(flags or 1) is sent instead, so flags 6 goes
 * in as 7. defaults passes through unchanged.
 */
package app.ui.dialogs

import androidx.compose.runtime.Composer
import app.ui.compose.updateChangedFlags
import app.ui.shared.ProgramUiUtils
import kotlin.jvm.internal.Lambda

class TextDisplayLambda(
    val count: Int,
    val dragIndex: Int?,
    val index: Int,
    val isDragging: Boolean,
    val onClick: () -> Unit,
    val onMove: () -> Unit,
    val flags: Int,
    val defaults: Int,
) : Lambda<Unit>(2), (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, changed: Int) {
        ProgramUiUtils.TextDisplay(
            count,
            dragIndex,
            index,
            isDragging,
            onClick,
            onMove,
            composer,
            updateChangedFlags(flags or 1),
            defaults,
        )
    }
}
