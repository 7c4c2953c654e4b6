/*
 * Draws one of two pieces of Compose content from an OTP validation state, with kind choosing
 * which. Kind 0 shows a status message whose string resource depends on whether the state reports
 * success. Any other kind shows a progress indicator while the state is loading. Otherwise it
 * shows a row with a label and, when the state asks for it, a countdown laid out left-to-right.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui

import B.k0_2
import H0.t0_2
import O.U1_2
import O.U3_2
import O.V3_2
import O.W3_2
import P0.J_2
import S.W0_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.auth.CountdownContent
import app.theme.AppColors
import app.theme.AppPalette
import app.theme.AppThemeLocals
import auth.otp.OtpValidationState
import kotlin.jvm.internal.Lambda

/**
 * Composable content lambda for the OTP status message and the detail CTA button; [kind] selects which.
 */
class MobileDetailCtaLambda : Lambda<Any?>, Function3<Any?, Any?, Any?, Any?> {
    /**
     * 0 selects the status message. Every other value selects the progress-or-row content.
     */
    @JvmField
    val kind: Int

    /**
     * Read on every invocation, so changes in success, loading or countdown show up on the next
     * recomposition.
     */
    @JvmField
    val state: OtpValidationState

    constructor(state: OtpValidationState, kind: Int) : super(3) {
        this.kind = kind
        this.state = state
    }

    /**
     * scopeArg is not read. composerArg must be a Composer, and changedArg a Number in the
     * non-zero branch.
     */
    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = composerArg as Composer
                val message: String
                // The success and failure messages use replace groups with different keys, so
                // switching between them replaces the group instead of updating it in place.
                if (state.isSuccess) {
                    val composerImpl = composer
                    composerImpl.startReplaceGroup(1519694249)
                    message = s4.d_2.c(2131952586, composerImpl, 0)
                    composerImpl.endReplaceGroup()
                } else {
                    val composerImpl = composer
                    composerImpl.startReplaceGroup(1519815490)
                    message = s4.d_2.c(2131952098, composerImpl, 0)
                    composerImpl.endReplaceGroup()
                }
                // The message is drawn with AppPalette.statusText at size 14.
                val textStyle = J_2(AppPalette.statusText, Aa.i_2.L(14), null, 0L, null, 0, 0, 0L, null, 16777212)
                U3_2.b(
                    message, androidx.compose.ui.platform.a_2.a(h0.o_2.a), 0L, 0L, null, null, null, 0L, null,
                    a1.i_2(3), 0L, 0, false, 0, 0, null, textStyle, composer, 48, 0, 65020
                )
                return Mc.B_2.a
            }
            else -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // Skip when nothing changed and the composer allows skipping.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val currentState = state
                    val loading = currentState.isLoading
                    val baseModifier = h0.o_2.a
                    // While loading, only a size-24 progress indicator in the theme's primary
                    // color is drawn, and the label row is not emitted.
                    if (loading) {
                        val composerImpl = composer
                        composerImpl.startReplaceGroup(-1790796583)
                        val progressModifier: Modifier = androidx.compose.foundation.layout.c_2.l(baseModifier, 24f)
                        composerImpl.startReplaceGroup(-1647318738)
                        val colors = composerImpl.consume(AppThemeLocals.LocalAppColors) as AppColors
                        composerImpl.endReplaceGroup()
                        U1_2.a(progressModifier, colors.primary, 0.0f, 0L, 0, composerImpl, 6, 28)
                        composerImpl.endReplaceGroup()
                    } else {
                        val composerImpl = composer
                        composerImpl.startReplaceGroup(-1790524434)
                        // The row node is emitted by hand: create or reuse it, then set measure
                        // policy, locals, key hash when needed, and modifier.
                        val rowPolicy = k0_2.a(B.o_2.e, h0.b_2.k, composerImpl, 54)
                        val rowKeyHash = composerImpl.compoundKeyHash
                        val rowLocals = composerImpl.currentCompositionLocalMap
                        val rowModifier: Modifier = h0.a_2.d(composerImpl, baseModifier)
                        val nodeFactory = G0.h_2.b
                        composerImpl.startReusableNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(nodeFactory)
                        } else {
                            composerImpl.useNode()
                        }
                        V.d_2.W(composerImpl, rowPolicy, G0.h_2.f)
                        V.d_2.W(composerImpl, rowLocals, G0.h_2.e)
                        val setKeyHash = G0.h_2.i
                        if (composerImpl.inserting || composerImpl.rememberedValue() != rowKeyHash) {
                            io.sentry.a_2.p(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                        }
                        V.d_2.W(composerImpl, rowModifier, G0.h_2.c)
                        // The label style is built from the theme typography value read from
                        // W3_2.b, at size 16.
                        val labelStyle = J_2.a(
                            (composerImpl.consume(W3_2.b) as V3_2).k, 0L, Aa.i_2.L(16), U0.z_2.d, null, 0L, 0, 0L,
                            null, null, 16777209
                        )
                        U3_2.b(
                            s4.d_2.c(2131952458, composerImpl, 0), null, 0L, 0L, null, null, null, 0L, null, null,
                            0L, 0, false, 0, 0, null, labelStyle, composerImpl, 0, 0, 65534
                        )
                        composerImpl.startReplaceGroup(2053747949)
                        // The countdown is composed only when showCountdown is true.
                        // CountdownContent receives the current state and the number 1.
                        if (currentState.showCountdown) {
                            // Countdown is always laid out left-to-right.
                            V.d_2.a(
                                t0_2.l.a(c1.k_2.Ltr),
                                d0.b_2.c(911901467, composerImpl, CountdownContent(currentState, 1)),
                                composerImpl, 56
                            )
                        }
                        W0_2.t(composerImpl, false, true, false)
                    }
                }
                return Mc.B_2.a
            }
        }
    }
}
