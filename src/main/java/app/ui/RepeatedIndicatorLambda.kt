package app.ui

import B.k0_2
import O.u3
import P0.J_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

class RepeatedIndicatorLambda(
	val interactionSource: A.l,
	val spacing: Dp,
	val count: Int,
	val enabled: Boolean,
	val selected: Boolean,
	val strokeWidth: Dp,
	val colors: u3,
	val shape: Shape,
	val sizing: J_2,
	val state: IndicatorState,
	val trackWidth: Dp,
	val gap: Dp,
	val label: String,
) : Function3<Function2<Composer?, Int, Unit>, Composer?, Int, Unit> {

	override fun invoke(function: Function2<Composer?, Int, Unit>, composer: Composer?, intValue: Int) {
		// Skips recomposition only when no arguments changed and the composer allows skipping.
		if ((intValue and 0x51) == 16 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			val focusedState = Aa.i_2.w(interactionSource, composer, 0)
			val alignment = B.m_2(h0.b_2.n, 0)
			// Items are laid out with spacing between them, using the start alignment from
			// h0.b_2.n.
			val arrangement = B.j_2(spacing.value, true, alignment)
			val measurePolicy = k0_2.a(arrangement, h0.b_2.j, composer, 0)
			val composerImpl = composer
			val keyHash = composerImpl.compoundKeyHash
			val localMap = composerImpl.currentCompositionLocalMap
			val materialized = h0.a_2.d(composer, Modifier)
			val factory = G0.h_2.b
			composerImpl.startReusableNode()
			// Inserts a new layout node on first composition, otherwise reuses the existing one
			// before the policy, locals and modifier are applied.
			if (composerImpl.inserting) {
				composerImpl.createNode(factory)
			} else {
				composerImpl.useNode()
			}
			V.d_2.W(composer, measurePolicy, G0.h_2.f)
			V.d_2.W(composer, localMap, G0.h_2.e)
			val setKeyHash = G0.h_2.i
			if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
				io.sentry.a_2.p(keyHash, composerImpl, keyHash, setKeyHash)
			}
			V.d_2.W(composer, materialized, G0.h_2.c)
			composerImpl.startReplaceGroup(-1259792813)
			// Draws count indicators that all share the focus state read once from
			// interactionSource.
			for (index in 0 until count) {
				val booleanValue = focusedState.value as Boolean
				ComposerUtils.DrawLabelIndicator(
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
					label,
					composer,
					0,
					0
				)
			}
			// Closes the loop group, then the layout node opened by X.
			composerImpl.endReplaceGroup()
			composerImpl.endNode()
		}
	}
}
