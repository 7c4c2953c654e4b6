/*
 * Holds the arguments of one ColorBox call so it can be run again: invoke passes them back with
 * the changed mask's lowest bit set and ignores its own Int argument.
 */
package app.ui4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import app.ui.compose.updateChangedFlags
import androidx.compose.ui.Modifier
import brush.ColorBox
import kotlin.jvm.functions.Function2

class ColorBoxLambda(
    val modifier: Modifier,
    val color: Long,
    val contentColor: Long,
    val padding: ComposableLambda,
    val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, x: Int) {
        ColorBox(modifier, color, contentColor, padding, composer, updateChangedFlags(changed or 1))
    }
}
