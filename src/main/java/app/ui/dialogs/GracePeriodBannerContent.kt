/*
 * Emits its layout by driving the Compose Composer directly. Kind 0 emits a column node that holds
 * a header row, a message and two DialogButton calls. The header row holds the title and a call
 * given onDismiss and closeIcon, and the buttons are wired to content and onRetry. Any other kind
 * reads cardColor from LocalAppColors and gives AppCard a fresh kind-0 instance as its content, so
 * the card path ends in the column path. Both paths return early when the changed bits and the
 * composer allow skipping.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.dialogs

import androidx.compose.runtime.Composer
import app.theme.AppColors
import app.theme.ColorPalette
import app.theme.LocalAppColors
import app.ui.graceperiod.DialogButton
import app.ui.shared.AppCard
import kotlin.jvm.internal.Lambda

class GracePeriodBannerContent(
    val content: () -> Unit,
    val onRetry: () -> Unit,
    val onDismiss: () -> Unit,
    val kind: Int,
) : Lambda<Unit>(2), (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, changed: Int) {
        // A null composer throws NullPointerException here, before anything is emitted.
        val composer = composer!!
        when (kind) {
            0 -> {
                // 0xb is 0b1011, so the test passes only when bit 1 is set and bits 0 and 3 are
                // clear. changed = 2 skips while the composer is skipping, and changed = 3 masks
                // to 3 and redraws.
                if ((changed and 0xb) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                val base = h0.o_2.a
                val columnModifier = androidx.compose.foundation.layout.a_2.i(
                    androidx.compose.foundation.layout.c_2.c(base, 1.0f),
                    20.0f,
                )
                val alignment = h0.b_2.n
                val columnPolicy = B.C_2.a(B.o_2.g(18.0f), alignment, composer, 54)
                val impl = composer
                // Column node: measure policy, locals, key hash and modifier
                val columnHash = impl.compoundKeyHash
                val columnLocals = impl.currentCompositionLocalMap
                val columnMaterialized = h0.a_2.d(composer, columnModifier)
                val factory = G0.h_2.b
                // Every startReusableNode needs a matching endNode. The column's endNode comes
                // after the buttons, and that placement nests the row, the message and the buttons
                // inside the column.
                impl.startReusableNode()
                // On first composition inserting is true and factory creates the node; on
                // recomposition useNode reuses the existing one.
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                val setPolicy = G0.h_2.f
                V.d_2.W(composer, columnPolicy, setPolicy)
                val setLocals = G0.h_2.e
                V.d_2.W(composer, columnLocals, setLocals)
                val setHash = G0.h_2.i
                // io.sentry.a_2.p runs only on first insertion or when the remembered value
                // differs from the current compoundKeyHash, so an unchanged hash skips it on
                // recomposition.
                if (impl.inserting || impl.rememberedValue() != columnHash) {
                    io.sentry.a_2.p(columnHash, impl, columnHash, setHash)
                }
                val setModifier = G0.h_2.c
                V.d_2.W(composer, columnMaterialized, setModifier)
                // Header row node: title and close button
                val rowModifier = androidx.compose.foundation.layout.c_2.c(base, 1.0f)
                val rowPolicy = B.k0_2.a(B.o_2.g, h0.b_2.k, composer, 54)
                val rowHash = impl.compoundKeyHash
                val rowLocals = impl.currentCompositionLocalMap
                val rowMaterialized = h0.a_2.d(composer, rowModifier)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                V.d_2.W(composer, rowPolicy, setPolicy)
                V.d_2.W(composer, rowLocals, setLocals)
                if (impl.inserting || impl.rememberedValue() != rowHash) {
                    io.sentry.a_2.p(rowHash, impl, rowHash, setHash)
                }
                V.d_2.W(composer, rowMaterialized, setModifier)
                val title = s4.d_2.c(2131951867, composer, 0)
                val titleSize = Aa.i_2.L(20)
                val titleWeight = U0.z_2.d
                val titleModifier = androidx.compose.foundation.layout.a_2.m(base, 0.0f, 0.0f, 8.0f, 0.0f, 11)
                impl.startReplaceGroup(-1647318738)
                // The cast throws ClassCastException if LocalAppColors supplies something other
                // than a ColorPalette. The same replace-group key wraps each such read.
                val colors = impl.consume(LocalAppColors) as ColorPalette
                impl.endReplaceGroup()
                O.U3_2.b(
                    title, titleModifier, colors.textColor(), titleSize, null, titleWeight, null, 0L, null,
                    a1.i_2(5), 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 130512,
                )
                O.k1_2.a(onDismiss, null, false, null, GracePeriodComposables.closeIcon, composer, 24576, 14)
                // Closes the row, so the message and buttons that follow become children of the
                // column.
                impl.endNode()
                val messageModifier = androidx.compose.foundation.layout.c_2.c(base, 1.0f)
                impl.startReplaceGroup(-1647318738)
                val messageColors = impl.consume(LocalAppColors) as ColorPalette
                impl.endReplaceGroup()
                val messageColor = messageColors.textColor()
                O.U3_2.b(
                    s4.d_2.c(2131951866, composer, 0), messageModifier, messageColor, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0, 131064,
                )
                // The primary button's action is the content constructor argument; onRetry goes
                // only to the secondary button below.
                val primaryModifier = f4.a_2.s(androidx.compose.foundation.layout.c_2.c(base, 1.0f), I.g_2.a(12.0f))
                val primaryColors = O.W_2.a(AppColors.buttonBackground, 0L, 0L, 0L, composer, 0, 14)
                DialogButton(
                    12582912, 92, null, primaryColors, content, composer, primaryModifier, null,
                    GracePeriodComposables.primaryButtonContent, null, false,
                )
                val secondaryModifier = androidx.compose.foundation.layout.c_2.c(base, 1.0f)
                val secondaryColors = O.W_2.a(o0.u_2.i, 0L, 0L, 0L, composer, 6, 14)
                DialogButton(
                    12582918, 92, null, secondaryColors, onRetry, composer, secondaryModifier, null,
                    GracePeriodComposables.secondaryButtonContent, null, false,
                )
                impl.endNode()
            }
            else -> {
                // Same skip test as kind 0; a null composer has already thrown at the top of
                // invoke.
                if ((changed and 0xb) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                val cardModifier = androidx.compose.foundation.layout.a_2.i(
                    androidx.compose.foundation.layout.c_2.c(h0.o_2.a, 1.0f),
                    24.0f,
                )
                val shape = I.g_2.a(20.0f)
                val impl = composer
                impl.startReplaceGroup(-1647318738)
                val colors = impl.consume(LocalAppColors) as ColorPalette
                impl.endReplaceGroup()
                // d0.b_2.c receives a new kind-0 GracePeriodBannerContent with the same content,
                // onRetry and onDismiss, built again on each pass through this branch.
                AppCard(
                    cardModifier, shape, colors.cardColor(), null, 0.0f,
                    d0.b_2.c(2089423106, composer, GracePeriodBannerContent(content, onRetry, onDismiss, 0)),
                    composer, 1572870, 56,
                )
            }
        }
    }
}
