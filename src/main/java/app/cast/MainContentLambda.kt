package app.cast

import V.W_2
import actions.StateDispatchAction
import activation.ActivationErrorContent
import androidx.compose.runtime.Composer
import app1001.common.domain.model.consent.ConsentUserResponse
import app1001.common.domain.model.isp.GracePeriodStatus
import app1001.common.domain.model.isp.ISPActivationState
import app1001.common.domain.model.isp.RestrictionType
import app1001.common.domain.model.safeMode.SafeModeActivationState
import app.navigation3.ApplicationState
import apptheme.AppTheme
import app.ui.compose.ComposeUtils
import consent.ConsentComposables
import consentdialog.ConsentDialogs
import app.analytics.EventCallback
import graceperiod.GracePeriodDialogs
import app.main.MainActivityState
import mobile.app.Mobile1001Activity
import app.drm.NavCompose
import navigation.LoadingOverlayContent
import navigation.MainNavGraph
import rating.RatingState
import ratingdialog.RatingDialog
import restriction.RestrictionDialogs
import sheets.SheetComposables
import subscription.SubscriptionInfo
import tod.TodRestrictionComposables
import tod.TodSheetComposables

/**
 * Draws the main screen overlays, dialogs and sheets in mode 0, or wraps a mode-0 instance in the
 * app theme in mode 1. Each state holder is read through a cast, so every holder must carry the
 * type its branch casts it to, or invoke throws.
 */
