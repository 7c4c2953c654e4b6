package app.ui

import J.d0_2
import J.e0_2
import O.u3
import P0.J_2
import V0.F_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/**
 * Captured arguments for re-running ComposerUtils.invoke when its scope restarts.
 */
class IndicatorContentLambda(
	val label: String,
	val modifier: Modifier,
	val steps: Int,
	val state: IndicatorState,
	val size: Dp,
	val strokeWidth: Dp,
	val content: Function2<*, *, *>,
	val enabled: Boolean,
	val sizing: J_2,
	val visible: Boolean,
	val textStyle: F_2,
	val animationSpec: e0_2,
	val spec: d0_2,
	val interactionSource: A.l,
	val shape: Shape,
	val colors: u3,
	val minWidth: Dp,
	val maxWidth: Dp,
	val changed: Int,
	val defaultChanged: Int
) : Function2<Composer?, Int, Unit> {

	override fun invoke(composer: Composer?, intValue: Int) {
		// Bit 1 marks the restart as forced; both masks go through a0 before the call, as in
		// IndicatorLambda.
		val changed = V.d_2.a0(changed or 1)
		val changedDefault = V.d_2.a0(defaultChanged)
		ComposerUtils.invoke(
			label,
			modifier,
			steps,
			state,
			size,
			strokeWidth,
			content as Function2<Composer?, Int, Unit>,
			enabled,
			sizing,
			visible,
			textStyle,
			animationSpec,
			spec,
			interactionSource,
			shape,
			colors,
			minWidth,
			maxWidth,
			composer,
			changed,
			changedDefault
		)
	}
}
