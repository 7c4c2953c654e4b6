package app.ui

import O.u3
import androidx.compose.foundation.BorderModifierNodeElement
import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.Dp

/**
 * Builds the indicator border for one item as a composable modifier factory; state None yields a
 * bare Modifier with nothing drawn.
 */
class IndicatorBorderModifier(
	val state: IndicatorState,
	val selected: Boolean,
	val focused: Boolean,
	val enabled: Boolean,
	val interactionSource: A.l,
	val colors: u3,
	val focusedBorderWidth: Dp,
	val borderWidth: Dp,
	val shape: Shape
) : Function3<Modifier, Composer?, Int, Modifier> {

	override fun invoke(modifier: Modifier, composer: Composer?, changed: Int): Modifier {
		val composerImpl = composer
		// Every group opened with T is closed by a matching r(false) on each branch, so the None
		// branch closes it at once.
		composerImpl.startReplaceGroup(1968769256)
		var result: Modifier = Modifier
		if (state === IndicatorState.None) {
			composerImpl.endReplaceGroup()
		} else {
			composerImpl.startReplaceGroup(32394862)
			val indicatorColor = colors.e(selected, enabled, interactionSource, composerImpl, 0)
			// The focused width is used only in the selected branch; unselected items always fall
			// back to borderWidth.
			val targetWidth = if (focused) focusedBorderWidth else borderWidth
			// Animate only on selection
			val indicatorWidth = if (selected) {
				composerImpl.startReplaceGroup(1854763960)
				// Width animates toward the target over 150 ms with no delay, so a focus change on
				// a selected item eases instead of jumping.
				val animatedWidth = v.h_2.a(targetWidth.value, v.e_2.s(150, 0, null, 6), null, composerImpl, 48, 12)
				composerImpl.endReplaceGroup()
				animatedWidth
			} else {
				composerImpl.startReplaceGroup(1854860246)
				val fixedWidth = V.d_2.S(borderWidth, composerImpl)
				composerImpl.endReplaceGroup()
				fixedWidth
			}

			val border = V.d_2.S(
				BorderStroke(
					indicatorWidth.value as Dp,
					SolidColor(indicatorColor.value as Color)
				),
				composerImpl
			)
			composerImpl.endReplaceGroup()

			// Line draws an underline from the stroke, while any other non-None state outlines the
			// whole shape.
			if (state === IndicatorState.Line) {
				val stateBorder = border.value as BorderStroke
				result = androidx.compose.ui.draw.a_2.c(result, UnderlineDrawer(stateBorder.width, stateBorder, 0))
			} else {
				val stateBorder = border.value as BorderStroke
				result = Modifier.then(BorderModifierNodeElement(
					width = stateBorder.width,
					brush = stateBorder.brush,
					shape = this.shape
				))
			}
			composerImpl.endReplaceGroup()
		}
		return result
	}
}
