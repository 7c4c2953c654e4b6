/*
 * Replays a call to one of two ButtonComponents functions with the same stored arguments, so a
 * single class serves as the restart block for both.
 */
package app.ui4

import androidx.compose.runtime.Composer
import app.ui.compose.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function2

class DelegatingComposableLambda(
    val modifier: Modifier,
    val startColor: Long,
    val endColor: Long,
    val leading: Function3<Any?, Composer, Int, Unit>,
    val trailing: Function3<Any?, Composer, Int, Unit>,
    val content: Function3<Any?, Composer, Int, Unit>,
    val elevation: Float,
    val changed: Int,
    val flags: Int,
    val kind: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, x: Int) {
        // kind selects the target: 0 calls BrushButton, and any other value, such as 1 or -1,
        // calls BrushButtonRow. Both get the changed mask with its lowest bit set, and flags is
        // passed on unchanged.
        when (kind) {
            0 -> ButtonComponents.BrushButton(modifier, startColor, endColor, leading, trailing, content, elevation, composer, updateChangedFlags(changed or 1), flags)
            else -> ButtonComponents.BrushButtonRow(modifier, startColor, endColor, leading, trailing, content, elevation, composer, updateChangedFlags(changed or 1), flags)
        }
    }
}
