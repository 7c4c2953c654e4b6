/*
 * Draws one of several Compose UIs from a single two-argument lambda that takes a composer and a
 * changed-flags number, with the integer kind choosing the branch and five untyped slots holding
 * that branch's inputs. Kinds 0 and 1 draw an OTP text field for a validation state or a
 * reset-password state. Kind 2 builds a top bar, kind 3 a title with optional retry and close
 * buttons, and kind 4 a date picker. Kind 5 draws a safe-mode prompt, and any other kind a detail
 * item. Each branch casts the slots to the types it expects, so the constructor and slot layout
 * must match the kind, or composition throws ClassCastException.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui

import B.k0_2
import H0.Z0_2
import J.e0_2
import O.U3_2
import O.k1_2
import O.z3_2
import S.W0_2
import V.Q0_2
import V.W_2
import V.z0_2
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.actions.ActionLambda
import app.actions.CloseActionLambda
import app.appbar.BackNavigationIcon
import app.appbar.TopBarActions
import app.datepicker.DatePickerContent
import app.datepicker.DatePickerSlots
import app.datepicker.DateSelectedLambda
import app.details.DetailActions
import app.details.DetailClickLambda
import app.details.DetailItem
import app.details.DetailState
import app.dialog.DialogButton
import app.navigation.CloseHandler
import app.safemode.SafeModeContent
import app.safemode.SafeModeDismissLambda
import app.safemode.ScreenEvents
import app.session.SessionController
import app.testing.AutomationTags
import app.theme.AppColors
import app.theme.AppPalette
import app.theme.AppThemeLocals
import app.time.DateTimeConversions
import app1001.common.domain.model.safeMode.SafeModeActivationState
import auth.otp.OtpValidationState
import auth.reset.ResetPasswordOtpState
import java.time.LocalDate
import java.time.LocalDateTime
import kotlin.jvm.internal.Lambda
import app.effects.S_2

/**
 * Composable content lambda shared by several screens; [kind] selects which content is emitted.
 */
