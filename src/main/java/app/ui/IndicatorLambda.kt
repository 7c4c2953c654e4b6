package app.ui

import O.u3
import P0.J_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/**
 * Captured arguments for re-running DrawLabelIndicator when its scope restarts.
 */
class IndicatorLambda(
	val index: Int,
	val selected: Boolean,
	val focused: Boolean,
	val enabled: Boolean,
	val borderWidth: Dp,
	val colors: u3,
	val shape: Shape,
	val sizing: J_2,
	val interactionSource: A.l,
	val state: IndicatorState,
	val strokeWidth: Dp,
	val gap: Dp,
	val label: String,
	val changed: Int,
	val changedDefault: Int
) : Function2<Composer?, Int, Unit> {

	override fun invoke(composer: Composer?, intValue: Int) {
		// Setting bit 1 forces the restarted call to treat its arguments as changed, then both
		// masks go through a0 before being passed on.
		val flags = changed or 1
		val changed = V.d_2.a0(flags)
		val changedDefault = V.d_2.a0(this.changedDefault)
		ComposerUtils.DrawLabelIndicator(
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
			label,
			composer,
			changed,
			changedDefault
		)
	}
}
