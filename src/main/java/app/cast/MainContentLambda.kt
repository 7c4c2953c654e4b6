/*
 * Draws the app's root screen as a composable function object that runs in one of two modes. The
 * mode-1 instance reads the layout direction from the application state, hands it to AppTheme.wrap
 * and passes a mode-0 instance as the themed content. The mode-0 instance lays out the navigation
 * host, which starts at the splash route. It then composes the loading overlay, the activation
 * error, the bottom sheets and the dialogs after that host, each shown or hidden by a flag read
 * from one of the State fields. User actions in those overlays reach the caller only through
 * viewModel, wrapped in callbacks that the composer keeps between recompositions.
 */
package app.cast

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.shrinkOut
import actions.StateDispatchAction
import activation.ActivationErrorContent
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.navigation.NavHostController
import app1001.common.domain.model.consent.ConsentUserResponse
import app1001.common.domain.model.isp.GracePeriodStatus
import app1001.common.domain.model.isp.ISPActivationState
import app1001.common.domain.model.isp.RestrictionType
import app1001.common.domain.model.safeMode.SafeModeActivationState
import apptheme.AppTheme
import app.ui.compose.ComposeUtils
import consent.ConsentComposables
import consentdialog.ConsentDialogs
import graceperiod.GracePeriodDialogs
import app.main.MainActivityState
import app.main.MainEvent
import app.ui.compose.asComposable
import app.ui.compose.callComposable
import app.ui.dialogs.SafeModeWarningDialog
import mobile.app.Mobile1001Activity
import app.drm.NavCompose
import mobile.app.R
import navigation.LoadingOverlayContent
import navigation.MainNavGraph
import rating.RatingState
import state.AppState
import ratingdialog.RatingDialog
import restriction.RestrictionDialogs
import sheets.SheetComposables
import subscription.SubscriptionInfo
import tod.TodRestrictionComposables
import tod.TodSheetComposables

/**
 * Holds every State the root screen reads, each typed as State<*>, so invoke casts each value to
 * the type it expects (Boolean, Int, MainActivityState, ISPActivationState, RatingState,
 * SafeModeActivationState or AppState). A State holding any other type fails with
 * ClassCastException on the first composition that reads it. Because the class is a (Composer,
 * Int) -> Unit, an instance can be passed wherever a composable lambda is expected.
 */
