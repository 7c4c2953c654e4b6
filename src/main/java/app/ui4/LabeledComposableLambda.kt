/*
 * Replays a ButtonComponents.BrushLabeledButton call from stored arguments, so the composition can
 * run that button again.
 */
package app.ui4

import androidx.compose.runtime.Composer
import app.ui.compose.updateChangedFlags
import androidx.compose.ui.Modifier

class LabeledComposableLambda(
    val modifier: Modifier,
    val backgroundColor: Long,
    val contentColor: Long,
    val leading: Function2<Composer, Int, Unit>,
    val text: String,
    val trailing: Function2<Composer, Int, Unit>,
    val content: Function3<Any?, Composer, Int, Unit>,
    val elevation: Float,
    val spacing: Long,
    val changed: Int,
    val flags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(c: Composer, x: Int) {
        // The Int argument is ignored. Only changed gets its lowest bit set, and flags is passed
        // on as stored.
        ButtonComponents.BrushLabeledButton(modifier, backgroundColor, contentColor, leading, text, trailing, content, elevation, spacing, c, updateChangedFlags(changed or 1), flags)
    }
}
