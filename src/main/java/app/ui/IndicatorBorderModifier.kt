/*
 * Builds the border modifier for a text-field-style indicator inside composition.
 * IndicatorState.None yields the empty Modifier. Other states resolve a color from colors and pick
 * a width, animated while selected and fixed otherwise. They wrap both in a remembered
 * BorderStroke, then apply it either as an underline drawn over the content (Line) or as a shaped
 * border. Replace groups are opened and closed so that every path leaves the composer balanced.
 */
package app.ui

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.TextFieldColors
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.draw.drawWithContent
import app.ui.compose.callComposable
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.Dp

class IndicatorBorderModifier(
	val state: IndicatorState,
	val selected: Boolean,
	val focused: Boolean,
	val enabled: Boolean,
	val interactionSource: MutableInteractionSource,
	val colors: TextFieldColors,
	val focusedBorderWidth: Dp,
	val borderWidth: Dp,
	val shape: Shape
) : Function3<Modifier, Composer?, Int, Modifier> {

	override fun invoke(modifier: Modifier, composer: Composer?, changed: Int): Modifier {
		// A null composer fails here with a NullPointerException.
		val composerImpl = composer!!
		composerImpl.startReplaceGroup(1968769256)
		var result: Modifier = Modifier
		// For None, the outer group is closed at once and the empty Modifier is returned.
		if (state === IndicatorState.None) {
			composerImpl.endReplaceGroup()
		} else {
			composerImpl.startReplaceGroup(32394862)
			val indicatorColor = callComposable(composerImpl) { colors.indicatorColor(selected, enabled, interactionSource) }
			// The focused width applies only on the selected path. An unselected indicator always
			// uses borderWidth, whatever its focus.
			val targetWidth = if (focused) focusedBorderWidth else borderWidth
			// Animate only on selection
			val indicatorWidth = if (selected) {
				// Distinct group keys per branch keep the animation's remembered state apart from
				// the fixed state, so toggling selected does not reuse the other branch's slots.
				composerImpl.startReplaceGroup(1854763960)
				val animatedWidth = callComposable(composerImpl) { animateDpAsState(targetWidth, tween(150)) }
				composerImpl.endReplaceGroup()
				animatedWidth
			} else {
				composerImpl.startReplaceGroup(1854860246)
				val fixedWidth = callComposable(composerImpl) { rememberUpdatedState(borderWidth) }
				composerImpl.endReplaceGroup()
				fixedWidth
			}

			// rememberUpdatedState refreshes the stroke on each recomposition, so color and width
			// changes reach the border.
			val border = callComposable(composerImpl) { rememberUpdatedState(
				BorderStroke(
					indicatorWidth.value as Dp,
					SolidColor(indicatorColor.value as Color)
				)
			) }
			// The inner group closes before the modifier chain is built, since that part calls no
			// composables.
			composerImpl.endReplaceGroup()

			if (state === IndicatorState.Line) {
				val stateBorder = border.value as BorderStroke
				// The width is passed as its raw Dp float value together with the full stroke.
				result = result.drawWithContent(UnderlineDrawer(stateBorder.width.value, stateBorder, 0))
			} else {
				val stateBorder = border.value as BorderStroke
				// result is still the empty Modifier here, so starting from Modifier builds the
				// same chain.
				result = Modifier.border(
					width = stateBorder.width,
					brush = stateBorder.brush,
					shape = this.shape
				)
			}
			// Closes the outer group opened at entry, matching the early close on the None path.
			composerImpl.endReplaceGroup()
		}
		return result
	}
}