class MainContentLambda private constructor(
    // 0 draws the main screen, 1 wraps the main screen in the app theme
    private val mode: Int,
    private val navigator: NavHostController,
    private val viewModel: (MainEvent) -> Unit,
    private val appState: State<*>,
    private val activity: Mobile1001Activity,
    private val startState: State<*>,
    private val routeState: State<*>,
    private val loadingState: State<*>,
    private val contentState: State<*>,
    private val ispState: State<*>,
    private val packageTypeState: State<*>,
    private val activationState: State<*>,
    private val accountState: State<*>,
    private val consentDialogState: State<*>,
    private val safeModeState: State<*>,
) : (Composer, Int) -> Unit {

    /**
     * Builds a mode-0 instance, which draws the screen itself. Both public constructors take the
     * same fourteen arguments. The type of the first argument (NavHostController here, State in
     * the other constructor) decides which one a call reaches, so a caller picks the mode by
     * argument order alone.
     */
    constructor(
        navigator: NavHostController,
        viewModel: (MainEvent) -> Unit,
        appState: State<*>,
        activity: Mobile1001Activity,
        startState: State<*>,
        routeState: State<*>,
        loadingState: State<*>,
        contentState: State<*>,
        ispState: State<*>,
        packageTypeState: State<*>,
        activationState: State<*>,
        accountState: State<*>,
        consentDialogState: State<*>,
        safeModeState: State<*>,
    ) : this(
        0, navigator, viewModel, appState, activity, startState, routeState, loadingState, contentState,
        ispState, packageTypeState, activationState, accountState, consentDialogState, safeModeState,
    )

    /**
     * In mode 1, appState must hold the application state (state.AppState) and startState the
     * main screen state; the two are swapped when the mode-0 instance is built.
     */
    constructor(
        appState: State<*>,
        navigator: NavHostController,
        viewModel: (MainEvent) -> Unit,
        startState: State<*>,
        activity: Mobile1001Activity,
        routeState: State<*>,
        loadingState: State<*>,
        contentState: State<*>,
        ispState: State<*>,
        packageTypeState: State<*>,
        activationState: State<*>,
        accountState: State<*>,
        consentDialogState: State<*>,
        safeModeState: State<*>,
    ) : this(
        1, navigator, viewModel, appState, activity, startState, routeState, loadingState, contentState,
        ispState, packageTypeState, activationState, accountState, consentDialogState, safeModeState,
    )

    /**
     * Runs the body for the current mode each time Compose calls the instance. flags carries the
     * caller's change bits, and those bits decide only whether the body may be skipped.
     */
    override fun invoke(composer: Composer, flags: Int) {
        when (mode) {
            0 -> {
                // When the change bits report that nothing changed and the composer is allowed to
                // skip, the group is closed and the previous output is kept without reading any
                // State.
                if ((flags and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Hosts the navigation graph with splash as its start route. MainNavGraph
                    // receives activity, startState, routeState, viewModel and appState, so the
                    // screens inside read the same states as the overlays below. Those overlays
                    // are composed after this call as its siblings, not as destinations within it.
                    NavCompose.appNavHost(navigator, "splash", null, null, MainNavGraph(activity, startState, routeState, viewModel, appState, 3), composer, 56, 12)
                    // Sets whether the loading overlay is visible; loadingState must hold a
                    // Boolean.
                    val isLoading = loadingState.value as Boolean
                    val alignment = Alignment.Center
                    // The overlay fades in while expanding from the centre and scaling from 30% to
                    // full size (initialScale 0.3f), and it leaves by fading, shrinking and
                    // scaling down. The same recipe is written out again for the activation error
                    // below.
                    val enterTransition = fadeIn() + expandIn(expandFrom = alignment) + scaleIn(initialScale = 0.3f)
                    val exitTransition = fadeOut() + shrinkOut() + scaleOut()
                    callComposable(composer) {
                        // LoadingOverlayContent receives the activity and contentState.
                        // AnimatedVisibility keeps it composed until the exit animation ends after
                        // isLoading turns false.
                        AnimatedVisibility(isLoading, enter = enterTransition, exit = exitTransition,
                            content = asComposable(LoadingOverlayContent(4, activity, contentState)))
                    }
                    // The activation error content appears whenever the ISP activation state
                    // reports an error, and its only link back to the caller is viewModel.
                    val isActivationError = (ispState.value as ISPActivationState).isActivationError
                    callComposable(composer) {
                        AnimatedVisibility(isActivationError,
                            enter = fadeIn() + expandIn(expandFrom = alignment) + scaleIn(initialScale = 0.3f),
                            exit = fadeOut() + shrinkOut() + scaleOut(),
                            content = asComposable(ActivationErrorContent(viewModel, 7)))
                    }
                    // Each overlay below reads ispState.value again instead of sharing one cast
                    // value, so every field comes from the state current at that point in this
                    // pass.
                    val showOsnContentBottomSheet = (ispState.value as ISPActivationState).showOsnContentBottomSheet
                    val isActivationLoading = (ispState.value as ISPActivationState).isActivationButtonLoading
                    val composerImpl = composer
                    // Each callback below sits in its own replace group that holds one remembered
                    // slot. The composer returns the object stored on the previous pass, so a
                    // sheet gets the same callback instance across recompositions and does not see
                    // a changed parameter. Every start must be matched by its end in the same
                    // order, because slots are looked up by position within the group.
                    composerImpl.startReplaceGroup(1557300369)
                    val osnDismissChanged = composerImpl.changed(viewModel)
                    var osnDismiss = composerImpl.rememberedValue()
                    // Composer.Empty is the sentinel the composer returns for a slot that has
                    // never been written, which happens on the first composition of a group.
                    val empty = Composer.Empty
                    // The callback is built and stored again only on the first composition or when
                    // viewModel differs from the value compared on the previous pass; otherwise
                    // the stored one is reused.
                    if (osnDismissChanged || osnDismiss === empty) {
                        osnDismiss = DispatchAction(viewModel, 16)
                        composerImpl.updateRememberedValue(osnDismiss)
                    }
                    val onOsnDismiss = osnDismiss as () -> Unit
                    composerImpl.endReplaceGroup()
                    composerImpl.startReplaceGroup(1557290646)
                    val osnConfirmChanged = composerImpl.changed(viewModel)
                    var osnConfirm = composerImpl.rememberedValue()
                    if (osnConfirmChanged || osnConfirm === empty) {
                        osnConfirm = DispatchAction(viewModel, 17)
                        composerImpl.updateRememberedValue(osnConfirm)
                    }
                    val onOsnConfirm = osnConfirm as () -> Unit
                    composerImpl.endReplaceGroup()
                    composerImpl.startReplaceGroup(1557293895)
                    val osnSelectChanged = composerImpl.changed(viewModel)
                    var osnSelect = composerImpl.rememberedValue()
                    if (osnSelectChanged || osnSelect === empty) {
                        // DispatchValueAction objects are cast to (Any?) -> Unit, so they take one
                        // argument from the sheet, while DispatchAction objects are cast to () ->
                        // Unit. Each call site passes its own integer.
                        osnSelect = DispatchValueAction(viewModel, 5)
                        composerImpl.updateRememberedValue(osnSelect)
                    }
                    val onOsnSelect = osnSelect as (Any?) -> Unit
                    composerImpl.endReplaceGroup()
                    // The OSN sheet is shown while showOsnContentBottomSheet is true, and it also
                    // receives isActivationButtonLoading.
                    SheetComposables.osnContentBottomSheet(showOsnContentBottomSheet, onOsnDismiss, onOsnConfirm, onOsnSelect, isActivationLoading, composerImpl, 0)
                    // The TOD sheet repeats the OSN wiring with its own flag, its own three
                    // callbacks and the same loading flag.
                    val showTodContentBottomSheet = (ispState.value as ISPActivationState).showTodContentBottomSheet
                    val isActivationLoading2 = (ispState.value as ISPActivationState).isActivationButtonLoading
                    composerImpl.startReplaceGroup(1557309015)
                    val todDismissChanged = composerImpl.changed(viewModel)
                    var todDismiss = composerImpl.rememberedValue()
                    if (todDismissChanged || todDismiss === empty) {
                        todDismiss = DispatchAction(viewModel, 18)
                        composerImpl.updateRememberedValue(todDismiss)
                    }
                    val onTodDismiss = todDismiss as () -> Unit
                    composerImpl.endReplaceGroup()
                    composerImpl.startReplaceGroup(1557322934)
                    val todConfirmChanged = composerImpl.changed(viewModel)
                    var todConfirm = composerImpl.rememberedValue()
                    if (todConfirmChanged || todConfirm === empty) {
                        todConfirm = DispatchAction(viewModel, 19)
                        composerImpl.updateRememberedValue(todConfirm)
                    }
                    val onTodConfirm = todConfirm as () -> Unit
                    composerImpl.endReplaceGroup()
                    composerImpl.startReplaceGroup(1557319239)
                    val todSelectChanged = composerImpl.changed(viewModel)
                    var todSelect = composerImpl.rememberedValue()
                    if (todSelectChanged || todSelect === empty) {
                        todSelect = DispatchValueAction(viewModel, 6)
                        composerImpl.updateRememberedValue(todSelect)
                    }
                    val onTodSelect = todSelect as (Any?) -> Unit
                    composerImpl.endReplaceGroup()
                    TodSheetComposables.todContentBottomSheet(showTodContentBottomSheet, onTodDismiss, onTodConfirm, onTodSelect, isActivationLoading2, composerImpl, 0)
                    val showConsentUserDialog = (appState.value as MainActivityState).showConsentUserDialog
                    composerImpl.startReplaceGroup(1557334078)
                    val consentDismissChanged = composerImpl.changed(viewModel)
                    var consentDismiss = composerImpl.rememberedValue()
                    if (consentDismissChanged || consentDismiss === empty) {
                        consentDismiss = DispatchAction(viewModel, 0)
                        composerImpl.updateRememberedValue(consentDismiss)
                    }
                    val onConsentUserDismiss = consentDismiss as () -> Unit
                    composerImpl.endReplaceGroup()
                    composerImpl.startReplaceGroup(1557338890)
                    // This callback also captures appState, so it is rebuilt when either viewModel
                    // or appState changes. Every other callback in this pass captures only
                    // viewModel.
                    val consentConfirmChanged = composerImpl.changed(viewModel) or composerImpl.changed(appState)
                    var consentConfirm = composerImpl.rememberedValue()
                    if (consentConfirmChanged || consentConfirm === empty) {
                        consentConfirm = StateDispatchAction(11, viewModel, appState)
                        composerImpl.updateRememberedValue(consentConfirm)
                    }
                    val onConsentUserConfirm = consentConfirm as () -> Unit
                    composerImpl.endReplaceGroup()
                    ConsentDialogs.consentUserDialog(showConsentUserDialog, onConsentUserDismiss, onConsentUserConfirm, composerImpl, 0)
                    // The restriction dialog gets two package types: one from packageTypeState,
                    // which must hold an Int, and one from the premium content type of the current
                    // restriction.
                    val packageTypeValue = packageTypeState.value as Int
                    val packageType = (appState.value as MainActivityState).restrictionType.premiumContentType.packageType
                    // The dialog also receives whether the current restriction is a
                    // GeneralRestriction.
                    val isGeneralRestriction = (appState.value as MainActivityState).restrictionType is RestrictionType.GeneralRestriction
                    composerImpl.startReplaceGroup(1557363864)
                    val restrictionDismissChanged = composerImpl.changed(viewModel)
                    var restrictionDismiss = composerImpl.rememberedValue()
                    if (restrictionDismissChanged || restrictionDismiss === empty) {
                        restrictionDismiss = DispatchAction(viewModel, 1)
                        composerImpl.updateRememberedValue(restrictionDismiss)
                    }
                    val onRestrictionDismiss = restrictionDismiss as () -> Unit
                    composerImpl.endReplaceGroup()
                    composerImpl.startReplaceGroup(1557367160)
                    val restrictionConfirmChanged = composerImpl.changed(viewModel)
                    var restrictionConfirm = composerImpl.rememberedValue()
                    if (restrictionConfirmChanged || restrictionConfirm === empty) {
                        restrictionConfirm = DispatchAction(viewModel, 2)
                        composerImpl.updateRememberedValue(restrictionConfirm)
                    }
                    val onRestrictionConfirm = restrictionConfirm as () -> Unit
                    composerImpl.endReplaceGroup()
                    RestrictionDialogs.premiumRestrictionDialog(packageTypeValue, packageType, isGeneralRestriction, onRestrictionDismiss, onRestrictionConfirm, composerImpl, 0)
                    // The TOD restriction dialog is driven by a separate type test on the same
                    // restrictionType value.
                    val isTodMode = (appState.value as MainActivityState).restrictionType is RestrictionType.TODRestriction
                    composerImpl.startReplaceGroup(1557376184)
                    val todSignInChanged = composerImpl.changed(viewModel)
                    var todSignIn = composerImpl.rememberedValue()
                    if (todSignInChanged || todSignIn === empty) {
                        todSignIn = DispatchAction(viewModel, 3)
                        composerImpl.updateRememberedValue(todSignIn)
                    }
                    val onTodSignIn = todSignIn as () -> Unit
                    composerImpl.endReplaceGroup()
                    TodRestrictionComposables.todRestrictionDialog(isTodMode, onTodSignIn, composerImpl, 0)
                    // activationState must hold a Boolean, and this sheet takes no callbacks.
                    SheetComposables.activationSheet(activationState.value as Boolean, composerImpl, 0, 0)
                    val isAppRatingVisible = (accountState.value as RatingState).isAppRatingVisible
                    // ratingContent is a pair whose second element must be a String; that String
                    // is passed to the rating dialog as its body.
                    val ratingBody = (accountState.value as RatingState).ratingContent.second as String
                    composerImpl.startReplaceGroup(1557388404)
                    val ratingDismissChanged = composerImpl.changed(viewModel)
                    var ratingDismiss = composerImpl.rememberedValue()
                    if (ratingDismissChanged || ratingDismiss === empty) {
                        ratingDismiss = DispatchAction(viewModel, 4)
                        composerImpl.updateRememberedValue(ratingDismiss)
                    }
                    val onRatingDismiss = ratingDismiss as () -> Unit
                    composerImpl.endReplaceGroup()
                    composerImpl.startReplaceGroup(1557391679)
                    val ratingSubmitChanged = composerImpl.changed(viewModel)
                    var ratingSubmit = composerImpl.rememberedValue()
                    if (ratingSubmitChanged || ratingSubmit === empty) {
                        ratingSubmit = DispatchValueAction(viewModel, 2)
                        composerImpl.updateRememberedValue(ratingSubmit)
                    }
                    val onRatingSubmit = ratingSubmit as (Any?) -> Unit
                    composerImpl.endReplaceGroup()
                    RatingDialog.appRatingDialog(isAppRatingVisible, ratingBody, onRatingDismiss, onRatingSubmit, null, composerImpl, 0)
                    // The image popup takes its visibility from consentDialogState and its image
                    // URL from cloudinaryImageUrl. Its callback, ActivityAction(activity, 2), is
                    // created directly on each pass without a remembered slot.
                    ComposeUtils.imagePopup(consentDialogState.value as Boolean, (appState.value as MainActivityState).cloudinaryImageUrl, ActivityAction(activity, 2), composerImpl, 0)
                    // This outer group is opened and closed whether or not the warning is shown,
                    // so the slots of the groups after it keep the same place in both cases.
                    composerImpl.startReplaceGroup(1557406984)
                    // The warning and its two remembered callbacks exist only while
                    // showSafeModeWarningDialog is true. When the flag turns false their slots are
                    // dropped, and they are built afresh the next time the warning is shown.
                    if ((safeModeState.value as SafeModeActivationState).showSafeModeWarningDialog) {
                        composerImpl.startReplaceGroup(1557418211)
                        val safeModeDismissChanged = composerImpl.changed(viewModel)
                        var safeModeDismiss = composerImpl.rememberedValue()
                        if (safeModeDismissChanged || safeModeDismiss === empty) {
                            safeModeDismiss = DispatchAction(viewModel, 5)
                            composerImpl.updateRememberedValue(safeModeDismiss)
                        }
                        val onSafeModeDismiss = safeModeDismiss as () -> Unit
                        composerImpl.endReplaceGroup()
                        composerImpl.startReplaceGroup(1557414435)
                        val safeModeConfirmChanged = composerImpl.changed(viewModel)
                        var safeModeConfirm = composerImpl.rememberedValue()
                        if (safeModeConfirmChanged || safeModeConfirm === empty) {
                            safeModeConfirm = DispatchAction(viewModel, 6)
                            composerImpl.updateRememberedValue(safeModeConfirm)
                        }
                        val onSafeModeConfirm = safeModeConfirm as () -> Unit
                        composerImpl.endReplaceGroup()
                        // The message comes from the string resource safe_mode_dialog_message.
                        SafeModeWarningDialog(R.string.safe_mode_dialog_message, onSafeModeDismiss, onSafeModeConfirm, composerImpl, 6)
                    }
                    composerImpl.endReplaceGroup()
                    // Both conditions must hold. For example, a non-null gracePeriodStatus while
                    // isSplashCompleteWithDelay is still false gives false, so the dialog stays
                    // hidden until the splash delay has passed.
                    val isGracePeriod = (appState.value as MainActivityState).isSplashCompleteWithDelay && (appState.value as MainActivityState).gracePeriodStatus != null
                    // The status, ISP name and expiry time are passed even when isGracePeriod is
                    // false. The dialog receives one dismiss callback and three more, each bound
                    // to its own integer.
                    val gracePeriodStatus = (appState.value as MainActivityState).gracePeriodStatus
                    val ispName = (appState.value as MainActivityState).ispName
                    val gracePeriodExpiry = (appState.value as MainActivityState).expiredTime
                    composerImpl.startReplaceGroup(1557436054)
                    val gracePeriodDismissChanged = composerImpl.changed(viewModel)
                    var gracePeriodDismiss = composerImpl.rememberedValue()
                    if (gracePeriodDismissChanged || gracePeriodDismiss === empty) {
                        gracePeriodDismiss = DispatchAction(viewModel, 7)
                        composerImpl.updateRememberedValue(gracePeriodDismiss)
                    }
                    val onGracePeriodDismiss = gracePeriodDismiss as () -> Unit
                    composerImpl.endReplaceGroup()
                    composerImpl.startReplaceGroup(1557439772)
                    val stableGracePeriodChanged = composerImpl.changed(viewModel)
                    var stableGracePeriod = composerImpl.rememberedValue()
                    if (stableGracePeriodChanged || stableGracePeriod === empty) {
                        stableGracePeriod = DispatchAction(viewModel, 8)
                        composerImpl.updateRememberedValue(stableGracePeriod)
                    }
                    val onStableGracePeriod = stableGracePeriod as () -> Unit
                    composerImpl.endReplaceGroup()
                    composerImpl.startReplaceGroup(1557448512)
                    val limitedGracePeriodChanged = composerImpl.changed(viewModel)
                    var limitedGracePeriod = composerImpl.rememberedValue()
                    if (limitedGracePeriodChanged || limitedGracePeriod === empty) {
                        limitedGracePeriod = DispatchAction(viewModel, 9)
                        composerImpl.updateRememberedValue(limitedGracePeriod)
                    }
                    val onLimitedGracePeriod = limitedGracePeriod as () -> Unit
                    composerImpl.endReplaceGroup()
                    composerImpl.startReplaceGroup(1557457022)
                    val restrictedGracePeriodChanged = composerImpl.changed(viewModel)
                    var restrictedGracePeriod = composerImpl.rememberedValue()
                    if (restrictedGracePeriodChanged || restrictedGracePeriod === empty) {
                        restrictedGracePeriod = DispatchAction(viewModel, 10)
                        composerImpl.updateRememberedValue(restrictedGracePeriod)
                    }
                    val onRestrictedGracePeriod = restrictedGracePeriod as () -> Unit
                    composerImpl.endReplaceGroup()
                    // The last argument is the stability flag of GracePeriodStatus (0, stable)
                    // shifted left by 3.
                    GracePeriodDialogs.gracePeriodDialog(isGracePeriod, gracePeriodStatus, ispName, gracePeriodExpiry, onGracePeriodDismiss, onStableGracePeriod, onLimitedGracePeriod, onRestrictedGracePeriod, composerImpl, 0)
                    // The consent bottom sheet takes its visibility from showProceedToLoginDialog,
                    // along with the consent status and contentProvider. Both of its callbacks
                    // take a value argument.
                    val showLoginDialog = (appState.value as MainActivityState).showProceedToLoginDialog
                    val privacyPolicy = (appState.value as MainActivityState).contentProvider
                    val userConsentStatus = (appState.value as MainActivityState).userConsentStatus
                    composerImpl.startReplaceGroup(1557470300)
                    val privacyLinkChanged = composerImpl.changed(viewModel)
                    var privacyLink = composerImpl.rememberedValue()
                    if (privacyLinkChanged || privacyLink === empty) {
                        privacyLink = DispatchValueAction(viewModel, 3)
                        composerImpl.updateRememberedValue(privacyLink)
                    }
                    val onPrivacyLink = privacyLink as (Any?) -> Unit
                    composerImpl.endReplaceGroup()
                    composerImpl.startReplaceGroup(1557474750)
                    val privacySettingsChanged = composerImpl.changed(viewModel)
                    var privacySettings = composerImpl.rememberedValue()
                    if (privacySettingsChanged || privacySettings === empty) {
                        privacySettings = DispatchValueAction(viewModel, 4)
                        composerImpl.updateRememberedValue(privacySettings)
                    }
                    val onPrivacySettings = privacySettings as (Any?) -> Unit
                    composerImpl.endReplaceGroup()
                    ConsentComposables.consentBottomSheet(userConsentStatus, privacyPolicy, showLoginDialog, onPrivacyLink, onPrivacySettings, composerImpl, 0)
                    // All three conditions must hold: the promotion flag is set, the splash delay
                    // is over and the app did not start with onboarding. For example, with
                    // startWithOnboardingFlow true the dialog stays hidden whatever the other two
                    // values are.
                    val showPromotionDialog = (appState.value as MainActivityState).showPromotionDialog && (appState.value as MainActivityState).isSplashCompleteWithDelay && !(appState.value as MainActivityState).startWithOnboardingFlow
                    composerImpl.startReplaceGroup(1557487166)
                    val promotionClickChanged = composerImpl.changed(viewModel)
                    var promotionClick = composerImpl.rememberedValue()
                    if (promotionClickChanged || promotionClick === empty) {
                        promotionClick = DispatchAction(viewModel, 11)
                        composerImpl.updateRememberedValue(promotionClick)
                    }
                    val onPromotionClick = promotionClick as () -> Unit
                    composerImpl.endReplaceGroup()
                    composerImpl.startReplaceGroup(1557490653)
                    val promotionDismissChanged = composerImpl.changed(viewModel)
                    var promotionDismiss = composerImpl.rememberedValue()
                    if (promotionDismissChanged || promotionDismiss === empty) {
                        promotionDismiss = DispatchAction(viewModel, 12)
                        composerImpl.updateRememberedValue(promotionDismiss)
                    }
                    val onPromotionDismiss = promotionDismiss as () -> Unit
                    composerImpl.endReplaceGroup()
                    NavCompose.promotionDialog(showPromotionDialog, onPromotionClick, onPromotionDismiss, composerImpl, 0)
                    val showSubscriptionInfoModal = (appState.value as MainActivityState).showSubscriptionInfoModal
                    // The subscription modal lists the ISP names from the subscription section of
                    // the app configuration.
                    val ispList: List<String> = (appState.value as MainActivityState).appConfig.subscription.ispNamesList
                    composerImpl.startReplaceGroup(1557499148)
                    val subscriptionDismissChanged = composerImpl.changed(viewModel)
                    var subscriptionDismiss = composerImpl.rememberedValue()
                    if (subscriptionDismissChanged || subscriptionDismiss === empty) {
                        subscriptionDismiss = DispatchAction(viewModel, 13)
                        composerImpl.updateRememberedValue(subscriptionDismiss)
                    }
                    val onSubscriptionInfoDismiss = subscriptionDismiss as () -> Unit
                    composerImpl.endReplaceGroup()
                    composerImpl.startReplaceGroup(1557503082)
                    val subscriptionConfirmChanged = composerImpl.changed(viewModel)
                    var subscriptionConfirm = composerImpl.rememberedValue()
                    if (subscriptionConfirmChanged || subscriptionConfirm === empty) {
                        subscriptionConfirm = DispatchAction(viewModel, 14)
                        composerImpl.updateRememberedValue(subscriptionConfirm)
                    }
                    val onSubscriptionInfoConfirm = subscriptionConfirm as () -> Unit
                    composerImpl.endReplaceGroup()
                    SubscriptionInfo.subscriptionInfoModal(ispList, showSubscriptionInfoModal, onSubscriptionInfoDismiss, onSubscriptionInfoConfirm, composerImpl, 8)
                }
            }
            else -> {
                // Mode 1 applies the same skip rule before it reads AppState.
                if ((flags and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // here appState holds the application state and startState the main screen state
                    val themeSettings = (appState.value as AppState).layoutDirection
                    // AppTheme.wrap receives the layout direction from AppState and a new mode-0
                    // instance as its content. The state passed in here as startState becomes that
                    // instance's appState, so the main screen reads MainActivityState from it. A
                    // new instance is built on every pass that is not skipped.
                    AppTheme.wrap(themeSettings,
                        (
                            MainContentLambda(navigator, viewModel, startState, activity, routeState, loadingState, contentState, appState, ispState, packageTypeState, activationState, accountState, consentDialogState, safeModeState)),
                        composer, 48)
                }
            }
        }
    }
}
