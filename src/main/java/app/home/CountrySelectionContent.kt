/*
 * Draws one of two composable bodies, chosen by an integer variant that each public constructor
 * fixes. Variant 0 shows the player bar above the main bottom bar. Variant 1 shows a country
 * picker with a search field, a scrollable list, and confirm and cancel buttons. Both constructors
 * pack their arguments into the same nine untyped fields, and invoke casts them back according to
 * the variant, so a field holds a different kind of value in each mode. Lambdas handed to child
 * composables are cached through the composer and rebuilt only when their inputs are reported as
 * changed.
 */
package app.home

import V.Q0_2
import V.W_2
import androidx.compose.runtime.Composer
import app.cache.flow.AvailableState
import app.cache.flow.ResultState
import app.common.TextInputAction
import app.country.CountryDialogSingletons
import app.country.CountryListContent
import app.designsystem.PrimaryButton
import app.designsystem.SecondaryButton
import app.main.MainEvent
import app.navigation.AppNavigator
import app.playback.PlaybackState
import app.player.PlayerActions
import app.playerbar.PlayerBar
import app.theme.AppDimensions
import app.theme.ColorPalette
import app.ui.dialogs.ConfirmCountryAction
import app1001.common.domain.model.AuthState
import app1001.common.domain.model.cms.ApplicationStatus

/**
 * Field use by variant. In variant 0, stateHolder is the ResultState, observedState the auth
 * state, config the ApplicationStatus, inputState the PlaybackState, items the PlayerActions,
 * target the AppNavigator, callback the MainEvent handler and extra the destinations. In variant
 * 1, the same fields hold the list state, the selected country, the AppDimensions, the query, the
 * country list, the confirmed country, onConfirm and onDismiss. Values that do not match the
 * variant fail with ClassCastException in invoke.
 */
