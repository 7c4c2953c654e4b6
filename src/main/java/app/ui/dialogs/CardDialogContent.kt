package app.ui.dialogs

import O.o3_2
import S.l1_2
import androidx.compose.runtime.Composer

class CardDialogContent(
    val titleRes: Int,
    val messageRes: Int,
    val iconRes: Int?,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    val mode: Int
) : (B.E_2, Composer, Int) -> Unit {
    val onConfirm: () -> Unit
    val onDismiss: () -> Unit

    init {
        this.onConfirm = onConfirm
        this.onDismiss = onDismiss
    }
    override operator fun invoke(scope: B.E_2, composer: Composer, changed: Int) {
        // With the scope argument present, the mask is 0x51 and the target is 16. For example,
        // changed 16 qualifies, but 17 or 80 does not.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val base = h0.o_2.a
            // The same 16 pads the column on all sides and the buttons row horizontally.
            val padding = 16f
            val columnModifier = androidx.compose.foundation.layout.a_2.i(base, padding)
            val horizontalAlignment = h0.b_2.n
            val columnPolicy = B.C_2.a(B.o_2.g(12f), horizontalAlignment, composer, 54)
            val composerImpl = composer
            val columnKeyHash = composerImpl.compoundKeyHash
            val columnLocals = composerImpl.currentCompositionLocalMap
            val columnMaterialized = h0.a_2.d(composer, columnModifier)
            val nodeFactory = G0.h_2.b
            // Emits the column layout node
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            val setMeasurePolicy = G0.h_2.f
            V.d_2.W(composer, columnPolicy, setMeasurePolicy)
            val setLocals = G0.h_2.e
            V.d_2.W(composer, columnLocals, setLocals)
            val setKeyHash = G0.h_2.i
            if (composerImpl.inserting || composerImpl.rememberedValue() != columnKeyHash) {
                io.sentry.a_2.p(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
            }
            val setModifier = G0.h_2.c
            V.d_2.W(composer, columnMaterialized, setModifier)
            l1_2.a(
                s4.d_2.c(titleRes, composer, 0), null, f4.a_2.K(composer).g(), Aa.i_2.L(18), null, U0.z_2.d, null,
                0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131026
            )
            l1_2.a(
                s4.d_2.c(messageRes, composer, 0), null, f4.a_2.K(composer).g(), 0L, null, null, null, 0L, null, null,
                0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066
            )
            // The buttons row passes 6 where the other layouts pass 54, and it uses alignment j
            // instead of k.
            val arrangement = B.o_2.g
            val rowModifier = androidx.compose.foundation.layout.a_2.k(
                androidx.compose.foundation.layout.c_2.c(base, 1.0f), padding, 0.0f, 2
            )
            val rowPolicy = B.k0_2.a(arrangement, h0.b_2.j, composer, 6)
            val rowKeyHash = composerImpl.compoundKeyHash
            val rowLocals = composerImpl.currentCompositionLocalMap
            val rowMaterialized = h0.a_2.d(composer, rowModifier)
            // Emits the buttons row node
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            V.d_2.W(composer, rowPolicy, setMeasurePolicy)
            V.d_2.W(composer, rowLocals, setLocals)
            if (composerImpl.inserting || composerImpl.rememberedValue() != rowKeyHash) {
                io.sentry.a_2.p(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
            }
            V.d_2.W(composer, rowMaterialized, setModifier)
            // T and r(false) both run whether or not the secondary button is emitted, so the
            // bracket stays balanced.
            composerImpl.startReplaceGroup(-399544865)
            val secondaryLabel = iconRes
            // The secondary button is shown only when a label is given
            if (secondaryLabel != null) {
                // The button's content is built from iconRes, not from mode.
                val labelRes: Int = secondaryLabel
                val secondaryColors = S.g_2.e(f4.a_2.K(composer).c(), composer)
                val secondaryContent = d0.b_2.c(-1348902635, composer, o3_2(labelRes, 1))
                // Emitted before the confirm button, so when present it comes first in the row.
                S.G_2.f(
                    onDismiss, null, false, null, secondaryColors, null, null, null, null, secondaryContent, composer,
                    805306368, 494
                )
            }
            composerImpl.endReplaceGroup()
            val confirmColors = S.g_2.e(f4.a_2.K(composer).c(), composer)
            // mode is passed to o3_2 as the confirm button's content.
            val confirmContent = d0.b_2.c(-532084641, composer, o3_2(mode, 2))
            S.G_2.f(onConfirm, null, false, null, confirmColors, null, null, null, null, confirmContent, composer, 805306368, 494)
            // The first call follows the buttons row and the second follows the column. Both are
            // needed because two nodes were emitted.
            composerImpl.endNode()
            composerImpl.endNode()
        }
    }

}