class AuthScreenLambda : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    /**
     * Branch selector read by invoke. Values 0 to 5 have their own branches, and every other
     * value, negative ones included, falls into the detail-item branch.
     */
    @JvmField
    val kind: Int

    /**
     * Main payload, read as a different type per kind: OtpValidationState for 0,
     * ResetPasswordOtpState for 1, the navigation reference for 2, the title source for 3, the
     * selected LocalDate for 4, SessionController for 5, and the detail state holder for any other
     * kind.
     */
    @JvmField
    val subject: Any?

    @JvmField
    val fourth: Any?

    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val third: Any?

    constructor(
        titleSource: z0_2,
        onRetry: ad.a_2,
        closeHandler: CloseHandler,
        retryVisible: W_2,
        closeVisible: W_2
    ) : super(2) {
        // Slot layout for branch 3: the title source is in subject, the retry callback in fourth
        // and the close handler in first. The second and third holders are read as Booleans to
        // show or hide the retry and close buttons.
        kind = 3
        subject = titleSource
        fourth = onRetry
        first = closeHandler
        second = retryVisible
        third = closeVisible
    }

    /**
     * Builds kind 2. The casts below run at construction, so arguments of other runtime types
     * throw there rather than at composition. Branch 2 casts the slots back to the callback types.
     */
    constructor(
        onNavigate: ad.a_2,
        onAction: ad.k_2,
        onSecondaryAction: ad.a_2,
        firstState: W_2,
        secondState: W_2
    ) : super(2) {
        kind = 2
        subject = onNavigate as kotlin.jvm.internal.j_2
        first = onAction as kotlin.jvm.internal.j_2
        second = onSecondaryAction as Lambda<*>
        third = firstState
        fourth = secondState
    }

    /**
     * General constructor, and the only one that can produce kinds 0, 1, 5 and the detail kind.
     * Its parameter order differs from the field declaration order. For kind 0 the caller must
     * pass the OtpValidationState as subject, the value-change callback as first, the Z0_2 as
     * second, the m0.h_2 as third and the on-done callback as fourth.
     */
    constructor(
        subject: Any?,
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        kind: Int
    ) : super(2) {
        this.kind = kind
        this.subject = subject
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Slot layout for branch 4: the selected date is in subject, the lower and upper bounds in
     * second and third, the selection callback in first and the dismiss callback in fourth.
     */
    constructor(
        selectedDate: LocalDate,
        minDate: LocalDate,
        maxDate: LocalDate,
        onDateSelected: ad.k_2,
        onDismiss: ad.a_2
    ) : super(2) {
        kind = 4
        subject = selectedDate
        second = minDate
        third = maxDate
        first = onDateSelected
        fourth = onDismiss
    }

    /**
     * composerArg must be a Composer and changedArg a Number. Every branch returns the value held
     * in unit, whether it draws or skips. emptyModifier, emptySlot and unit are read once here and
     * shared by all branches.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val emptyModifier = h0.o_2.a
        // Branches compare rememberedValue() against this value to tell that no callback has been
        // stored yet in the current group.
        val emptySlot = V.l.a
        val unit = Mc.B_2.a
        when (kind) {
            0 -> {
                val composer = composerArg as Composer
                // Skip when nothing changed and the composer allows skipping.
                if (((changedArg as Number).toInt() and 0xb) == 2) {
                    val skipComposer = composer
                    if (skipComposer.skipping) {
                        skipComposer.skipToGroupEnd()
                        return unit
                    }
                }
                // Only the OTP text and supportingText are read from the state. Everything else
                // about the field is fixed in this branch.
                val otpState = subject as OtpValidationState
                val otp = otpState.otp
                val keyboardOptions = e0_2(3, 2, 115)
                val size = 45f
                val baseColor = o0.u_2.f
                val indicatorColor = AppPalette.fieldIndicator
                val composerImpl = composer
                // The colors local is read twice, each time in its own replace group with the same
                // key. The first read feeds the unfocused color and the second the primary cursor
                // color.
                composerImpl.startReplaceGroup(-1647318738)
                val colorsLocal = AppThemeLocals.LocalAppColors
                val colors = composerImpl.consume(colorsLocal) as AppColors
                composerImpl.endReplaceGroup()
                val unfocusedColor = o0.u_2.b(0.5f, colors.background)
                composerImpl.startReplaceGroup(-1647318738)
                val cursorColors = composerImpl.consume(colorsLocal) as AppColors
                composerImpl.endReplaceGroup()
                val fieldColors = z3_2.f(
                    baseColor, indicatorColor, unfocusedColor, 0L, cursorColors.primary, indicatorColor,
                    o0.u_2.i, composer, 2096920
                )
                val style = TextFieldStyle.Outlined
                // The test tag is what UI automation uses to find this field. Branch 1 uses a
                // different tag so the validation and reset fields can be told apart.
                val modifier: Modifier = AutomationTags.withTag(
                    androidx.compose.foundation.layout.c_2.f(
                        androidx.compose.foundation.layout.c_2.c(emptyModifier, 1.0f), 40f, 56f
                    ),
                    "otp_validation_tf"
                )
                val shape = I.g_2.a(16f)
                // The four remaining slots are cast here and passed to OtpValueChange together
                // with 0. A slot holding another type throws ClassCastException during
                // composition.
                val focusManager = third as m0.h_2
                val onDone = fourth as ad.a_2
                val onValueChange = first as ad.k_2
                val keyboardController = second as Z0_2
                AppTextField.Field(
                    otp, modifier, 6, style, size, 0.0f,
                    OtpValueChange(onValueChange, keyboardController, focusManager, onDone, 0), false, null,
                    otpState.supportingText, null, keyboardOptions, null, null, shape, fieldColors, 0.0f, 0.0f,
                    composer, 28032, 48
                )
                return unit
            }
            1 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 0xb) == 2) {
                    val skipComposer = composer
                    if (skipComposer.skipping) {
                        skipComposer.skipToGroupEnd()
                        return unit
                    }
                }
                // Same as branch 0 except for the state type, the test tag and the variant number
                // passed to OtpValueChange. Changes to the field's look must be made in both
                // branches.
                val otpState = subject as ResetPasswordOtpState
                val otp = otpState.otp
                val keyboardOptions = e0_2(3, 2, 115)
                val size = 45f
                val baseColor = o0.u_2.f
                val indicatorColor = AppPalette.fieldIndicator
                val composerImpl = composer
                composerImpl.startReplaceGroup(-1647318738)
                val colorsLocal = AppThemeLocals.LocalAppColors
                val colors = composerImpl.consume(colorsLocal) as AppColors
                composerImpl.endReplaceGroup()
                val unfocusedColor = o0.u_2.b(0.5f, colors.background)
                composerImpl.startReplaceGroup(-1647318738)
                val cursorColors = composerImpl.consume(colorsLocal) as AppColors
                composerImpl.endReplaceGroup()
                val fieldColors = z3_2.f(
                    baseColor, indicatorColor, unfocusedColor, 0L, cursorColors.primary, indicatorColor,
                    o0.u_2.i, composer, 2096920
                )
                val style = TextFieldStyle.Outlined
                val modifier: Modifier = AutomationTags.withTag(
                    androidx.compose.foundation.layout.c_2.f(
                        androidx.compose.foundation.layout.c_2.c(emptyModifier, 1.0f), 40f, 56f
                    ),
                    "otp_reset_password_tf"
                )
                val shape = I.g_2.a(16f)
                val focusManager = third as m0.h_2
                val onDone = fourth as ad.a_2
                val onValueChange = first as ad.k_2
                val keyboardController = second as Z0_2
                // Variant 1 is passed here where branch 0 passes 0, so the shared OtpValueChange
                // can tell which screen it serves.
                AppTextField.Field(
                    otp, modifier, 6, style, size, 0.0f,
                    OtpValueChange(onValueChange, keyboardController, focusManager, onDone, 1), false, null,
                    otpState.supportingText, null, keyboardOptions, null, null, shape, fieldColors, 0.0f, 0.0f,
                    composer, 28032, 48
                )
                return unit
            }
            2 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 0xb) == 2) {
                    val skipComposer = composer
                    if (skipComposer.skipping) {
                        skipComposer.skipToGroupEnd()
                        return unit
                    }
                }
                // The slots cast back to the types enforced by the kind-2 constructor. The
                // navigation reference is wrapped in BackNavigationIcon and passed through
                // d0.b_2.c under a fixed key.
                val navigationReference = subject as kotlin.jvm.internal.j_2
                val navigationIcon = d0.b_2.c(
                    1682117874, composer, BackNavigationIcon(navigationReference as ad.a_2, 1)
                )
                val actionReference = first as kotlin.jvm.internal.j_2
                val secondaryAction = second as Lambda<*>
                val firstState = third as W_2
                val secondState = fourth as W_2
                // TopBarActions receives the action callback, the secondary callback and both
                // state holders from third and fourth. The nullary and zero arguments are passed
                // as they stand.
                o2.c_2.a(
                    null, null, navigationIcon, null, null, null, 0, false, null, null, 0.0f, 0L, 0L, 0L, 0L,
                    d0.b_2.c(
                        -870344215, composer,
                        TopBarActions(actionReference as ad.k_2, secondaryAction as ad.a_2, firstState, secondState)
                    ),
                    composer, 384, 196608, 32763
                )
                return unit
            }
            3 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 0xb) == 2) {
                    val skipComposer = composer
                    if (skipComposer.skipping) {
                        skipComposer.skipToGroupEnd()
                        return unit
                    }
                }
                // Branch 3 emits its column node by hand: start a reusable node, create it when
                // inserting or reuse it otherwise, then set measure policy, locals, key hash and
                // modifier in that order.
                val baseModifier = h0.o_2.a
                val columnModifier: Modifier = androidx.compose.foundation.layout.a_2.i(
                    androidx.compose.foundation.layout.c_2.c(baseModifier, 1.0f), 20f
                )
                val centerHorizontally = h0.b_2.n
                // The row below reuses nodeFactory and the four setters fetched for this column,
                // so those locals must stay defined before the row code.
                val columnPolicy = B.C_2.a(B.o_2.g(18f), centerHorizontally, composer, 54)
                val composerImpl = composer
                val columnKeyHash = composerImpl.compoundKeyHash
                val columnLocals = composerImpl.currentCompositionLocalMap
                val columnMaterialized = h0.a_2.d(composer, columnModifier)
                val nodeFactory = G0.h_2.b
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
                // The compound key hash is written only on insertion or when the remembered value
                // differs from it, which avoids rewriting it on every recomposition.
                if (composerImpl.inserting || composerImpl.rememberedValue() != columnKeyHash) {
                    io.sentry.a_2.p(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                }
                val setModifier = G0.h_2.c
                V.d_2.W(composer, columnMaterialized, setModifier)
                // The title comes from a resource id returned by subject.k(), so subject must be
                // the z0_2 set by the kind-3 constructor.
                val title = s4.d_2.c((subject as z0_2).k(), composer, 0)
                val titleSize = Aa.i_2.L(18)
                val themeComposer = composer
                themeComposer.startReplaceGroup(-1647318738)
                val colors = themeComposer.consume(AppThemeLocals.LocalAppColors) as AppColors
                themeComposer.endReplaceGroup()
                val titleColor = colors.onBackground
                U3_2.b(
                    title,
                    androidx.compose.foundation.layout.a_2.m(baseModifier, 0.0f, 0.0f, 8f, 0.0f, 11)
                        .then(HorizontalAlignElement(centerHorizontally)),
                    titleColor, titleSize, null, null, null, 0L, null, a1.i_2(3), 0L,
                    0, false, 0, 0, null, null, composer, 3072, 0, 130544
                )
                // A second node, the row holding the buttons, is opened inside the column using
                // the same emission sequence.
                val rowModifier: Modifier = androidx.compose.foundation.layout.c_2.c(baseModifier, 1.0f)
                val rowPolicy = k0_2.a(B.o_2.f, h0.b_2.j, composer, 6)
                val rowKeyHash = composerImpl.compoundKeyHash
                val rowLocals = composerImpl.currentCompositionLocalMap
                val rowMaterialized = h0.a_2.d(composer, rowModifier)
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
                // Each optional button sits in its own replace group, so turning one on or off
                // does not shift the remembered slots of the other.
                composerImpl.startReplaceGroup(-164517112)
                // The retry button is drawn only while the second holder's value is true. A
                // non-Boolean value throws ClassCastException.
                if ((second as W_2).value as Boolean) {
                    val retryText = s4.d_2.c(2131952473, composer, 0)
                    composerImpl.startReplaceGroup(-164509326)
                    val onRetry = fourth as ad.a_2
                    val retryChanged = composerImpl.changed(onRetry)
                    var retryClick = composerImpl.rememberedValue()
                    // The click wrapper is rebuilt only when onRetry changes or nothing has been
                    // remembered yet. Otherwise the stored ActionLambda is reused across
                    // recompositions.
                    if (retryChanged || retryClick == emptySlot) {
                        retryClick = ActionLambda(onRetry, 7)
                        composerImpl.updateRememberedValue(retryClick)
                    }
                    val retryAction = retryClick as ad.a_2
                    composerImpl.endReplaceGroup()
                    // "video_error_dialog_retry" is the test tag for the retry button.
                    DialogButton.Show(
                        null, false, false, false, false, 0L, 0L, 0L, 0L, "video_error_dialog_retry",
                        retryText, retryAction, composer, 805306368, 0, 511
                    )
                }
                composerImpl.endReplaceGroup()
                composerImpl.startReplaceGroup(-164504760)
                // The close button follows the third holder's Boolean in the same way retry
                // follows the second.
                if ((third as W_2).value as Boolean) {
                    val closeText = s4.d_2.c(2131951806, composer, 0)
                    composerImpl.startReplaceGroup(-164496974)
                    val closeHandler = first as CloseHandler
                    val closeChanged = composerImpl.changed(closeHandler)
                    var closeClick = composerImpl.rememberedValue()
                    // The wrapper is remembered per close handler. A new CloseActionLambda is
                    // built only when the handler changes or no value is stored yet.
                    if (closeChanged || closeClick == emptySlot) {
                        closeClick = CloseActionLambda(closeHandler, 28)
                        composerImpl.updateRememberedValue(closeClick)
                    }
                    val closeAction = closeClick as ad.a_2
                    composerImpl.endReplaceGroup()
                    DialogButton.Show(
                        null, false, false, false, false, 0L, 0L, 0L, 0L, "video_error_dialog_close",
                        closeText, closeAction, composer, 805306368, 0, 511
                    )
                }
                W0_2.t(composerImpl, false, true, true)
                return unit
            }
            4 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 0xb) == 2) {
                    val skipComposer = composer
                    if (skipComposer.skipping) {
                        skipComposer.skipToGroupEnd()
                        return unit
                    }
                }
                // Branch 4 emits a column whose background is the theme's background color, then a
                // box for the dismiss icon, then the picker between two spacers.
                val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
                val composerImpl = composer
                composerImpl.startReplaceGroup(-1647318738)
                val colors = composerImpl.consume(AppThemeLocals.LocalAppColors) as AppColors
                composerImpl.endReplaceGroup()
                val columnModifier: Modifier =
                    androidx.compose.foundation.a_2.b(fillMaxSize, colors.background, S_2.a)
                val columnPolicy = B.C_2.a(B.o_2.c, h0.b_2.m, composer, 0)
                val columnKeyHash = composerImpl.compoundKeyHash
                val columnLocals = composerImpl.currentCompositionLocalMap
                val columnMaterialized = h0.a_2.d(composer, columnModifier)
                val nodeFactory = G0.h_2.b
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
                val boxModifier: Modifier = androidx.compose.foundation.layout.a_2.i(
                    androidx.compose.foundation.layout.c_2.c(emptyModifier, 1.0f), 30f
                )
                // The box gets its own node, opened with the same create-or-reuse and setter
                // sequence as the column.
                val boxPolicy = B.u_2.e(h0.b_2.a, false)
                val boxKeyHash = composerImpl.compoundKeyHash
                val boxLocals = composerImpl.currentCompositionLocalMap
                val boxMaterialized = h0.a_2.d(composer, boxModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                V.d_2.W(composer, boxPolicy, setMeasurePolicy)
                V.d_2.W(composer, boxLocals, setLocals)
                if (composerImpl.inserting || composerImpl.rememberedValue() != boxKeyHash) {
                    io.sentry.a_2.p(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                }
                V.d_2.W(composer, boxMaterialized, setModifier)
                val iconModifier: Modifier = androidx.compose.foundation.layout.b_2.a.a(emptyModifier, h0.b_2.f)
                val dismissIcon = DatePickerSlots.DismissIcon
                val onDismiss = fourth as ad.a_2
                // Tapping the icon calls the dismiss callback from fourth directly.
                k1_2.a(onDismiss, iconModifier, false, null, dismissIcon, composer, 24576, 12)
                // This ends only the box node. The column stays open for the spacers and the
                // picker, and is ended at the last endNode of this branch.
                composerImpl.endNode()
                val spacing = 16f
                B.f_2.b(composer, androidx.compose.foundation.layout.c_2.l(emptyModifier, spacing))
                // Each date is moved to midnight before conversion, so the selected value and both
                // bounds are compared at whole-day granularity in epoch milliseconds.
                val selectedTime: LocalDateTime = (subject as LocalDate).atStartOfDay()
                val selectedMillis = DateTimeConversions.toEpochMillis(selectedTime)
                val minTime: LocalDateTime = (second as LocalDate).atStartOfDay()
                val minMillis = DateTimeConversions.toEpochMillis(minTime)
                val maxTime: LocalDateTime = (third as LocalDate).atStartOfDay()
                val maxMillis = DateTimeConversions.toEpochMillis(maxTime)
                composerImpl.startReplaceGroup(1343503694)
                val onDateSelected = first as ad.k_2
                // The non-short-circuit or makes both changed() calls run on every composition,
                // keeping the composer's recorded checks in step. The callback is rebuilt if
                // either the selection or the dismiss callback changes.
                val selectionChanged = composerImpl.changed(onDateSelected) or composerImpl.changed(onDismiss)
                var selectionCallback = composerImpl.rememberedValue()
                if (selectionChanged || selectionCallback == emptySlot) {
                    // DateSelectedLambda is given both the selection callback and the dismiss
                    // callback.
                    selectionCallback = DateSelectedLambda(12, onDateSelected, onDismiss)
                    composerImpl.updateRememberedValue(selectionCallback)
                }
                val onSelected = selectionCallback as ad.k_2
                composerImpl.endReplaceGroup()
                // Epoch milliseconds for the selection and both bounds, plus the remembered
                // selection callback, are what the picker receives.
                DatePickerContent.DatePicker(selectedMillis, minMillis, maxMillis, onSelected, composer, 0)
                B.f_2.b(composer, androidx.compose.foundation.layout.c_2.l(emptyModifier, spacing))
                // Ends the column opened at the start of this branch, balancing its
                // startReusableNode.
                composerImpl.endNode()
                return unit
            }
            5 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 0xb) == 2) {
                    val skipComposer = composer
                    if (skipComposer.skipping) {
                        skipComposer.skipToGroupEnd()
                        return unit
                    }
                }
                // Worked case: first true and second 0 give visible true. First true and second 1,
                // or first false, give false. The second holder must hold a Number.
                val visible = (first as W_2).value as Boolean &&
                    ((second as Q0_2).value as Number).toInt() == 0
                // Activity is decided by SafeModeContent.isActive from the third holder alone,
                // separately from visibility.
                val active = SafeModeContent.isActive(third as Q0_2)
                val composerImpl = composer
                composerImpl.startReplaceGroup(-705109038)
                val controller = subject as SessionController
                val controllerChanged = composerImpl.changed(controller)
                var dismissCallback = composerImpl.rememberedValue()
                // The dismiss callback is remembered per SessionController and rebuilt only when
                // the controller changes or nothing is stored yet.
                if (controllerChanged || dismissCallback == emptySlot) {
                    dismissCallback = SafeModeDismissLambda(controller, 0)
                    composerImpl.updateRememberedValue(dismissCallback)
                }
                val onDismiss = dismissCallback as ad.a_2
                composerImpl.endReplaceGroup()
                // The fourth holder must hold a SafeModeActivationState. Any other value throws
                // ClassCastException here.
                SafeModeContent.SafeModePrompt(
                    visible, active, onDismiss, (fourth as W_2).value as SafeModeActivationState, composerImpl, 0
                )
                return unit
            }
            else -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 0xb) == 2) {
                    val skipComposer = composer
                    if (skipComposer.skipping) {
                        skipComposer.skipToGroupEnd()
                        return unit
                    }
                }
                // Detail branch: subject is read as a holder whose value must be a DetailState.
                // The title and the value passed to DetailItem come from two reads of that same
                // holder.
                val detailState: Q0_2 = subject as W_2
                val title = (detailState.value as DetailState).title
                val value = detailState.value as DetailState
                // The count is read from the fourth holder as a Number and truncated with toInt().
                val count = ((fourth as W_2).value as Number).toInt()
                val composerImpl = composer
                composerImpl.startReplaceGroup(97254510)
                val stateChanged = composerImpl.changed(detailState)
                val events = first as ScreenEvents
                // Both changed() checks always run because of the non-short-circuit or. The click
                // callback is rebuilt when either the state holder or the events object changes.
                val changed = stateChanged or composerImpl.changed(events)
                var clickCallback = composerImpl.rememberedValue()
                if (changed || clickCallback == emptySlot) {
                    clickCallback = DetailClickLambda(7, events, detailState)
                    composerImpl.updateRememberedValue(clickCallback)
                }
                val onClick = clickCallback as ad.a_2
                composerImpl.endReplaceGroup()
                // The item receives second as DetailActions and third as ScreenEvents. The
                // ScreenEvents from first goes only into the click callback.
                DetailItem.Item(
                    title, null, value, false, onClick, second as DetailActions, third as ScreenEvents, count,
                    composerImpl, 512, 10
                )
                return unit
            }
        }
    }
}
