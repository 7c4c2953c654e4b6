/*
 * Restart lambda for one DrawLabelIndicator call. It keeps the indicator's index, state flags,
 * sizes, colors, label and change flags. On invoke it reruns the call with the same values through
 * the given composer, which must be non-null.
 */
package app.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.TextFieldColors
import androidx.compose.ui.text.TextStyle
import app.ui.compose.callComposable
import app.ui.compose.updateChangedFlags
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

class IndicatorLambda(
	val index: Int,
	val selected: Boolean,
	val focused: Boolean,
	val enabled: Boolean,
	val borderWidth: Dp,
	val colors: TextFieldColors,
	val shape: Shape,
	val sizing: TextStyle,
	val interactionSource: MutableInteractionSource,
	val state: IndicatorState,
	val strokeWidth: Dp,
	val gap: Dp,
	val label: String,
	val changed: Int,
	val changedDefault: Int
) : Function2<Composer?, Int, Unit> {

	override fun invoke(composer: Composer?, intValue: Int) {
		// Bit 0 is set before the flags pass through updateChangedFlags, and changedDefault passes
		// through unchanged.
		val flags = changed or 1
		val changed = updateChangedFlags(flags)
		val changedDefault = updateChangedFlags(this.changedDefault)
		// Restarted through the source-form DrawLabelIndicator, which takes its own flags.
		callComposable(composer!!) {
			// The arguments go in the same order they were stored, index first and label last.
			DrawLabelIndicator(
				index,
				selected,
				focused,
				enabled,
				borderWidth,
				colors,
				shape,
				sizing,
				interactionSource,
				state,
				strokeWidth,
				gap,
				label
			)
		}
	}
}
