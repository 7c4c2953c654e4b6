/*
 * Composable content that lays out count indicators in a Row, spaced by spacing and aligned to the
 * start and top. Focus is collected once from interactionSource and shared by every indicator,
 * while the remaining stored values are passed unchanged to each DrawLabelIndicator. The function
 * argument is not called here.
 */
package app.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.TextFieldColors
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.TextStyle
import app.ui.compose.callComposable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

class RepeatedIndicatorLambda(
	val interactionSource: MutableInteractionSource,
	val spacing: Dp,
	val count: Int,
	val enabled: Boolean,
	val selected: Boolean,
	val strokeWidth: Dp,
	val colors: TextFieldColors,
	val shape: Shape,
	val sizing: TextStyle,
	val state: IndicatorState,
	val trackWidth: Dp,
	val gap: Dp,
	val label: String,
) : Function3<Function2<Composer?, Int, Unit>, Composer?, Int, Unit> {

	override fun invoke(function: Function2<Composer?, Int, Unit>, composerArg: Composer?, intValue: Int) {
		val composer = composerArg!!
		// When the flags masked with 0x51 equal 16 and the composer allows skipping, the group is
		// skipped and the row stays as last composed.
		if ((intValue and 0x51) == 16 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			// Collected once outside the loop, so all indicators react to the same focus state.
			val focusedState = callComposable(composer) { interactionSource.collectIsFocusedAsState() }
			// Items are laid out with spacing between them, using the start alignment.
			val arrangement = Arrangement.spacedBy(spacing, Alignment.Start)
			callComposable(composer) {
				Row(horizontalArrangement = arrangement, verticalAlignment = Alignment.Top) {
					// A count of zero or less produces an empty row.
					for (index in 0 until count) {
						// Read inside the row's content, so a focus change recomposes the
						// indicators.
						val booleanValue = focusedState.value as Boolean
						DrawLabelIndicator(
							index,
							booleanValue,
							enabled,
							selected,
							strokeWidth,
							colors,
							shape,
							sizing,
							interactionSource,
							state,
							trackWidth,
							gap,
							label
						)
					}
				}
			}
		}
	}
}
