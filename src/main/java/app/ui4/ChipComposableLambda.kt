package app.ui4

import androidx.compose.runtime.Composer
import app.ui.compose.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import chip.SubscriptionChip
import widgets.ChipStyle
import kotlin.jvm.functions.Function2

/**
 * Restart lambda for SubscriptionChip; the style parameter is stored and passed on restart.
 */
class ChipComposableLambda(
    private val style: ChipStyle?,
    val modifier: Modifier,
    val enabled: Boolean,
    val shape: Shape,
    val backgroundColor: Long,
    val contentColor: Long,
    val borderColor: Long,
    val elevation: Float,
    val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, x: Int) {
        // The first argument is the stored style; setting bit 1 of the changed mask forces
        // the restarted call to recompose.
        SubscriptionChip(style, modifier, enabled, shape, backgroundColor, contentColor, borderColor, elevation, composer, updateChangedFlags(changed or 1))
    }
}
