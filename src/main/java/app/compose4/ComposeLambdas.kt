/*
 * Implements a two-argument lambda whose branch is fixed by id, with the two captured values read
 * differently per branch. Branch 0 runs as composable content. It checks the changed flags and,
 * only when the text inside the captured y_2 is non-empty, emits a themed box holding a clickable
 * clear icon. Any other id treats the arguments as a pointer change and an offset. It hands the
 * change to cd.a_2.l and posts the offset to the g sink of onProliferateTexts when that sink
 * exists.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.compose4

import O.m1_2
import V0.y_2
import androidx.compose.foundation.layout.c_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.theme.ColorPalette
import app.theme.LocalAppColors

/**
 * Two-argument lambdas selected by id:
 * 0 emits a clickable clear-text icon in a box while the text is non-empty,
 * else records a pointer change and sends its offset to the pending event channel.
 */
class ComposeLambdas(
    val id: Int,
    val inputOfManySplit: Any?,
    val onProliferateTexts: Any?,
) : (Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?) {
        when (id) {
            0 -> {
                val composer = p1 as Composer
                // Masking with 11 keeps bits 0, 1 and 3. For example, p2 = 6 gives 6 and 11 = 2,
                // so a skipping composer jumps to the group end, while p2 = 0 gives 0 and the
                // content is emitted.
                val changed = (p2 as Number).toInt() and 11
                if (changed != 2 || !composer.skipping) {
                    // With empty text nothing is emitted, so the clear icon disappears once the
                    // field is cleared.
                    if ((inputOfManySplit as y_2).a.a.length > 0) {
                        val composerImpl = composer
                        // The color lookup sits in a replace group with a fixed key, and the icon
                        // tint lookup below uses the same key.
                        composerImpl.startReplaceGroup(-1647318738)
                        val colors = composerImpl.consume(LocalAppColors) as ColorPalette
                        composerImpl.endReplaceGroup()
                        val boxModifier = androidx.compose.foundation.a_2.b(Modifier, colors.iconBackground, I.g_2.a)
                        val measurePolicy = B.u_2.e(h0.b_2.a, false)
                        val keyHash = composerImpl.compoundKeyHash
                        val localMap = composerImpl.currentCompositionLocalMap
                        val materialized = h0.a_2.d(composer, boxModifier)
                        val factory = G0.h_2.b
                        composerImpl.startReusableNode()
                        // When inserting, a new node is created from the factory; on recomposition
                        // the existing node is reused instead.
                        if (composerImpl.inserting) {
                            composerImpl.createNode(factory)
                        } else {
                            composerImpl.useNode()
                        }
                        V.d_2.W(composer, measurePolicy, G0.h_2.f)
                        V.d_2.W(composer, localMap, G0.h_2.e)
                        val setKeyHash = G0.h_2.i
                        // The compound key hash is written only on insert or when the remembered
                        // value differs from it.
                        if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                            io.sentry.a_2.p(keyHash, composerImpl, keyHash, setKeyHash)
                        }
                        V.d_2.W(composer, materialized, G0.h_2.c)
                        val icon = J6.a_2.C()
                        composerImpl.startReplaceGroup(-1647318738)
                        val iconColors = composerImpl.consume(LocalAppColors) as ColorPalette
                        composerImpl.endReplaceGroup()
                        val tint = iconColors.iconTint
                        val iconModifier = c_2.l(androidx.compose.foundation.layout.a_2.i(Modifier, 2), 16)
                        composerImpl.startReplaceGroup(-17594333)
                        val onClear = onProliferateTexts as Function1<*, *>
                        val onClearChanged = composerImpl.changed(onClear)
                        var remembered = composerImpl.rememberedValue()
                        // The click callback is rebuilt only when onProliferateTexts changed or
                        // the remembered slot equals V.l.a, so one instance survives
                        // recompositions with the same callback.
                        if (onClearChanged || remembered === V.l.a) {
                            remembered = G0.h0_2(6, onClear)
                            composerImpl.updateRememberedValue(remembered)
                        }
                        val onClick = remembered as Function0<*>
                        composerImpl.endReplaceGroup()
                        // The icon is drawn with the remembered onClick attached through a
                        // clickable modifier built on the padded, sized iconModifier.
                        m1_2.b(
                            icon, "clear text",
                            androidx.compose.foundation.a_2.e(iconModifier, false, null, onClick, 7),
                            tint, composer, 48, 0,
                        )
                        // This closes the node opened by startReusableNode; both calls run only on
                        // the non-empty path, so they stay paired.
                        composerImpl.endNode()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val change = p1 as A0.w_2
                val offset = (p2 as n0.c_2).a
                cd.a_2.l(inputOfManySplit as B0.d_2, change)
                val events = (onProliferateTexts as y.M_2).g
                // When g is null the offset is dropped, but the change has already been passed on.
                if (events != null) {
                    events.b(y.t_2(offset))
                }
            }
        }
    }
}
