/*
 * Bundles several unrelated two-argument bodies into one function object, and the integer kind
 * picks which body invoke runs. Most kinds take a Composer and a change mask and emit nested
 * layout nodes through the Composer's reusable-node calls. The content they lay out includes a
 * contact-details page that formats the phone number with libphonenumber and shows resend and
 * error dialogs, a language list with a save action, one selectable entry per Channel tied to a
 * PagerState, a lazy list padded by the bottom inset, a text page, and a block that fades with a
 * transition. Kind 5 is not composable: it parses a zip extended-timestamp extra field into three
 * shared Ref holders. The four untyped fields hold different objects for each kind and are cast
 * only when used, so a constructor must supply the types its kind's branch expects. Remembered
 * callbacks are cached in composer slots and rebuilt only when their checked inputs change.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.screens

import B.C_2
import B.E_2
import B.k0_2
import B.o0_2
import B.u_2
import B.z0_2
import B.z_2
import C.H_2
import H0.V_2
import H0.t0_2
import Me.c0_2
import N.S_2
import O.U3_2
import O.V0_2
import O.f3
import P0.J_2
import Rf.q_2
import S.W0_2
import V.W_2
import android.content.res.Configuration
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import app1001.common.domain.model.Channel
import app1001.common.domain.model.cms.LocaleData
import com.google.accompanist.pager.PagerState
import com.google.i18n.phonenumbers.PhoneNumberUtil
import contact.ContactDetails
import java.io.IOException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import languagechange.LanguageChangeHandler
import languageselection.LanguageSelectionState
import timber.log.Timber
import v.n0_2
import v.q0_2

/**
 * A function object of arity two whose behaviour is fixed by kind. The four Any? fields are
 * reinterpreted by each branch: for kind 2, this_padding is the back callback, while for kind 5 it
 * is the pg.D_2 source and the other three fields are Ref.ObjectRef<Long?> targets. Passing the
 * wrong type for a kind does not fail at construction; it fails with ClassCastException at the
 * cast inside invoke.
 */
