/*
 * Renders one of five layouts, chosen by caseIndex, when the object is called as composable
 * content with a Composer and change flags. Cases 0 and 2 build a column node that holds a header
 * row (a title and a close control), then a message and two buttons. Case 1 places case 0's column
 * inside a themed surface, and case 3 passes both actions to ComposeComponents.PageLayout. Any
 * other index emits an intro text and then a row of two clickable texts. primaryAction and
 * secondaryAction are the only callbacks, and each branch wires them to its own controls. Every
 * startReusableNode in a branch must be matched by an endNode in that same branch.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.dialogs

import O.U3_2
import O.k1_2
import S.l1_2
import V.R0_2
import androidx.compose.runtime.Composer
import app.buttons.cancelButton
import app.theme.AppColors
import app.theme.LocalAppColors
import app.compose3.ComposeComponents
import app.ui.Surfaces
import app.util4.labeledButton
import app.util4.tertiaryButton
import app.util4.textButton

/**
 * Implements the (Composer, Int) lambda type directly, so an instance can be passed wherever such
 * content is expected. The constructor values are the whole state, and all of them are vals that
 * never change after init.
 */
class AccountDialogContent(
    primaryAction: () -> Unit,
    secondaryAction: () -> Unit,
    val caseIndex: Int
) : (Composer, Int) -> Unit {
    /**
     * Runs from the confirm text button in case 0, the login button in case 2 and the terms text
     * in the last branch; cases 1 and 3 only pass it on.
     */
    val primaryAction: () -> Unit
    /**
     * Runs from the close control and the cancel button in cases 0 and 2, and from the privacy
     * text in the last branch; cases 1 and 3 only pass it on.
     */
    val secondaryAction: () -> Unit

    init {
        this.primaryAction = primaryAction
        this.secondaryAction = secondaryAction
    }
    /**
     * Chooses the layout by caseIndex. Any value other than 0 to 3, negatives included, falls to
     * the last branch. Each branch makes its own skip check before it emits anything.
     */
    override operator fun invoke(composer: Composer, changed: Int) {
        // Every modifier chain in this method starts from this same base value.
        val base = h0.o_2.a
        when (caseIndex) {
            0 -> {
                // 0xb is binary 1011. With changed = 2 the test passes, and a skipping composer
                // jumps to the group end. With changed = 3 (3 and 0xb = 3) or changed = 10 (10 and
                // 0xb = 10) the test fails and the body runs.
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                val columnModifier = androidx.compose.foundation.layout.a_2.i(
                    androidx.compose.foundation.layout.c_2.c(base, 1.0f), 16f
                )
                val horizontalAlignment = h0.b_2.n
                val columnPolicy = B.C_2.a(B.o_2.g(24f), horizontalAlignment, composer, 54)
                val composerImpl = composer
                // The key hash and the composition-local map are read before the node starts, so
                // they come from the enclosing group and not from the new node.
                val columnKeyHash = composerImpl.compoundKeyHash
                val columnLocals = composerImpl.currentCompositionLocalMap
                val columnMaterialized = h0.a_2.d(composer, columnModifier)
                val nodeFactory = G0.h_2.b
                // Emits the column layout node
                composerImpl.startReusableNode()
                // The factory builds a node only while the composer is inserting. On later passes
                // the existing node is reused and the factory is not called.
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
                // The hash is written on first insertion, or when the remembered value differs
                // from columnKeyHash. If they are equal, the write is skipped.
                if (composerImpl.inserting || composerImpl.rememberedValue() != columnKeyHash) {
                    io.sentry.a_2.p(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                }
                val setModifier = G0.h_2.c
                V.d_2.W(composer, columnMaterialized, setModifier)
                val headerModifier = androidx.compose.foundation.layout.c_2.c(base, 1.0f)
                // The header row starts before the column's endNode, so it becomes a child of the
                // column.
                val rowPolicy = B.k0_2.a(B.o_2.g, h0.b_2.k, composer, 54)
                val rowKeyHash = composerImpl.compoundKeyHash
                val rowLocals = composerImpl.currentCompositionLocalMap
                val rowMaterialized = h0.a_2.d(composer, headerModifier)
                // Emits the header row node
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
                // The title comes from a string resource read through the composer. The trailing
                // integers in the call below travel with this exact argument list, so change a
                // null or zero slot and its flags together.
                val title = s4.d_2.c(2131951901, composer, 0)
                val titleSize = Aa.i_2.L(20)
                val titleWeight = U0.z_2.d
                U3_2.b(
                    title, androidx.compose.foundation.layout.a_2.m(base, 0.0f, 0.0f, 8f, 0.0f, 11),
                    f4.a_2.K(composer).f(), titleSize, null, titleWeight, null, 0L, null, a1.i_2(5), 0L, 0, false, 0, 0,
                    null, null, composer, 199728, 0, 130512
                )
                // The close control gets secondaryAction, the same callback as the cancel button
                // further down, so both controls run the same code.
                val closeModifier = re.p.d(base, "delete_account_dialog_close_icon")
                val closeIcon = DeleteAccountDialogParts.closeIcon
                k1_2.a(secondaryAction, closeModifier, false, null, closeIcon, composer, 24576, 12)
                // Closes the header row. Everything from here to the final endNode is a direct
                // child of the column.
                composerImpl.endNode()
                val messageModifier = androidx.compose.foundation.layout.c_2.c(base, 1.0f)
                val message = s4.d_2.c(2131951653, composer, 0)
                val messageSize = Aa.i_2.L(16)
                val messageWeight = U0.z_2.b
                U3_2.b(
                    message, messageModifier, f4.a_2.K(composer).f(), messageSize, null, messageWeight, null, 0L, null,
                    a1.i_2(5), 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 130512
                )
                val confirmModifier = androidx.compose.foundation.layout.c_2.c(base, 1.0f)
                val confirmLabel = s4.d_2.c(2131951869, composer, 0)
                // The theme value f4.a_2.K(composer).k() is read three times: for the border and
                // for two slots of the colors call. These are separate reads, not one shared
                // value.
                val confirmBorder = u.n_2.a(1f, f4.a_2.K(composer).k())
                val transparent = o0.u_2.i
                val borderColor = f4.a_2.K(composer).k()
                // The confirm button's click handler is primaryAction, and it is passed together
                // with the string "delete_account_dialog_confirm_button".
                textButton(
                    confirmLabel, confirmModifier, true, false, false, null,
                    O.W_2.a(transparent, f4.a_2.K(composer).k(), transparent, borderColor, composer, 390, 0), 0L,
                    confirmBorder, 0L, primaryAction, "delete_account_dialog_confirm_button", composer, 28080, 48, 672
                )
                val cancelModifier = re.p.d(
                    androidx.compose.foundation.layout.c_2.e(
                        androidx.compose.foundation.layout.c_2.c(base, 1.0f), 56f
                    ), "delete_account_dialog_cancel_button"
                )
                // cancelButton takes its arguments in a different order from textButton: the flags
                // come first, and the callback, modifier and label come later. Keep each value in
                // its position when editing.
                cancelButton(
                    12582912, 92, null, O.W_2.a(transparent, 0L, 0L, 0L, composer, 6, 14), secondaryAction, composer,
                    cancelModifier, null, DeleteAccountDialogParts.cancelLabel, null, false
                )
                // Closes the column opened at the start of case 0. Without it, the node opened for
                // the column would never be closed.
                composerImpl.endNode()
            }

            1 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                val fullWidth = androidx.compose.foundation.layout.c_2.c(base, 1.0f)
                val spacing = 24f
                val paddedModifier = androidx.compose.foundation.layout.a_2.i(fullWidth, spacing)
                // The same value of 24 feeds both the modifier call above and this shape call, so
                // changing one alone makes the two differ.
                val shape = I.g_2.a(spacing)
                val composerImpl = composer
                // The colors are read inside their own replace group with a fixed key. This group
                // must stay paired with the endReplaceGroup below.
                composerImpl.startReplaceGroup(-1647318738)
                val colors = composerImpl.consume(LocalAppColors) as AppColors
                composerImpl.endReplaceGroup()
                // The surface content is a new AccountDialogContent with caseIndex 0 and the same
                // two actions. Case 1 is therefore case 0's column drawn inside this surface,
                // using the surface color from AppColors.
                Surfaces.ThemedSurface(
                    paddedModifier, shape, colors.surface, null, 0.0f,
                    d0.b_2.c(-1583868784, composer, AccountDialogContent(primaryAction, secondaryAction, 0)),
                    composer, 1572870, 56
                )
            }

            2 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                // This column differs from case 0 only in the modifier call (a_2.k with 16, 0 and
                // 2, where case 0 uses a_2.i with 16). The node setup after it is the same.
                val columnModifier = androidx.compose.foundation.layout.a_2.k(
                    androidx.compose.foundation.layout.c_2.c(base, 1.0f), 16f, 0.0f, 2
                )
                val horizontalAlignment = h0.b_2.n
                val columnPolicy = B.C_2.a(B.o_2.g(24f), horizontalAlignment, composer, 54)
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
                val headerModifier = androidx.compose.foundation.layout.c_2.c(base, 1.0f)
                val rowPolicy = B.k0_2.a(B.o_2.g, h0.b_2.k, composer, 54)
                val rowKeyHash = composerImpl.compoundKeyHash
                val rowLocals = composerImpl.currentCompositionLocalMap
                val rowMaterialized = h0.a_2.d(composer, headerModifier)
                // Emits the header row node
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
                // The title size is 18 here and 20 in case 0. Its color comes from
                // AppColors.textPrimary rather than from the f4 theme value.
                val title = s4.d_2.c(2131952520, composer, 0)
                val titleSize = Aa.i_2.L(18)
                val titleWeight = U0.z_2.d
                val titleModifier = androidx.compose.foundation.layout.a_2.m(base, 0.0f, 0.0f, 8f, 0.0f, 11)
                // LocalAppColors is read twice in this case, once for the title and once for the
                // message. Each read sits in its own replace group, both using key -1647318738,
                // the same key as in case 1.
                composerImpl.startReplaceGroup(-1647318738)
                val localColors: R0_2 = LocalAppColors
                val titleColors = composerImpl.consume(localColors) as AppColors
                composerImpl.endReplaceGroup()
                l1_2.a(
                    title, titleModifier, titleColors.textPrimary, titleSize, null, titleWeight, null, 0L, null,
                    a1.i_2(5), 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 130512
                )
                val closeModifier = re.p.d(base, "proceed_to_login_dialog_close_button")
                val closeIcon = LoginDialogParts.closeIcon
                // The close control here is built with S.G_2.d, a different call from case 0's,
                // and it also runs secondaryAction.
                S.G_2.d(secondaryAction, closeModifier, false, null, null, closeIcon, composer, 196608, 28)
                composerImpl.endNode()
                val message = s4.d_2.c(2131951943, composer, 0)
                val messageModifier = androidx.compose.foundation.layout.c_2.c(base, 1.0f)
                val messageWeight = U0.z_2.b
                val messageSize = Aa.i_2.L(16)
                composerImpl.startReplaceGroup(-1647318738)
                val messageColors = composerImpl.consume(localColors) as AppColors
                composerImpl.endReplaceGroup()
                // The message passes null where the title passes a1.i_2(5), and its last flag is
                // 131024 instead of 130512, in step with that extra null.
                l1_2.a(
                    message, messageModifier, messageColors.textPrimary, messageSize, null, messageWeight, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 131024
                )
                val loginModifier = androidx.compose.foundation.layout.c_2.c(base, 1.0f)
                // The login button runs primaryAction. The tertiaryButton below runs
                // secondaryAction, the same callback as the close control.
                labeledButton(
                    s4.d_2.c(2131952125, composer, 0), primaryAction, loginModifier, null, false, false, false, null,
                    null, 0L, "proceed_to_login_dialog_login_signup_button", composer, 384, 6, 1016
                )
                val cancelModifier = androidx.compose.foundation.layout.c_2.c(base, 1.0f)
                tertiaryButton(
                    s4.d_2.c(2131951722, composer, 0), secondaryAction, "proceed_to_login_dialog_cancel_button",
                    cancelModifier, false, false, false, composer, 3456, 112
                )
                // Closes case 2's column. Its header row was already closed after the close
                // control.
                composerImpl.endNode()
            }

            3 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                // Case 3 opens no node of its own. It leaves the whole layout to PageLayout,
                // passing null first and then both actions.
                ComposeComponents.PageLayout(null, primaryAction, secondaryAction, composer, 0)
            }

            else -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                // The intro text is emitted before the row starts, so it goes into the caller's
                // parent layout and not into the links row.
                val intro = s4.d_2.c(2131951713, composer, 0)
                val introSize = Aa.i_2.L(14)
                val normalWeight = U0.z_2.b
                U3_2.b(
                    intro, null, f4.a_2.K(composer).f(), introSize, null, normalWeight, null, 0L, null, a1.i_2(3), 0L,
                    0, false, 0, 0, null, null, composer, 199680, 0, 130514
                )
                // The links row is built from the value 4 and the alignment h0.b_2.k. Unlike cases
                // 0 and 2, its modifier is base itself, with no extra call on it.
                val rowPolicy = B.k0_2.a(B.o_2.g(4f), h0.b_2.k, composer, 54)
                val composerImpl = composer
                val rowKeyHash = composerImpl.compoundKeyHash
                val rowLocals = composerImpl.currentCompositionLocalMap
                val rowMaterialized = h0.a_2.d(composer, base)
                val nodeFactory = G0.h_2.b
                // Emits the links row node
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                V.d_2.W(composer, rowPolicy, G0.h_2.f)
                V.d_2.W(composer, rowLocals, G0.h_2.e)
                val setKeyHash = G0.h_2.i
                if (composerImpl.inserting || composerImpl.rememberedValue() != rowKeyHash) {
                    io.sentry.a_2.p(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                }
                V.d_2.W(composer, rowMaterialized, G0.h_2.c)
                val termsText = s4.d_2.c(2131952560, composer, 0)
                val termsSize = Aa.i_2.L(14)
                val linkWeight = U0.z_2.d
                val termsColor = f4.a_2.K(composer).c()
                // Each click handler lives in a replace group with its own key (304390215 here,
                // 304414435 for privacy), so the two remembered slots never read each other's
                // value.
                composerImpl.startReplaceGroup(304390215)
                // changed(primaryAction) compares the action with the one recorded on the previous
                // pass, and the slot read next holds the lambda stored then.
                val primaryChanged = composerImpl.changed(primaryAction)
                var termsCached = composerImpl.rememberedValue()
                val empty = V.l.a
                // Reuses the remembered click handler unless the action changed
                if (primaryChanged || termsCached === empty) {
                    // The new lambda looks up primaryAction when it is clicked. It is stored so
                    // that the next pass finds it in the slot and reuses the same instance.
                    termsCached = { primaryAction() }
                    composerImpl.updateRememberedValue(termsCached)
                }
                @Suppress("UNCHECKED_CAST")
                val onTermsClick = termsCached as () -> Unit
                composerImpl.endReplaceGroup()
                // The terms text gets onTermsClick and the string
                // "phone_number_terms_of_service_tb", and it uses the .c() theme color with the
                // heavier weight.
                U3_2.b(
                    termsText,
                    re.p.d(
                        androidx.compose.foundation.a_2.e(base, false, null, onTermsClick, 7),
                        "phone_number_terms_of_service_tb"
                    ), termsColor, termsSize, null, linkWeight, null, 0L, null, null, 0L, 0, false, 0,
                    0, null, null, composer, 199680, 0, 131024
                )
                // The separator uses the same .f() color and normal weight as the intro, not the
                // .c() color of the two clickable texts.
                val separator = s4.d_2.c(2131951668, composer, 0)
                val separatorSize = Aa.i_2.L(14)
                U3_2.b(
                    separator, null, f4.a_2.K(composer).f(), separatorSize, null, normalWeight, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131026
                )
                val privacyText = s4.d_2.c(2131952421, composer, 0)
                val privacySize = Aa.i_2.L(14)
                val privacyColor = f4.a_2.K(composer).c()
                composerImpl.startReplaceGroup(304414435)
                val secondaryChanged = composerImpl.changed(secondaryAction)
                var privacyCached = composerImpl.rememberedValue()
                // Follows the same reuse rule as the terms handler, but depends on
                // secondaryAction.
                if (secondaryChanged || privacyCached === empty) {
                    privacyCached = { secondaryAction() }
                    composerImpl.updateRememberedValue(privacyCached)
                }
                @Suppress("UNCHECKED_CAST")
                val onPrivacyClick = privacyCached as () -> Unit
                composerImpl.endReplaceGroup()
                U3_2.b(
                    privacyText,
                    re.p.d(
                        androidx.compose.foundation.a_2.e(base, false, null, onPrivacyClick, 7),
                        "phone_number_privacy_policy_tb"
                    ), privacyColor, privacySize, null, linkWeight, null, 0L, null, null, 0L, 0, false, 0,
                    0, null, null, composer, 199680, 0, 131024
                )
                // Closes the links row, the only node this branch opens.
                composerImpl.endNode()
            }
        }
    }

}
