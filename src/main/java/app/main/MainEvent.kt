/*
 * An interface rather than a sealed one, so types in other files of the package (ActionFlag,
 * AutoplayChangedEffect, AppEvent) can implement it. A when expression over MainEvent therefore
 * needs an else branch. The objects carry no data and compare by identity, while the data classes
 * compare by their fields.
 */
package app.main

import app1001.common.domain.model.Media
import app1001.common.domain.model.isp.ContentProviderMetadata
import app1001.common.domain.model.subscription.PremiumContentType
import overlay.OverlayState

/**
 * An event the main screen sends to MainViewModel.onEvent. The events that carry a value of
 * their own are classes beside this file (CheckForceUpdate, SubmitRating, SetCastStateError...);
 * the ones MainViewModel handles inline are nested here.
 */
interface MainEvent {
    /**
     * Each object is a single instance, so sending the same event twice sends an equal value that
     * consumers cannot tell apart.
     */
    object CheckOnboarding : MainEvent
    object CheckSafeMode : MainEvent
    object ClearRestriction : MainEvent
    object CloseOsnBottomSheet : MainEvent
    object CloseTodBottomSheet : MainEvent
    object ConfirmFamilyMode : MainEvent
    object DismissIspError : MainEvent
    object DismissOsnActivation : MainEvent
    object DismissPopup : MainEvent
    object DismissTodActivation : MainEvent
    object DownloadsClicked : MainEvent
    object ExitFamilyMode : MainEvent
    object ExitIspPopup : MainEvent
    object GoToSupercellApp : MainEvent
    object GracePeriodAction : MainEvent
    object HomeClicked : MainEvent
    object HomeOpened : MainEvent
    object LoginClicked : MainEvent
    object MenuClosed : MainEvent
    object OnboardingFinished : MainEvent
    object PopupSecondaryAction : MainEvent
    object ProfileClicked : MainEvent
    object Refresh : MainEvent
    /**
     * PostLoginAction sends RefreshAccount after a sign-in, before it navigates.
     */
    object RefreshAccount : MainEvent
    object RegisterClicked : MainEvent
    object ReloadData : MainEvent
    object RenewIsp : MainEvent
    object ResetIspActivation : MainEvent
    object RetryConfiguration : MainEvent
    object RetryIspEligibility : MainEvent
    object SafeModeChanged : MainEvent
    object SearchClicked : MainEvent
    object SearchStarted : MainEvent
    object SettingsClicked : MainEvent
    object SheetClosed : MainEvent
    object SubscribeClicked : MainEvent
    object TurnOnFamilyMode : MainEvent
    object UpgradeClicked : MainEvent
    object DismissDialogs : MainEvent
    object DismissRestrictedContent : MainEvent
    object PlayLastAsset : MainEvent

    /**
     * Its two fields match the parameters of AccountUseCases.loadAccount: the id compared with the
     * stored user id and a flag that forces the refresh.
     */
    data class LoadAccount(val id: String, val flag: Boolean) : MainEvent
    data class MediaClicked(val media: Media) : MainEvent
    data class ActivateOsn(val activate: Boolean) : MainEvent
    data class ActivateTod(val activate: Boolean) : MainEvent
    data class OpenContentProvider(val metadata: ContentProviderMetadata) : MainEvent
    /**
     * Carries the same pair as MainNavigationEffect.OpenPlayer: assetId and playFromStart.
     */
    data class PlayContent(val assetId: String, val playFromStart: Boolean) : MainEvent
    data class SetRestriction(val value: PremiumContentType) : MainEvent
    data class PopupAction(val action: String) : MainEvent
    data class SetFullScreen(val enabled: Boolean) : MainEvent
    /**
     * Holds only a route; MainNavigationEffect.OpenPage also carries a title.
     */
    data class OpenPage(val route: String) : MainEvent
    data class SaveSearch(val query: String) : MainEvent
    data class StartWatchingLiga(val id: String) : MainEvent
    data class CloseLigaPopup(val declined: Boolean) : MainEvent
    data class UpdateLanguage(val language: String) : MainEvent
    data class SetBottomBarVisible(val visible: Boolean) : MainEvent
    data class SetOverlayState(val state: OverlayState) : MainEvent
    /**
     * trackEvent in MainAnalytics turns this into an analytics event: name becomes the event name
     * and each map entry becomes a string property.
     */
    data class TrackAnalytics(val name: String, val properties: Map<String, String> = emptyMap()) : MainEvent
}