class ScreenContentLambda(
    @JvmField val this_padding: Any?,
    @JvmField val viewState: Any?,
    @JvmField val locale: Any?,
    @JvmField val selectedLocaleCode: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Builds a kind 2 instance. The arguments fill this_padding, viewState, locale and
     * selectedLocaleCode in order, which matches the casts in branch 2: the back callback, the
     * LanguageSelectionState, the change handler and the W_2 holding the picked code.
     */
    constructor(
        onBack: ad.a_2,
        selectionState: LanguageSelectionState,
        changeHandler: LanguageChangeHandler,
        selectedCode: W_2,
    ) : this(onBack, selectionState, changeHandler, selectedCode, 2)

    /**
     * Builds a kind 4 instance with header, body and footer in the first three fields. Branch 4
     * casts the fourth argument to Lambda<*> as well as Function2, so a plain Function2 that is
     * not a Lambda fails there.
     */
    constructor(
        header: d0.a_2,
        body: d0.a_2,
        footer: d0.a_2,
        function: Function2<*, *, *>,
    ) : this(header, body, footer, function, 4)

    /**
     * Builds a kind 6 instance. The title goes to this_padding, onBack to viewState, the body text
     * to locale and the language code to selectedLocaleCode, as branch 6 reads them.
     */
    constructor(
        title: String,
        onBack: ad.a_2,
        text: String,
        languageCode: String,
    ) : this(title, onBack, text, languageCode, 6)

    /**
     * For every kind except 5, p1 is the Composer and p2 the change mask. For kind 5, p1 is the
     * extra-field header id and p2 its data size. Every path returns Unit. Kinds 0 to 6 have their
     * own branches, and any other value runs the else branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // A sentinel compared by identity with composer.rememberedValue(). A match means the slot
        // holds nothing yet, so the callback is built and stored with updateRememberedValue.
        val emptySlot = V.l.a
        // The starting value from which most modifier chains below are built.
        val modifierCompanion = h0.o_2.a
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                // Skips when nothing changed since the last composition
                if (((p2 as Number).toInt() and 11) == 2) {
                    val skipping = composer
                    if (skipping.skipping) {
                        skipping.skipToGroupEnd()
                        return Unit
                    }
                }
                // In kind 0, locale holds an N3.j_2, this_padding an L3.l, selectedLocaleCode an
                // N3.i_2 and viewState an e0.f_2. The entry and a content lambda built from
                // destination and entry are passed on together to Ga.l.f.
                val navigator = locale as N3.j_2
                val entry = this_padding as L3.l
                V.d_2.c(entry, S_2(1, navigator, entry), composer)
                val destination = selectedLocaleCode as N3.i_2
                val content = d0.b_2.b(-497631156, composer, z_2(7, destination, entry))
                Ga.l.f(entry, viewState as e0.f_2, content, composer, 456)
                return Unit
            }
            1 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 11) == 2) {
                    val skipping = composer
                    if (skipping.skipping) {
                        skipping.skipToGroupEnd()
                        return Unit
                    }
                }
                // In kind 1, this_padding is ContactDetails and viewState the resend callback.
                // selectedLocaleCode is the resend-dialog state and locale the error-dialog state,
                // and both states hold Booleans read through value.
                val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                // Outer box node
                val boxPolicy = u_2.e(h0.b_2.a, false)
                val impl = composer
                val boxKeyHash = impl.compoundKeyHash
                val boxLocals = impl.currentCompositionLocalMap
                val boxModifier = h0.a_2.d(composer, fillMaxSize)
                val nodeFactory = G0.h_2.b
                // Opens a reusable node. When the composer is inserting, a new node is created
                // from nodeFactory; otherwise the existing node at this position is reused. The W
                // calls that follow set its measure policy, locals and modifier. Every node opened
                // here must be closed before the branch returns, or the composer's group structure
                // no longer matches.
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(nodeFactory)
                } else {
                    impl.useNode()
                }
                val setMeasurePolicy = G0.h_2.f
                V.d_2.W(composer, boxPolicy, setMeasurePolicy)
                val setLocals = G0.h_2.e
                V.d_2.W(composer, boxLocals, setLocals)
                val setKeyHash = G0.h_2.i
                // The compound key hash is written only while inserting or when the remembered
                // value differs from it, so a node whose hash is unchanged is not updated again.
                if (impl.inserting || impl.rememberedValue() != boxKeyHash) {
                    io.sentry.a_2.p(boxKeyHash, impl, boxKeyHash, setKeyHash)
                }
                val setModifier = G0.h_2.c
                V.d_2.W(composer, boxModifier, setModifier)
                // Scrollable column node
                val spacing = 16f
                val columnModifier = rd.k_2.m(
                    androidx.compose.foundation.layout.a_2.i(fillMaxSize, spacing),
                    rd.k_2.l(composer),
                )
                val columnPolicy = C_2.a(B.o_2.g(spacing), h0.b_2.m, composer, 6)
                val columnKeyHash = impl.compoundKeyHash
                val columnLocals = impl.currentCompositionLocalMap
                val columnNodeModifier = h0.a_2.d(composer, columnModifier)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(nodeFactory)
                } else {
                    impl.useNode()
                }
                V.d_2.W(composer, columnPolicy, setMeasurePolicy)
                V.d_2.W(composer, columnLocals, setLocals)
                if (impl.inserting || impl.rememberedValue() != columnKeyHash) {
                    io.sentry.a_2.p(columnKeyHash, impl, columnKeyHash, setKeyHash)
                }
                V.d_2.W(composer, columnNodeModifier, setModifier)
                val phoneLabel = s4.d_2.c(2131952448, composer, 0)
                val viewState = this_padding as ContactDetails
                val phoneNumber = viewState.phoneNumber
                val phoneNumberUtil = PhoneNumberUtil.getInstance()
                // libphonenumber's parse with a null default region accepts only numbers written
                // with a leading plus and country code. Any other input throws
                // NumberParseException, which lands in the catch below.
                val formatResult: Result<String> = try {
                    Result.success(
                        phoneNumberUtil.format(
                            phoneNumberUtil.parse(phoneNumber, null),
                            PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL,
                        )
                    )
                } catch (e: Throwable) {
                    // The logging has its own try, so a failure while logging still produces a
                    // failure Result instead of escaping composition. In that case the logging
                    // error replaces the original one.
                    try {
                        Timber.tag("runCatchingWithLog")
                        Timber.d(e, "Error: %s", e.message)
                        Result.failure(e)
                    } catch (logError: Throwable) {
                        Result.failure(logError)
                    }
                }
                // Falls back to the unformatted number when formatting fails
                var formattedNumber = phoneNumber
                // On success formattedNumber becomes the INTERNATIONAL form. On any failure it
                // keeps the raw phoneNumber string, so the row below always receives text.
                val formatError = formatResult.exceptionOrNull()
                if (formatError == null) {
                    formattedNumber = formatResult.getOrThrow()
                } else {
                    Timber.d(formatError)
                }
                Ga.l.i(phoneLabel, formattedNumber, composer, 0)
                // This replace group wraps the optional row, so the slot layout stays consistent
                // whether or not the secondary contact is emitted.
                impl.startReplaceGroup(99801802)
                val secondaryContact = viewState.secondaryContact
                // An empty secondaryContact emits nothing inside the group. Any non-empty string,
                // even one of spaces, shows the second row with its own label.
                if (secondaryContact.length > 0) {
                    Ga.l.i(s4.d_2.c(2131952447, composer, 0), secondaryContact, composer, 0)
                }
                impl.endReplaceGroup()
                val titleModifier = androidx.compose.foundation.layout.a_2.m(modifierCompanion, 0f, 8f, 0f, 0f, 13)
                val titleText = s4.d_2.c(2131952404, composer, 0)
                val titleSize = Aa.i_2.L(16)
                val titleColor = f4.a_2.K(composer).g()
                val titleWeight = U0.z_2.d
                U3_2.b(
                    titleText, titleModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    J_2(titleColor, titleSize, titleWeight, 0L, null, 0, 0, 0L, null, 16777208), composer, 48, 0, 65532,
                )
                val buttonCorner = I.d_2(spacing)
                val buttonShape = I.f_2(buttonCorner, buttonCorner, buttonCorner, buttonCorner)
                val buttonSizeModifier = androidx.compose.foundation.layout.c_2.e(
                    androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1f),
                    56f,
                )
                val borderColor = f4.a_2.K(composer).k()
                val borderCorner = I.d_2(spacing)
                val buttonModifier = re.p.d(
                    tf.a_2.b(buttonSizeModifier, 1f, borderColor, I.f_2(borderCorner, borderCorner, borderCorner, borderCorner)),
                    "otp_reset_password_resend_code_button",
                )
                val transparent = o0.u_2.i
                val disabledContentColor = f4.a_2.K(composer).k()
                val buttonColors = O.W_2.a(transparent, f4.a_2.K(composer).k(), transparent, disabledContentColor, composer, 390, 0)
                impl.startReplaceGroup(99827972)
                // No changed() check guards this slot, so the C.n_2 callback built in the first
                // composition is kept for as long as the slot lives. It captures the
                // resendDialogState instance seen at that time.
                var resendClick = impl.rememberedValue()
                val resendDialogState = selectedLocaleCode as W_2
                if (resendClick === emptySlot) {
                    resendClick = C.n_2(resendDialogState, 8)
                    impl.updateRememberedValue(resendClick)
                }
                val onResendClick = resendClick as ad.a_2
                impl.endReplaceGroup()
                // The button receives the transparent-background colors, the rounded shape, a
                // modifier built from the fixed-size chain with a border and a fixed identifier
                // string, and the remembered click callback.
                Va.b_2.h(12582960, 84, null, buttonColors, onResendClick, composer, buttonModifier, buttonShape, Pf.h_2.a, null, false)
                val hintText = s4.d_2.c(2131952403, composer, 0)
                val hintSize = Aa.i_2.L(14)
                val hintLineHeight = Aa.i_2.L(20)
                val hintColor = jg.a_2.p
                val hintWeight = U0.z_2.b
                U3_2.b(
                    hintText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    J_2(hintColor, hintSize, hintWeight, 0L, null, 0, 0, hintLineHeight, null, 16646136), composer, 0, 0, 65534,
                )
                // The dialog's visibility is read from the state on each composition. Its dismiss
                // callback is cached once, like the click above, and its confirm callback is keyed
                // below.
                val showResendDialog = resendDialogState.value as Boolean
                impl.startReplaceGroup(99914353)
                var dismissSlot = impl.rememberedValue()
                if (dismissSlot === emptySlot) {
                    dismissSlot = C.n_2(resendDialogState, 9)
                    impl.updateRememberedValue(dismissSlot)
                }
                val onDismiss = dismissSlot as ad.a_2
                impl.endReplaceGroup()
                impl.startReplaceGroup(99916762)
                val onResendCode = this.viewState as ad.a_2
                // The confirm callback is rebuilt whenever the resend callback instance changes,
                // so a new lambda from the caller is picked up. It captures both that callback and
                // the dialog state.
                val resendCodeChanged = impl.changed(onResendCode)
                var confirmSlot = impl.rememberedValue()
                if (resendCodeChanged || confirmSlot === emptySlot) {
                    confirmSlot = c0_2(8, onResendCode, resendDialogState)
                    impl.updateRememberedValue(confirmSlot)
                }
                val onConfirm = confirmSlot as ad.a_2
                impl.endReplaceGroup()
                Ca.d_2.d(showResendDialog, onDismiss, onConfirm, composer, 48)
                impl.startReplaceGroup(99922905)
                val errorDialogState = locale as W_2
                // The error dialog and its cached dismiss are emitted only while errorDialogState
                // holds true. When it is false, the outer group opened just above stays empty.
                if (errorDialogState.value as Boolean) {
                    val dialogType = Pf.e_2.h
                    impl.startReplaceGroup(99931599)
                    // Unlike the resend dialog's dismiss, this callback is keyed on the state
                    // object, so a different errorDialogState instance rebuilds it.
                    val errorStateChanged = impl.changed(errorDialogState)
                    var errorDismissSlot = impl.rememberedValue()
                    if (errorStateChanged || errorDismissSlot === emptySlot) {
                        errorDismissSlot = C.n_2(errorDialogState, 10)
                        impl.updateRememberedValue(errorDismissSlot)
                    }
                    val onErrorDismiss = errorDismissSlot as ad.a_2
                    impl.endReplaceGroup()
                    Qc.h_2.g(2131951956, null, 0, true, dialogType, onErrorDismiss, composer, 27648, 6)
                }
                // Closes the dialog group and both layout nodes
                W0_2.t(impl, false, true, true)
                return Unit
            }
            2 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 11) == 2) {
                    val skipping = composer
                    if (skipping.skipping) {
                        skipping.skipToGroupEnd()
                        return Unit
                    }
                }
                // In kind 2, this_padding is the back callback, viewState the
                // LanguageSelectionState, selectedLocaleCode the W_2 holding the picked code, and
                // locale the handler used by save.
                val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                val rootModifier = B.f_2.i(fillMaxSize)
                val top = B.o_2.c
                val start = h0.b_2.m
                // Root column node
                val rootPolicy = C_2.a(top, start, composer, 0)
                val impl = composer
                val rootKeyHash = impl.compoundKeyHash
                val rootLocals = impl.currentCompositionLocalMap
                val rootNodeModifier = h0.a_2.d(composer, rootModifier)
                val nodeFactory = G0.h_2.b
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(nodeFactory)
                } else {
                    impl.useNode()
                }
                val setMeasurePolicy = G0.h_2.f
                V.d_2.W(composer, rootPolicy, setMeasurePolicy)
                val setLocals = G0.h_2.e
                V.d_2.W(composer, rootLocals, setLocals)
                val setKeyHash = G0.h_2.i
                if (impl.inserting || impl.rememberedValue() != rootKeyHash) {
                    io.sentry.a_2.p(rootKeyHash, impl, rootKeyHash, setKeyHash)
                }
                val setModifier = G0.h_2.c
                V.d_2.W(composer, rootNodeModifier, setModifier)
                val onBack = this_padding as ad.a_2
                // onBack reaches Q_2.c only through the Hf.e_2 lambda, which is wrapped under a
                // fixed key together with a title taken from a string resource.
                app.ui4.Q_2.c(
                    null, 0L, 0L, d0.b_2.c(1418910696, composer, Hf.e_2(onBack, 2)),
                    s4.d_2.c(2131952491, composer, 0), null, null, 0f, 0L, composer, 3072, 487,
                )
                val scrollModifier = rd.k_2.m(fillMaxSize, rd.k_2.l(composer))
                impl.startReplaceGroup(881321676)
                // Wider screens get extra horizontal padding
                val screenWidthDp = (impl.consume(LocalConfiguration) as Configuration).screenWidthDp
                val sidePadding: Float
                // screenWidthDp below 600, from 600 to 904, and from 1440 up all give 0, as does a
                // negative width. From 905 to 1439 the result is screenWidthDp*32/100 in integer
                // arithmetic. Example: 1000 dp gives 32000/100 = 320, so the first padding
                // argument below becomes 336 and the second stays 16.
                if (screenWidthDp >= 0 && screenWidthDp < 600) {
                    // Each bucket opens its own group key even when it does nothing, so moving
                    // between buckets swaps the group instead of reusing another bucket's slots.
                    impl.startReplaceGroup(-636896707)
                    impl.endReplaceGroup()
                    sidePadding = 0f
                } else if (600 <= screenWidthDp && screenWidthDp < 905) {
                    impl.startReplaceGroup(-636895811)
                    impl.endReplaceGroup()
                    sidePadding = 0f
                } else if (905 <= screenWidthDp && screenWidthDp < 1240) {
                    impl.startReplaceGroup(-636893027)
                    // Integer division truncates: 1239 dp gives 39648/100 = 396. The width is
                    // consumed again from LocalConfiguration here rather than taken from
                    // screenWidthDp.
                    sidePadding = ((impl.consume(LocalConfiguration) as Configuration).screenWidthDp * 32 / 100).toFloat()
                    impl.endReplaceGroup()
                } else if (1240 <= screenWidthDp && screenWidthDp < 1440) {
                    impl.startReplaceGroup(-636890211)
                    sidePadding = ((impl.consume(LocalConfiguration) as Configuration).screenWidthDp * 32 / 100).toFloat()
                    impl.endReplaceGroup()
                } else {
                    impl.startReplaceGroup(-636889539)
                    impl.endReplaceGroup()
                    sidePadding = 0f
                }
                impl.endReplaceGroup()
                val contentPadding = 16f
                val contentModifier = androidx.compose.foundation.layout.a_2.j(scrollModifier, sidePadding + contentPadding, contentPadding)
                // Content column node
                val contentPolicy = C_2.a(top, start, composer, 0)
                val contentKeyHash = impl.compoundKeyHash
                val contentLocals = impl.currentCompositionLocalMap
                val contentNodeModifier = h0.a_2.d(composer, contentModifier)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(nodeFactory)
                } else {
                    impl.useNode()
                }
                V.d_2.W(composer, contentPolicy, setMeasurePolicy)
                V.d_2.W(composer, contentLocals, setLocals)
                if (impl.inserting || impl.rememberedValue() != contentKeyHash) {
                    io.sentry.a_2.p(contentKeyHash, impl, contentKeyHash, setKeyHash)
                }
                V.d_2.W(composer, contentNodeModifier, setModifier)
                impl.startReplaceGroup(1818231109)
                val selectionState = viewState as LanguageSelectionState
                val selectedCode = selectedLocaleCode as W_2
                // One row is emitted per LocaleData. isSelected compares the held code with each
                // locale's code, so every locale whose code matches is marked, and a null held
                // value matches only a null code.
                selectionState.locales.forEach { localeData ->
                    val isSelected = (selectedCode.value as String?) == localeData.code
                    impl.startReplaceGroup(-1001802042)
                    // Each row's callback sits under the same group key and is rebuilt only when
                    // the selectedCode object changes. It captures selectedCode but not
                    // localeData.
                    val selectedCodeChanged = impl.changed(selectedCode)
                    var selectSlot = impl.rememberedValue()
                    if (selectedCodeChanged || selectSlot === emptySlot) {
                        selectSlot = V_2(selectedCode, 5)
                        impl.updateRememberedValue(selectSlot)
                    }
                    val onSelect = selectSlot as ad.k_2
                    impl.endReplaceGroup()
                    Gg.g_2.f(localeData, isSelected, onSelect, composer, LocaleData.`$stable`)
                }
                impl.endReplaceGroup()
                J6.a_2.e(
                    androidx.compose.foundation.layout.c_2.e(
                        androidx.compose.foundation.layout.a_2.k(
                            androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1f),
                            0f, 10f, 1,
                        ),
                        1f,
                    ),
                    0L, 0f, 0f, composer, 6, 14,
                )
                U3_2.b(
                    s4.d_2.c(2131952114, composer, 0), null, jg.a_2.p, Aa.i_2.L(14), null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058,
                )
                B.f_2.b(composer, E_2.a(modifierCompanion, 1f))
                val saveText = s4.d_2.c(2131952477, composer, 0)
                val saveModifier = androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1f)
                // localeChanged is true only when the held code differs from currentLocale.code.
                // Picking the current locale again gives false, while a null held value against a
                // non-null current code gives true.
                val localeChanged = (selectedCode.value as String?) != selectionState.currentLocale.code
                val saveTextSize = Aa.i_2.L(16)
                impl.startReplaceGroup(1818273341)
                val changeHandler = locale
                // The save callback captures both the handler and selectedCode, so a new instance
                // of either rebuilds it. Using or rather than || makes both changed() calls run
                // every time, which keeps the composer's slot reads in step.
                val saveInputsChanged = impl.changed(changeHandler) or impl.changed(selectedCode)
                var saveSlot = impl.rememberedValue()
                if (saveInputsChanged || saveSlot === emptySlot) {
                    saveSlot = c0_2(10, changeHandler, selectedCode)
                    impl.updateRememberedValue(saveSlot)
                }
                val onSave = saveSlot as ad.a_2
                impl.endReplaceGroup()
                Ja.f_2.b(
                    saveText, saveModifier, localeChanged, false, false, null, null, null, null, saveTextSize,
                    "language_selection_screen_save_and_restart", onSave, composer, 805334064, 6, 480,
                )
                // Two endNode calls close the content column and then the root column, in reverse
                // order of opening.
                impl.endNode()
                impl.endNode()
                return Unit
            }
            3 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 11) == 2) {
                    val skipping = composer
                    if (skipping.skipping) {
                        skipping.skipToGroupEnd()
                        return Unit
                    }
                }
                (this_padding as List<*>).forEachIndexed { index, item ->
                    val channel = item as Channel
                    // In kind 3, this_padding is a list of Channel, viewState the PagerState,
                    // locale a callback and selectedLocaleCode another value passed into V0_2.
                    // Items are emitted in list order, and each index is compared with
                    // currentPage.
                    val heightModifier = androidx.compose.foundation.layout.c_2.b(modifierCompanion, 1f)
                    val impl = composer
                    impl.startReplaceGroup(2127061230)
                    // Tabs are wider only for screens between 905 and 1439 dp
                    val screenWidthDp = (impl.consume(LocalConfiguration) as Configuration).screenWidthDp
                    // For 1000 dp, the first two tests fail and (905>1000 || 1000>=1240) is false,
                    // so the width is 180. For 1500 dp, both bracketed parts are true, giving 80.
                    // A negative width also reaches 80 through the third test.
                    val tabWidth = if (screenWidthDp >= 0 && screenWidthDp < 600 ||
                        600 <= screenWidthDp && screenWidthDp < 905 ||
                        (905 > screenWidthDp || screenWidthDp >= 1240) && (1240 > screenWidthDp || screenWidthDp >= 1440)
                    ) 80f else 180f
                    impl.endReplaceGroup()
                    val sizedModifier = androidx.compose.foundation.layout.c_2.p(heightModifier, tabWidth)
                    val pagerState = viewState as PagerState
                    val currentPage = pagerState.currentPage
                    val rectangleShape = o0.S_2.a
                    val backgroundModifier: Modifier
                    // Both branches nest the same inner group key for the color lookup but use
                    // different outer keys, so the current and other entries keep separate slots.
                    // c() colors the entry at currentPage and e() colors every other entry.
                    if (index == currentPage) {
                        impl.startReplaceGroup(1685882742)
                        impl.startReplaceGroup(-1647318738)
                        val colors = impl.consume(jg.c_2.a) as jg.e_2
                        impl.endReplaceGroup()
                        backgroundModifier = androidx.compose.foundation.a_2.b(modifierCompanion, colors.c(), rectangleShape)
                        impl.endReplaceGroup()
                    } else {
                        impl.startReplaceGroup(1686071346)
                        impl.startReplaceGroup(-1647318738)
                        val colors = impl.consume(jg.c_2.a) as jg.e_2
                        impl.endReplaceGroup()
                        backgroundModifier = androidx.compose.foundation.a_2.b(modifierCompanion, colors.e(), rectangleShape)
                        impl.endReplaceGroup()
                    }
                    val tabModifier = sizedModifier.then(backgroundModifier)
                    val isSelected = index == pagerState.currentPage
                    val transparent = o0.u_2.i
                    val onPageSelected = locale as ad.a_2
                    // The click handler V0_2 receives the index, pager state, callback and
                    // selectedLocaleCode. Both trailing color arguments are transparent, and the
                    // Channel reaches the content only through the q_2 lambda.
                    f3.a(
                        isSelected, V0_2(index, pagerState, onPageSelected, selectedLocaleCode), tabModifier, false, null,
                        d0.b_2.c(1092514612, composer, q_2(channel)), null, transparent, transparent, composer, 113442816,
                        88,
                    )
                }
                return Unit
            }
            4 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 11) == 2) {
                    val skipping = composer
                    if (skipping.skipping) {
                        skipping.skipToGroupEnd()
                        return Unit
                    }
                }
                // In kind 4, this_padding, viewState and locale are the d0.a_2 header, body and
                // footer, and selectedLocaleCode is the item content used when the list content is
                // built.
                val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                // Outer box node
                val boxPolicy = u_2.e(h0.b_2.a, false)
                val impl = composer
                val boxKeyHash = impl.compoundKeyHash
                val boxLocals = impl.currentCompositionLocalMap
                val boxModifier = h0.a_2.d(composer, fillMaxSize)
                val nodeFactory = G0.h_2.b
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(nodeFactory)
                } else {
                    impl.useNode()
                }
                val setMeasurePolicy = G0.h_2.f
                V.d_2.W(composer, boxPolicy, setMeasurePolicy)
                val setLocals = G0.h_2.e
                V.d_2.W(composer, boxLocals, setLocals)
                val setKeyHash = G0.h_2.i
                if (impl.inserting || impl.rememberedValue() != boxKeyHash) {
                    io.sentry.a_2.p(boxKeyHash, impl, boxKeyHash, setKeyHash)
                }
                val setModifier = G0.h_2.c
                V.d_2.W(composer, boxModifier, setModifier)
                // Row node
                val rowPolicy = k0_2.a(B.o_2.a, h0.b_2.j, composer, 0)
                val rowKeyHash = impl.compoundKeyHash
                val rowLocals = impl.currentCompositionLocalMap
                val rowModifier = h0.a_2.d(composer, fillMaxSize)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(nodeFactory)
                } else {
                    impl.useNode()
                }
                V.d_2.W(composer, rowPolicy, setMeasurePolicy)
                V.d_2.W(composer, rowLocals, setLocals)
                if (impl.inserting || impl.rememberedValue() != rowKeyHash) {
                    io.sentry.a_2.p(rowKeyHash, impl, rowKeyHash, setKeyHash)
                }
                V.d_2.W(composer, rowModifier, setModifier)
                val rowScope = o0_2.a
                val insets = B.e_2.e(composer)
                // Density is consumed from a composition local so that the inset value can be
                // converted by that density object before it is used as padding.
                val density = impl.consume(t0_2.f) as c1.b_2
                // Bottom inset converted to dp, used as the list's bottom padding
                val bottomInset = density.H(insets.g.a(density))
                val listState = H_2.a(composer)
                val listModifier = rowScope.c(fillMaxSize, 0.5f, true)
                // Only the fourth value is non-zero (0, 0, 0, bottomInset), and 7 is passed with
                // them.
                val listPadding = androidx.compose.foundation.layout.a_2.c(0f, 0f, 0f, bottomInset, 7)
                impl.startReplaceGroup(193557344)
                val header = this_padding as d0.a_2
                val headerChanged = impl.changed(header)
                val body = viewState as d0.a_2
                val bodyChanged = headerChanged or impl.changed(body)
                val footer = locale as d0.a_2
                val footerChanged = bodyChanged or impl.changed(footer)
                val itemContent = selectedLocaleCode as Lambda<*>
                // All five inputs are checked with a non-short-circuit or, so every changed() call
                // runs and consumes its slot. If any input changed, J.t0_2 is rebuilt from the
                // item content, the list state and the three slots.
                val inputsChanged = footerChanged or impl.changed(itemContent) or impl.changed(listState)
                var contentSlot = impl.rememberedValue()
                if (inputsChanged || contentSlot === emptySlot) {
                    contentSlot = J.t0_2(itemContent as Function2<*, *, *>, listState, header, body, footer)
                    impl.updateRememberedValue(contentSlot)
                }
                val listContent = contentSlot as ad.k_2
                impl.endReplaceGroup()
                // The list receives the modifier from the row scope, the list state from H_2.a,
                // the inset padding and the remembered content.
                Aa.n_2.F(listModifier, listState, listPadding, false, null, null, null, false, listContent, composer, 0, 248)
                // These calls close the row node and then the outer box node.
                impl.endNode()
                impl.endNode()
                return Unit
            }
            5 -> {
                // Kind 5 is not composable. Any header id other than the one checked below is
                // ignored, and the branch returns Unit without reading anything.
                val headerId = (p1 as Number).toInt()
                val dataSize = (p2 as Number).toLong()
                // 21589 (0x5455) is the zip extended timestamp extra field
                if (headerId == 21589) {
                    var requiredSize = 1L
                    // This check runs before any read, because at least the flags value must be
                    // present.
                    if (dataSize < 1L) {
                        throw IOException("bad zip: extended timestamp extra too short")
                    }
                    val source = this_padding as pg.D_2
                    // Bits 0, 1 and 2 of flags mark last-modified, last-access and creation times.
                    // Other bits are ignored.
                    val flags = source.k().toInt()
                    val hasLastModified = (flags and 1) == 1
                    val hasLastAccess = (flags and 2) == 2
                    val hasCreated = (flags and 4) == 4
                    // requiredSize counts the flags plus four for each present time. Flags 1 gives
                    // 5, flags 3 gives 9, and flags 2 alone gives 1 + 4 = 5.
                    if (hasLastModified) {
                        requiredSize = 5L
                    }
                    if (hasLastAccess) {
                        requiredSize += 4L
                    }
                    // The creation time adds four only in this comparison. Flags 7 needs a
                    // dataSize of at least 13, and flags 4 alone needs at least 5. A shorter field
                    // throws before any time is read, so no Ref is left half filled.
                    if (dataSize < (if (hasCreated) requiredSize + 4L else requiredSize)) {
                        throw IOException("bad zip: extended timestamp extra too short")
                    }
                    // Times are read in order: modified, access, created. Each value is multiplied
                    // by 1000, turning the zip format's Unix seconds into milliseconds. A time
                    // that is absent leaves its Ref untouched.
                    if (hasLastModified) {
                        (viewState as Ref.ObjectRef<Long?>).element = source.w() * 1000L
                    }
                    if (hasLastAccess) {
                        (locale as Ref.ObjectRef<Long?>).element = source.w() * 1000L
                    }
                    if (hasCreated) {
                        (selectedLocaleCode as Ref.ObjectRef<Long?>).element = source.w() * 1000L
                    }
                }
                return Unit
            }
            6 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 11) == 2) {
                    val skipping = composer
                    if (skipping.skipping) {
                        skipping.skipToGroupEnd()
                        return Unit
                    }
                }
                // In kind 6, this_padding is the title String, viewState the back callback, locale
                // the body text and selectedLocaleCode a nullable language code.
                val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                val top = B.o_2.c
                val start = h0.b_2.m
                // Root column node
                val rootPolicy = C_2.a(top, start, composer, 0)
                val impl = composer
                val rootKeyHash = impl.compoundKeyHash
                val rootLocals = impl.currentCompositionLocalMap
                val rootModifier = h0.a_2.d(composer, fillMaxSize)
                val nodeFactory = G0.h_2.b
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(nodeFactory)
                } else {
                    impl.useNode()
                }
                val setMeasurePolicy = G0.h_2.f
                V.d_2.W(composer, rootPolicy, setMeasurePolicy)
                val setLocals = G0.h_2.e
                V.d_2.W(composer, rootLocals, setLocals)
                val setKeyHash = G0.h_2.i
                if (impl.inserting || impl.rememberedValue() != rootKeyHash) {
                    io.sentry.a_2.p(rootKeyHash, impl, rootKeyHash, setKeyHash)
                }
                val setModifier = G0.h_2.c
                V.d_2.W(composer, rootModifier, setModifier)
                val onBack = viewState as ad.a_2
                app.ui4.Q_2.c(
                    null, 0L, 0L, d0.b_2.c(-2094946165, composer, Hf.e_2(onBack, 4)), this_padding as String,
                    null, null, 0f, 0L, composer, 3072, 487,
                )
                val scrollModifier = rd.k_2.m(fillMaxSize, rd.k_2.l(composer))
                // Scrollable content column node
                val contentPolicy = C_2.a(top, start, composer, 0)
                val contentKeyHash = impl.compoundKeyHash
                val contentLocals = impl.currentCompositionLocalMap
                val contentModifier = h0.a_2.d(composer, scrollModifier)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(nodeFactory)
                } else {
                    impl.useNode()
                }
                V.d_2.W(composer, contentPolicy, setMeasurePolicy)
                V.d_2.W(composer, contentLocals, setLocals)
                if (impl.inserting || impl.rememberedValue() != contentKeyHash) {
                    io.sentry.a_2.p(contentKeyHash, impl, contentKeyHash, setKeyHash)
                }
                V.d_2.W(composer, contentModifier, setModifier)
                // Right-to-left marks keep parentheses in place for RTL text
                val text = (locale as String).replace("(", "&rlm;(", false).replace(")", "&rlm;)", false)
                val padding = 16f
                // The four padding values passed are 16, 64, 19 and 16, in that order.
                val textModifier = androidx.compose.foundation.layout.a_2.l(modifierCompanion, padding, 64f, 19f, padding)
                // The value is 1 only for exactly "ar". A null code, any other code and regional
                // forms such as "ar-EG" give 4.
                val textAlign = if ((selectedLocaleCode as String?) == "ar") 1 else 4
                impl.startReplaceGroup(-1647318738)
                val colors = impl.consume(jg.c_2.a) as jg.e_2
                impl.endReplaceGroup()
                val textColor = colors.f()
                // The styled text takes its color from colors.f() and the chosen alignment through
                // its J_2 style, and everything else is left at its default arguments.
                a.a_2.p(
                    text, textModifier, 0L, false, 0, false, null,
                    J_2(textColor, 0L, null, 0L, null, textAlign, 0, 0L, null, 16744446), null, null, false, null, 0,
                    false, 0L, 0L, 0L, false, 0, null, null, null, null, composer, 0, 0, 0, 16776956,
                )
                // These calls close the scrolling content column and then the root column.
                impl.endNode()
                impl.endNode()
                return Unit
            }
            else -> {
                val composer = p1 as Composer
                // This branch masks with 3 instead of 11. 2 and 3 gives 2 and 6 and 3 gives 2, so
                // both may skip, while 1 and 3 recompose.
                if (((p2 as Number).toInt() and 3) == 2) {
                    val skipping = composer
                    if (skipping.skipping) {
                        skipping.skipToGroupEnd()
                        return Unit
                    }
                }
                // In this branch, this_padding is the transition, viewState the animation spec,
                // locale the state value this content stands for, and selectedLocaleCode the
                // content lambda.
                val animationSpec = viewState as v.D_2
                val specProvider = z0_2(animationSpec, 18)
                val converter = q0_2.a
                val transition = this_padding as v.k0_2
                val currentState = transition.c()
                val impl = composer
                impl.startReplaceGroup(-438678252)
                // The start alpha is 1 when the transition's current state equals locale and 0
                // otherwise. The target is computed the same way from transition.d.value, so
                // becoming this state animates from 0 to 1 and leaving it animates from 1 to 0.
                val initialAlpha = if (currentState == locale) 1f else 0f
                impl.endReplaceGroup()
                val targetState = transition.d.value
                impl.startReplaceGroup(-438678252)
                val targetAlpha = if (targetState == locale) 1f else 0f
                impl.endReplaceGroup()
                val alphaAnimation = n0_2.b(
                    transition, initialAlpha, targetAlpha,
                    specProvider.invoke(transition.f(), impl, 0) as v.D_2, converter, impl, 0,
                )
                // The layer callback is rebuilt whenever the alphaAnimation object changes, so the
                // box's layer always reads the current animation.
                val alphaChanged = impl.changed(alphaAnimation)
                var layerSlot = impl.rememberedValue()
                if (alphaChanged || layerSlot === emptySlot) {
                    layerSlot = T.C_2(alphaAnimation, 3)
                    impl.updateRememberedValue(layerSlot)
                }
                val layerModifier = androidx.compose.ui.graphics.a_2.a(modifierCompanion, layerSlot as ad.k_2)
                // Box node wrapping the content
                val boxPolicy = u_2.e(h0.b_2.a, false)
                val boxKeyHash = impl.compoundKeyHash
                val boxLocals = impl.currentCompositionLocalMap
                val boxModifier = h0.a_2.d(impl, layerModifier)
                val nodeFactory = G0.h_2.b
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(nodeFactory)
                } else {
                    impl.useNode()
                }
                V.d_2.W(impl, boxPolicy, G0.h_2.f)
                V.d_2.W(impl, boxLocals, G0.h_2.e)
                val setKeyHash = G0.h_2.i
                if (impl.inserting || impl.rememberedValue() != boxKeyHash) {
                    io.sentry.a_2.p(boxKeyHash, impl, boxKeyHash, setKeyHash)
                }
                V.d_2.W(impl, boxModifier, G0.h_2.c)
                (selectedLocaleCode as d0.a_2).invoke(locale, impl, 0)
                // Only the box node was opened in this branch, so a single endNode closes it after
                // the content has been invoked with locale.
                impl.endNode()
                return Unit
            }
        }
    }
}
