/*
 * Restart lambda for a TextFieldContainer call. It stores every argument of the original call plus
 * its changed and default flags. When the runtime invokes it with a composer, the same arguments
 * are passed again in the stored order, so the container recomposes with its last inputs.
 */
package app.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextFieldColors
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import app.ui.compose.callComposable
import app.ui.compose.updateChangedFlags
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

class IndicatorContentLambda(
	val label: String,
	val modifier: Modifier,
	val steps: Int,
	val state: IndicatorState,
	val size: Dp,
	val strokeWidth: Dp,
	val content: Function2<*, *, *>,
	val enabled: Boolean,
	val sizing: TextStyle,
	val visible: Boolean,
	val textStyle: VisualTransformation,
	val animationSpec: KeyboardOptions,
	val spec: KeyboardActions,
	val interactionSource: MutableInteractionSource,
	val shape: Shape,
	val colors: TextFieldColors,
	val minWidth: Dp,
	val maxWidth: Dp,
	val changed: Int,
	val defaultChanged: Int
) : Function2<Composer?, Int, Unit> {

	/**
	 * The composer must be non-null.
	 */
	override fun invoke(composer: Composer?, intValue: Int) {
		// Bit 0 is set on the stored flags before they go through updateChangedFlags, and the
		// default flags go through unchanged.
		val changed = updateChangedFlags(changed or 1)
		val changedDefault = updateChangedFlags(defaultChanged)
		// Restarted through the source-form TextFieldContainer, which takes its own flags.
		callComposable(composer!!) {
			// The cast of content to (String, Boolean) -> Unit is unchecked, so a lambda of
			// another shape fails only when it is invoked.
			TextFieldContainer(
				label,
				modifier,
				steps,
				state,
				size,
				strokeWidth,
				content as (String, Boolean) -> Unit,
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
				maxWidth
			)
		}
	}
}