class MainContentLambda private constructor(
    // 0 draws the main screen, 1 wraps the main screen in the app theme
    private val mode: Int,
    private val navigator: L3.J_2,
    private val viewModel: EventCallback,
    private val appState: W_2,
    private val activity: Mobile1001Activity,
    private val startState: W_2,
    private val routeState: W_2,
    private val loadingState: W_2,
    private val contentState: W_2,
    private val ispState: W_2,
    private val packageTypeState: W_2,
    private val activationState: W_2,
    private val accountState: W_2,
    private val consentDialogState: W_2,
    private val safeModeState: W_2,
) : (Composer, Int) -> Unit {

    /**
     * Overloads are told apart by the first parameter: a navigator first selects mode 0, a state
     * holder first selects mode 1. Reordering parameters in either constructor silently changes
     * which mode callers get.
     */
    constructor(
        navigator: L3.J_2,
        viewModel: EventCallback,
        appState: W_2,
        activity: Mobile1001Activity,
        startState: W_2,
        routeState: W_2,
        loadingState: W_2,
        contentState: W_2,
        ispState: W_2,
        packageTypeState: W_2,
        activationState: W_2,
        accountState: W_2,
        consentDialogState: W_2,
        safeModeState: W_2,
    ) : this(
        0, navigator, viewModel, appState, activity, startState, routeState, loadingState, contentState,
        ispState, packageTypeState, activationState, accountState, consentDialogState, safeModeState,
    )

    /**
     * In mode 1, appState must hold an ApplicationState and startState the main screen state; the
     * two are swapped when the mode-0 instance is built.
     */
    constructor(
        appState: W_2,
        navigator: L3.J_2,
        viewModel: EventCallback,
        startState: W_2,
        activity: Mobile1001Activity,
        routeState: W_2,
        loadingState: W_2,
        contentState: W_2,
        ispState: W_2,
        packageTypeState: W_2,
        activationState: W_2,
        accountState: W_2,
        consentDialogState: W_2,
        safeModeState: W_2,
    ) : this(
        1, navigator, viewModel, appState, activity, startState, routeState, loadingState, contentState,
        ispState, packageTypeState, activationState, accountState, consentDialogState, safeModeState,
    )

    override fun invoke(composer: Composer, flags: Int) {
        when (mode) {
            0 -> {
                // When the low flag bits equal 2 and the composer check passes, the previous
                // output is kept and nothing below runs. Any new state read placed above this
                // check would bypass that short cut.
                if ((flags and 0xb) == 2 && (composer as V.p).A()) {
                    (composer as V.p).N()
                } else {
                    // The nav host is emitted before every overlay, so the overlays and dialogs
                    // below are layered over it.
                    NavCompose.appNavHost(navigator, "splash", null, null, MainNavGraph(activity, startState, routeState, viewModel, appState, 3), composer, 56, 12)
                    // The loading overlay and the activation error use the same enter and exit
                    // transition, built from the same alignment.
                    val isLoading = loadingState.value as Boolean
                    val alignment = h0.b_2.l
                    val enterTransition = u.s_2.e(3, null).a(u.s_2.a(alignment, 13)).a(u.s_2.b(0.3f, 1))
                    val exitTransition = u.s_2.f(3, null).a(u.s_2.d()).a(u.s_2.c())
                    androidx.compose.animation.a_2.c(isLoading, null, enterTransition, exitTransition, null,
                        d0.b_2.c(-365931695, composer, LoadingOverlayContent(4, activity, contentState)), composer, 200064, 18)
                    androidx.compose.animation.a_2.c((ispState.value as ISPActivationState).isActivationError, null,
                        u.s_2.e(3, null).a(u.s_2.a(alignment, 13)).a(u.s_2.b(0.3f, 1)),
                        u.s_2.f(3, null).a(u.s_2.d()).a(u.s_2.c()), null,
                        d0.b_2.c(-1989223992, composer, ActivationErrorContent(viewModel, 7)), composer, 200064, 18)
                    val showOsnContentBottomSheet = (ispState.value as ISPActivationState).showOsnContentBottomSheet
                    val isActivationLoading = (ispState.value as ISPActivationState).isActivationButtonLoading
                    val composerImpl = composer as V.p
                    // Every callback below follows one pattern: rebuild the action only when the
                    // viewModel check reports a change or the stored value is still the empty
                    // marker, otherwise reuse the stored instance. Each T call must stay paired
                    // with the r(false) that follows it.
                    composerImpl.T(1557300369)
                    val osnDismissChanged = composerImpl.f(viewModel)
                    var osnDismiss = composerImpl.J()
                    val empty = V.l.a
                    if (osnDismissChanged || osnDismiss === empty) {
                        // The integer passed to DispatchAction or DispatchValueAction selects
                        // which event is sent. Reusing a number sends the same event from two
                        // dialogs.
                        osnDismiss = DispatchAction(viewModel, 16)
                        composerImpl.d0(osnDismiss)
                    }
                    val onOsnDismiss = osnDismiss as () -> Unit
                    composerImpl.r(false)
                    composerImpl.T(1557290646)
                    val osnConfirmChanged = composerImpl.f(viewModel)
                    var osnConfirm = composerImpl.J()
                    if (osnConfirmChanged || osnConfirm === empty) {
                        osnConfirm = DispatchAction(viewModel, 17)
                        composerImpl.d0(osnConfirm)
                    }
                    val onOsnConfirm = osnConfirm as () -> Unit
                    composerImpl.r(false)
                    composerImpl.T(1557293895)
                    val osnSelectChanged = composerImpl.f(viewModel)
                    var osnSelect = composerImpl.J()
                    if (osnSelectChanged || osnSelect === empty) {
                        osnSelect = DispatchValueAction(viewModel, 5)
                        composerImpl.d0(osnSelect)
                    }
                    val onOsnSelect = osnSelect as (Any?) -> Unit
                    composerImpl.r(false)
                    SheetComposables.osnContentBottomSheet(showOsnContentBottomSheet, onOsnDismiss, onOsnConfirm, onOsnSelect, isActivationLoading, composerImpl, 0)
                    val showTodContentBottomSheet = (ispState.value as ISPActivationState).showTodContentBottomSheet
                    val isActivationLoading2 = (ispState.value as ISPActivationState).isActivationButtonLoading
                    composerImpl.T(1557309015)
                    val todDismissChanged = composerImpl.f(viewModel)
                    var todDismiss = composerImpl.J()
                    if (todDismissChanged || todDismiss === empty) {
                        todDismiss = DispatchAction(viewModel, 18)
                        composerImpl.d0(todDismiss)
                    }
                    val onTodDismiss = todDismiss as () -> Unit
                    composerImpl.r(false)
                    composerImpl.T(1557322934)
                    val todConfirmChanged = composerImpl.f(viewModel)
                    var todConfirm = composerImpl.J()
                    if (todConfirmChanged || todConfirm === empty) {
                        todConfirm = DispatchAction(viewModel, 19)
                        composerImpl.d0(todConfirm)
                    }
                    val onTodConfirm = todConfirm as () -> Unit
                    composerImpl.r(false)
                    composerImpl.T(1557319239)
                    val todSelectChanged = composerImpl.f(viewModel)
                    var todSelect = composerImpl.J()
                    if (todSelectChanged || todSelect === empty) {
                        todSelect = DispatchValueAction(viewModel, 6)
                        composerImpl.d0(todSelect)
                    }
                    val onTodSelect = todSelect as (Any?) -> Unit
                    composerImpl.r(false)
                    TodSheetComposables.todContentBottomSheet(showTodContentBottomSheet, onTodDismiss, onTodConfirm, onTodSelect, isActivationLoading2, composerImpl, 0)
                    val showConsentUserDialog = (appState.value as MainActivityState).showConsentUserDialog
                    composerImpl.T(1557334078)
                    val consentDismissChanged = composerImpl.f(viewModel)
                    var consentDismiss = composerImpl.J()
                    if (consentDismissChanged || consentDismiss === empty) {
                        consentDismiss = DispatchAction(viewModel, 0)
                        composerImpl.d0(consentDismiss)
                    }
                    val onConsentUserDismiss = consentDismiss as () -> Unit
                    composerImpl.r(false)
                    composerImpl.T(1557338890)
                    // This action captures appState as well, so it is rebuilt when either the
                    // viewModel or appState check reports a change.
                    val consentConfirmChanged = composerImpl.f(viewModel) or composerImpl.f(appState)
                    var consentConfirm = composerImpl.J()
                    if (consentConfirmChanged || consentConfirm === empty) {
                        consentConfirm = StateDispatchAction(11, viewModel, appState)
                        composerImpl.d0(consentConfirm)
                    }
                    val onConsentUserConfirm = consentConfirm as () -> Unit
                    composerImpl.r(false)
                    ConsentDialogs.consentUserDialog(showConsentUserDialog, onConsentUserDismiss, onConsentUserConfirm, composerImpl, 0)
                    val packageTypeValue = packageTypeState.value as Int
                    // The package type is read from restrictionType even when the restriction is
                    // general. The dialog gets both it and the isGeneralRestriction flag.
                    val packageType = (appState.value as MainActivityState).restrictionType.premiumContentType.packageType
                    val isGeneralRestriction = (appState.value as MainActivityState).restrictionType is RestrictionType.GeneralRestriction
                    composerImpl.T(1557363864)
                    val restrictionDismissChanged = composerImpl.f(viewModel)
                    var restrictionDismiss = composerImpl.J()
                    if (restrictionDismissChanged || restrictionDismiss === empty) {
                        restrictionDismiss = DispatchAction(viewModel, 1)
                        composerImpl.d0(restrictionDismiss)
                    }
                    val onRestrictionDismiss = restrictionDismiss as () -> Unit
                    composerImpl.r(false)
                    composerImpl.T(1557367160)
                    val restrictionConfirmChanged = composerImpl.f(viewModel)
                    var restrictionConfirm = composerImpl.J()
                    if (restrictionConfirmChanged || restrictionConfirm === empty) {
                        restrictionConfirm = DispatchAction(viewModel, 2)
                        composerImpl.d0(restrictionConfirm)
                    }
                    val onRestrictionConfirm = restrictionConfirm as () -> Unit
                    composerImpl.r(false)
                    RestrictionDialogs.premiumRestrictionDialog(packageTypeValue, packageType, isGeneralRestriction, onRestrictionDismiss, onRestrictionConfirm, composerImpl, 0)
                    val isTodMode = (appState.value as MainActivityState).restrictionType is RestrictionType.TODRestriction
                    composerImpl.T(1557376184)
                    val todSignInChanged = composerImpl.f(viewModel)
                    var todSignIn = composerImpl.J()
                    if (todSignInChanged || todSignIn === empty) {
                        todSignIn = DispatchAction(viewModel, 3)
                        composerImpl.d0(todSignIn)
                    }
                    val onTodSignIn = todSignIn as () -> Unit
                    composerImpl.r(false)
                    TodRestrictionComposables.todRestrictionDialog(isTodMode, onTodSignIn, composerImpl, 0)
                    SheetComposables.activationSheet(activationState.value as Boolean, composerImpl, 0, 0)
                    val isAppRatingVisible = (accountState.value as RatingState).isAppRatingVisible
                    // ratingContent.second must be a String, or the cast throws during
                    // composition.
                    val ratingBody = (accountState.value as RatingState).ratingContent.second as String
                    composerImpl.T(1557388404)
                    val ratingDismissChanged = composerImpl.f(viewModel)
                    var ratingDismiss = composerImpl.J()
                    if (ratingDismissChanged || ratingDismiss === empty) {
                        ratingDismiss = DispatchAction(viewModel, 4)
                        composerImpl.d0(ratingDismiss)
                    }
                    val onRatingDismiss = ratingDismiss as () -> Unit
                    composerImpl.r(false)
                    composerImpl.T(1557391679)
                    val ratingSubmitChanged = composerImpl.f(viewModel)
                    var ratingSubmit = composerImpl.J()
                    if (ratingSubmitChanged || ratingSubmit === empty) {
                        ratingSubmit = DispatchValueAction(viewModel, 2)
                        composerImpl.d0(ratingSubmit)
                    }
                    val onRatingSubmit = ratingSubmit as (Any?) -> Unit
                    composerImpl.r(false)
                    RatingDialog.appRatingDialog(isAppRatingVisible, ratingBody, onRatingDismiss, onRatingSubmit, null, composerImpl, 0)
                    ComposeUtils.imagePopup(consentDialogState.value as Boolean, (appState.value as MainActivityState).cloudinaryImageUrl, ActivityAction(activity, 2), composerImpl, 0)
                    // This group wraps the conditional so the group structure stays the same
                    // whether or not the safe mode warning is shown. Its closing r(false) must
                    // stay outside the if.
                    composerImpl.T(1557406984)
                    if ((safeModeState.value as SafeModeActivationState).showSafeModeWarningDialog) {
                        composerImpl.T(1557418211)
                        val safeModeDismissChanged = composerImpl.f(viewModel)
                        var safeModeDismiss = composerImpl.J()
                        if (safeModeDismissChanged || safeModeDismiss === empty) {
                            safeModeDismiss = DispatchAction(viewModel, 5)
                            composerImpl.d0(safeModeDismiss)
                        }
                        val onSafeModeDismiss = safeModeDismiss as () -> Unit
                        composerImpl.r(false)
                        composerImpl.T(1557414435)
                        val safeModeConfirmChanged = composerImpl.f(viewModel)
                        var safeModeConfirm = composerImpl.J()
                        if (safeModeConfirmChanged || safeModeConfirm === empty) {
                            safeModeConfirm = DispatchAction(viewModel, 6)
                            composerImpl.d0(safeModeConfirm)
                        }
                        val onSafeModeConfirm = safeModeConfirm as () -> Unit
                        composerImpl.r(false)
                        Qc.h_2.g(2131952475, null, 0, false, onSafeModeDismiss, onSafeModeConfirm, composerImpl, 6, 14)
                    }
                    composerImpl.r(false)
                    // The grace period dialog appears only after the delayed splash has completed
                    // and a status is present. A null status keeps it hidden, even after the
                    // splash.
                    val isGracePeriod = (appState.value as MainActivityState).isSplashCompleteWithDelay && (appState.value as MainActivityState).gracePeriodStatus != null
                    val gracePeriodStatus = (appState.value as MainActivityState).gracePeriodStatus
                    val ispName = (appState.value as MainActivityState).ispName
                    val gracePeriodExpiry = (appState.value as MainActivityState).expiredTime
                    composerImpl.T(1557436054)
                    val gracePeriodDismissChanged = composerImpl.f(viewModel)
                    var gracePeriodDismiss = composerImpl.J()
                    if (gracePeriodDismissChanged || gracePeriodDismiss === empty) {
                        gracePeriodDismiss = DispatchAction(viewModel, 7)
                        composerImpl.d0(gracePeriodDismiss)
                    }
                    val onGracePeriodDismiss = gracePeriodDismiss as () -> Unit
                    composerImpl.r(false)
                    composerImpl.T(1557439772)
                    val stableGracePeriodChanged = composerImpl.f(viewModel)
                    var stableGracePeriod = composerImpl.J()
                    if (stableGracePeriodChanged || stableGracePeriod === empty) {
                        stableGracePeriod = DispatchAction(viewModel, 8)
                        composerImpl.d0(stableGracePeriod)
                    }
                    val onStableGracePeriod = stableGracePeriod as () -> Unit
                    composerImpl.r(false)
                    composerImpl.T(1557448512)
                    val limitedGracePeriodChanged = composerImpl.f(viewModel)
                    var limitedGracePeriod = composerImpl.J()
                    if (limitedGracePeriodChanged || limitedGracePeriod === empty) {
                        limitedGracePeriod = DispatchAction(viewModel, 9)
                        composerImpl.d0(limitedGracePeriod)
                    }
                    val onLimitedGracePeriod = limitedGracePeriod as () -> Unit
                    composerImpl.r(false)
                    composerImpl.T(1557457022)
                    val restrictedGracePeriodChanged = composerImpl.f(viewModel)
                    var restrictedGracePeriod = composerImpl.J()
                    if (restrictedGracePeriodChanged || restrictedGracePeriod === empty) {
                        restrictedGracePeriod = DispatchAction(viewModel, 10)
                        composerImpl.d0(restrictedGracePeriod)
                    }
                    val onRestrictedGracePeriod = restrictedGracePeriod as () -> Unit
                    composerImpl.r(false)
                    // The last argument is the stability flag of GracePeriodStatus shifted left by
                    // 3.
                    GracePeriodDialogs.gracePeriodDialog(isGracePeriod, gracePeriodStatus, ispName, gracePeriodExpiry, onGracePeriodDismiss, onStableGracePeriod, onLimitedGracePeriod, onRestrictedGracePeriod, composerImpl, GracePeriodStatus.`$stable` shl 3)
                    val showLoginDialog = (appState.value as MainActivityState).showProceedToLoginDialog
                    val privacyPolicy = (appState.value as MainActivityState).contentProvider
                    val userConsentStatus = (appState.value as MainActivityState).userConsentStatus
                    composerImpl.T(1557470300)
                    val privacyLinkChanged = composerImpl.f(viewModel)
                    var privacyLink = composerImpl.J()
                    if (privacyLinkChanged || privacyLink === empty) {
                        privacyLink = DispatchValueAction(viewModel, 3)
                        composerImpl.d0(privacyLink)
                    }
                    val onPrivacyLink = privacyLink as (Any?) -> Unit
                    composerImpl.r(false)
                    composerImpl.T(1557474750)
                    val privacySettingsChanged = composerImpl.f(viewModel)
                    var privacySettings = composerImpl.J()
                    if (privacySettingsChanged || privacySettings === empty) {
                        privacySettings = DispatchValueAction(viewModel, 4)
                        composerImpl.d0(privacySettings)
                    }
                    val onPrivacySettings = privacySettings as (Any?) -> Unit
                    composerImpl.r(false)
                    ConsentComposables.consentBottomSheet(userConsentStatus, privacyPolicy, showLoginDialog, onPrivacyLink, onPrivacySettings, composerImpl, ConsentUserResponse.`$stable`)
                    // The promotion needs all three: its own flag, the delayed splash finished,
                    // and no onboarding flow. Starting with onboarding suppresses it entirely.
                    val showPromotionDialog = (appState.value as MainActivityState).showPromotionDialog && (appState.value as MainActivityState).isSplashCompleteWithDelay && !(appState.value as MainActivityState).startWithOnboardingFlow
                    composerImpl.T(1557487166)
                    val promotionClickChanged = composerImpl.f(viewModel)
                    var promotionClick = composerImpl.J()
                    if (promotionClickChanged || promotionClick === empty) {
                        promotionClick = DispatchAction(viewModel, 11)
                        composerImpl.d0(promotionClick)
                    }
                    val onPromotionClick = promotionClick as () -> Unit
                    composerImpl.r(false)
                    composerImpl.T(1557490653)
                    val promotionDismissChanged = composerImpl.f(viewModel)
                    var promotionDismiss = composerImpl.J()
                    if (promotionDismissChanged || promotionDismiss === empty) {
                        promotionDismiss = DispatchAction(viewModel, 12)
                        composerImpl.d0(promotionDismiss)
                    }
                    val onPromotionDismiss = promotionDismiss as () -> Unit
                    composerImpl.r(false)
                    NavCompose.promotionDialog(showPromotionDialog, onPromotionClick, onPromotionDismiss, composerImpl, 0)
                    val showSubscriptionInfoModal = (appState.value as MainActivityState).showSubscriptionInfoModal
                    val ispList: List<String> = (appState.value as MainActivityState).appConfig.subscription.ispNamesList
                    composerImpl.T(1557499148)
                    val subscriptionDismissChanged = composerImpl.f(viewModel)
                    var subscriptionDismiss = composerImpl.J()
                    if (subscriptionDismissChanged || subscriptionDismiss === empty) {
                        subscriptionDismiss = DispatchAction(viewModel, 13)
                        composerImpl.d0(subscriptionDismiss)
                    }
                    val onSubscriptionInfoDismiss = subscriptionDismiss as () -> Unit
                    composerImpl.r(false)
                    composerImpl.T(1557503082)
                    val subscriptionConfirmChanged = composerImpl.f(viewModel)
                    var subscriptionConfirm = composerImpl.J()
                    if (subscriptionConfirmChanged || subscriptionConfirm === empty) {
                        subscriptionConfirm = DispatchAction(viewModel, 14)
                        composerImpl.d0(subscriptionConfirm)
                    }
                    val onSubscriptionInfoConfirm = subscriptionConfirm as () -> Unit
                    composerImpl.r(false)
                    // The trailing 8 is passed as the flag value for this call.
                    SubscriptionInfo.subscriptionInfoModal(ispList, showSubscriptionInfoModal, onSubscriptionInfoDismiss, onSubscriptionInfoConfirm, composerImpl, 8)
                }
            }
            else -> {
                if ((flags and 0xb) == 2 && (composer as V.p).A()) {
                    (composer as V.p).N()
                } else {
                    // here appState holds the application state and startState the main screen state
                    val themeSettings = (appState.value as ApplicationState).themeSettings
                    // The theme is read from the application state, so a theme change recomposes
                    // the whole mode-0 content below.
                    AppTheme.wrap(themeSettings,
                        d0.b_2.c(-320663431, composer,
                            MainContentLambda(navigator, viewModel, startState, activity, routeState, loadingState, contentState, appState, ispState, packageTypeState, activationState, accountState, consentDialogState, safeModeState)),
                        composer, 48)
                }
            }
        }
    }
}
