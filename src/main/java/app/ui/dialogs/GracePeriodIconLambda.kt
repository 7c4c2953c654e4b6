/*
 * Replays DateTimeUtils.IconItem with the stored icon, tint, size and onClick. It ignores the
 * incoming changed value and passes updateChangedFlags(flags or 1), so flags 0 goes in as 1.
 */
package app.ui.dialogs

import androidx.compose.runtime.Composer
import app.ui.compose.updateChangedFlags
import app.ui.common.DateTimeUtils
import kotlin.jvm.internal.Lambda

class GracePeriodIconLambda(
    val iconRes: Int,
    val tint: Int,
    val size: Int,
    val onClick: () -> Unit,
    val flags: Int,
) : Lambda<Unit>(2), (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, changed: Int) {
        val comp = composer
        val chg = updateChangedFlags(flags or 1)
        DateTimeUtils.IconItem(iconRes, tint, size, onClick, comp, chg)
    }
}