internal class CountrySelectionContent private constructor(
    private val variant: Int,
    private val stateHolder: Any,
    private val observedState: W_2<*>,
    private val config: Any,
    private val inputState: Any,
    private val items: Any,
    private val target: Any,
    private val callback: Function1<*, *>,
    private val extra: Any
) : (Composer, Int) -> Unit {

    /**
     * Builds variant 1. The countries list is used only by the TextInputAction attached to the
     * search field.
     */
    constructor(
        listState: C.E_2,
        selectedCountry: W_2<*>,
        dimensions: AppDimensions,
        query: W_2<*>,
        countries: List<*>,
        confirmedCountry: W_2<*>,
        onConfirm: (Any?) -> Unit,
        onDismiss: () -> Unit
    ) : this(1, listState, selectedCountry, dimensions, query, countries, confirmedCountry, onConfirm, onDismiss)

    /**
     * Builds variant 0. The arguments are reordered so that authState lands in observedState and
     * destinations in extra.
     */
    constructor(
        uiState: ResultState,
        applicationStatus: ApplicationStatus,
        playbackState: PlaybackState,
        playerActions: PlayerActions,
        navigator: AppNavigator,
        onEvent: (MainEvent) -> Unit,
        authState: W_2<*>,
        destinations: Q0_2<*>
    ) : this(0, uiState, authState, applicationStatus, playbackState, playerActions, navigator, onEvent, destinations)

    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                // When changed masked with 0xb equals 2 and A() returns true, only N() is called.
                // Otherwise content appears only while uiState is an AvailableState and the status
                // is ApplicationStatus.ACTIVE; any other combination emits nothing.
                if ((changed and 0xb) == 2 && (composer as V.p).A()) {
                    (composer as V.p).N()
                } else if (stateHolder as ResultState is AvailableState && config as ApplicationStatus == ApplicationStatus.ACTIVE) {
                    // Column holding the player bar above the bottom navigation bar
                    val modifier = h0.o_2.a
                    val columnPolicy = B.C_2.a(B.o_2.c, h0.b_2.m, composer, 0)
                    val composerImpl = composer as V.p
                    val compositeKey = composerImpl.P
                    val localMap = composerImpl.m()
                    val materialized = h0.a_2.d(composer, modifier)
                    val factory = G0.h_2.b
                    // Every layout node in this class uses the same sequence: X(), then l(factory)
                    // when O is true or g0() otherwise, then W writes the measure policy, the
                    // local map and the materialized modifier. Between those writes,
                    // io.sentry.a_2.p runs only when O is true or J() differs from the composite
                    // key P read before.
                    composerImpl.X()
                    if (composerImpl.O) {
                        composerImpl.l(factory)
                    } else {
                        composerImpl.g0()
                    }
                    V.d_2.W(composer, columnPolicy, G0.h_2.f)
                    V.d_2.W(composer, localMap, G0.h_2.e)
                    val setHash = G0.h_2.i
                    if (composerImpl.O || composerImpl.J() != compositeKey) {
                        io.sentry.a_2.p(compositeKey, composerImpl, compositeKey, setHash)
                    }
                    V.d_2.W(composer, materialized, G0.h_2.c)
                    // PlayerBar is emitted first in the column, so it sits above MainBottomBar.
                    PlayerBar(
                        androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), 0L, 0L, 0L, 0L,
                        inputState as PlaybackState, items as PlayerActions, composer, 262150
                    )
                    val authState = observedState.value as AuthState
                    // extra must be a Q0_2 whose value is a te.c_2, or the cast throws.
                    val destinations = (extra as Q0_2<*>).value as te.c_2<*>
                    composerImpl.T(-2142048216)
                    val onEvent = callback as (MainEvent) -> Unit
                    // The EventAction wrapper is rebuilt and stored with d0 only when f reports
                    // onEvent as changed or J() returns V.l.a. Otherwise the object returned by
                    // J() is reused, so MainBottomBar receives the same instance.
                    val eventChanged = composerImpl.f(onEvent)
                    var remembered = composerImpl.J()
                    if (eventChanged || remembered === V.l.a) {
                        remembered = EventAction(onEvent, 0)
                        composerImpl.d0(remembered)
                    }
                    val onItemSelected = remembered as Function1<*, *>
                    composerImpl.r(false)
                    MainBottomBar(target as AppNavigator, authState, destinations, onItemSelected, composer, 0)
                    // r(true) follows the single X() of the column opened above.
                    composerImpl.r(true)
                }
            }
            else -> {
                // Past this check, variant 1 always renders, with no condition on any state.
                if ((changed and 0xb) == 2 && (composer as V.p).A()) {
                    (composer as V.p).N()
                } else {
                    // Full screen box with the search field, the country list and the buttons
                    val modifier = h0.o_2.a
                    val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                    val background = ColorPalette.dialogBackground
                    val shape = app.effects.S_2.a
                    // background and shape are reused for the search field and the button column
                    // below, so changing them here restyles all three.
                    val boxModifier = androidx.compose.foundation.a_2.b(fillMaxSize, background, shape)
                    val boxPolicy = B.u_2.e(h0.b_2.a, false)
                    val composerImpl = composer as V.p
                    val boxKey = composerImpl.P
                    val boxLocals = composerImpl.m()
                    val boxMaterialized = h0.a_2.d(composer, boxModifier)
                    val factory = G0.h_2.b
                    composerImpl.X()
                    if (composerImpl.O) {
                        composerImpl.l(factory)
                    } else {
                        composerImpl.g0()
                    }
                    val setMeasurePolicy = G0.h_2.f
                    V.d_2.W(composer, boxPolicy, setMeasurePolicy)
                    val setLocals = G0.h_2.e
                    V.d_2.W(composer, boxLocals, setLocals)
                    val setHash = G0.h_2.i
                    if (composerImpl.O || composerImpl.J() != boxKey) {
                        io.sentry.a_2.p(boxKey, composerImpl, boxKey, setHash)
                    }
                    val setModifier = G0.h_2.c
                    V.d_2.W(composer, boxMaterialized, setModifier)
                    val top = B.o_2.c
                    val start = h0.b_2.m
                    val columnPolicy = B.C_2.a(top, start, composer, 0)
                    val columnKey = composerImpl.P
                    val columnLocals = composerImpl.m()
                    val columnMaterialized = h0.a_2.d(composer, fillMaxSize)
                    composerImpl.X()
                    if (composerImpl.O) {
                        composerImpl.l(factory)
                    } else {
                        composerImpl.g0()
                    }
                    V.d_2.W(composer, columnPolicy, setMeasurePolicy)
                    V.d_2.W(composer, columnLocals, setLocals)
                    if (composerImpl.O || composerImpl.J() != columnKey) {
                        io.sentry.a_2.p(columnKey, composerImpl, columnKey, setHash)
                    }
                    V.d_2.W(composer, columnMaterialized, setModifier)
                    // The query text is read from inputState. The same state object goes into
                    // TextInputAction together with the country list and selectedState.
                    val queryState: Q0_2<*> = inputState as W_2<*>
                    val query = queryState.value as String
                    val fieldModifier = androidx.compose.foundation.layout.c_2.c(
                        androidx.compose.foundation.a_2.b(modifier, ColorPalette.inputBackground, shape), 1.0f
                    )
                    val keyboardOptions = J.e0_2.a(1)
                    val textStyle = P0.J_2(0L, 0L, null, 0L, null, 6, 0, 0L, null, 16744447)
                    val selectedState = observedState
                    val onQueryChange = TextInputAction(items as List<*>, 29, queryState, selectedState)
                    O.K3_2.b(
                        query, onQueryChange, fieldModifier, false, false, textStyle, null,
                        CountryDialogSingletons.placeholder, CountryDialogSingletons.leadingIcon, null, false, null,
                        keyboardOptions, null, false, 1, 0, null, null, null, composer, 113246208, 196608, 1011288
                    )
                    // The spacing of 8 feeds the list padding, the list's modifier and the button
                    // arrangement built with g.
                    val spacing = 8f
                    val listPadding = androidx.compose.foundation.layout.a_2.c(0.0f, spacing, 0.0f, 100f, 5)
                    val listModifier = B.E_2.a(
                        androidx.compose.foundation.layout.a_2.k(
                            androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), spacing, 0.0f, 2
                        ), 1.0f
                    )
                    // The CountryListContent lambda is rebuilt only when f flags selectedState or
                    // dimensions, or when J() returns V.l.a. confirmedState is captured when the
                    // lambda is built but is not compared.
                    composerImpl.T(2111315420)
                    val selectionChanged = composerImpl.f(selectedState)
                    val dimensions = config as AppDimensions
                    val listKeysChanged = selectionChanged or composerImpl.f(dimensions)
                    var listContent = composerImpl.J()
                    val empty = V.l.a
                    val confirmedState = target as W_2<*>
                    if (listKeysChanged || listContent === empty) {
                        listContent = CountryListContent(selectedState, dimensions, confirmedState)
                        composerImpl.d0(listContent)
                    }
                    val content = listContent as Function1<*, *>
                    composerImpl.r(false)
                    // stateHolder must be the C.E_2 list state given to the variant 1 constructor.
                    Aa.n_2.F(listModifier, stateHolder as C.E_2, listPadding, false, null, null, null, false, content, composer, 0, 248)
                    // Button column at the bottom
                    val arrangement = B.o_2.g(spacing)
                    val buttonsModifier = androidx.compose.foundation.layout.a_2.m(
                        androidx.compose.foundation.layout.a_2.k(
                            androidx.compose.foundation.a_2.b(
                                androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), background, shape
                            ), 16f, 0.0f, 2
                        ), 0.0f, 0.0f, 0.0f, 56f, 7
                    )
                    val buttonsPolicy = B.C_2.a(arrangement, start, composer, 6)
                    val buttonsKey = composerImpl.P
                    val buttonsLocals = composerImpl.m()
                    val buttonsMaterialized = h0.a_2.d(composer, buttonsModifier)
                    composerImpl.X()
                    if (composerImpl.O) {
                        composerImpl.l(factory)
                    } else {
                        composerImpl.g0()
                    }
                    V.d_2.W(composer, buttonsPolicy, setMeasurePolicy)
                    V.d_2.W(composer, buttonsLocals, setLocals)
                    if (composerImpl.O || composerImpl.J() != buttonsKey) {
                        io.sentry.a_2.p(buttonsKey, composerImpl, buttonsKey, setHash)
                    }
                    V.d_2.W(composer, buttonsMaterialized, setModifier)
                    val confirmText = s4.d_2.c(2131951865, composer, 0)
                    val confirmModifier = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                    // ConfirmCountryAction follows the same caching rule, keyed on onConfirm and
                    // onDismiss. It also captures confirmedState, which is not compared.
                    composerImpl.T(-110435034)
                    val onConfirm = callback
                    val confirmChanged = composerImpl.f(onConfirm)
                    val onDismiss = extra as () -> Unit
                    val confirmKeysChanged = confirmChanged or composerImpl.f(onDismiss)
                    var confirmAction = composerImpl.J()
                    if (confirmKeysChanged || confirmAction === empty) {
                        confirmAction = ConfirmCountryAction(onConfirm, onDismiss, confirmedState)
                        composerImpl.d0(confirmAction)
                    }
                    val onConfirmClick = confirmAction as () -> Unit
                    composerImpl.r(false)
                    PrimaryButton(
                        confirmText, onConfirmClick, confirmModifier, null, false, false, false, null, null, 0L,
                        "country_dialog_confirm_button", composer, 384, 6, 1016
                    )
                    // The cancel button calls onDismiss directly, without a cached wrapper.
                    SecondaryButton(
                        s4.d_2.c(2131951722, composer, 0), onDismiss, "country_dialog_cancel_button",
                        androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), false, false, false, composer, 3456,
                        112
                    )
                    // The three true arguments match the three nested layouts started with X()
                    // above: the box, the column and the button column.
                    S.W0_2.t(composerImpl, true, true, true)
                }
            }
        }
    }
}
