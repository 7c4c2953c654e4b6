package app.main

import app1001.common.domain.model.Media
import app1001.common.domain.model.consent.ConsentUserResponse
import app1001.common.domain.model.isp.GracePeriodStatus
import app1001.common.domain.model.isp.RestrictionType
import app1001.common.domain.model.mika.MikaConfigurationResponse

/**
 * Represents the state of the main activity of the application.
 *
 * @property gracePeriodStatus Grace period status from the ISP.
 * @property ispName Name of the internet service provider.
 * @property contentProvider Name of the content provider.
 * @property cloudinaryImageUrl Base URL for image resizing service.
 * @property isAppLoading Indicates if the app is in a loading state.
 * @property showProceedToLoginDialog Indicates whether the proceed-to-login dialog is visible.
 * @property assetId Asset ID to navigate to.
 * @property showConsentUserDialog Indicates whether the consent dialog is visible.
 * @property userConsentStatus Current status of user consent.
 * @property tempMediaForConsent Temporary media item for consent dialog.
 * @property expiredTime Expiry time.
 * @property isSplashCompleteWithDelay Indicates if the splash screen delay has completed.
 * @property showSubscriptionInfoModal Indicates whether the subscription info modal is visible.
 * @property mikaConfig Mika configuration.
 * @property mikaDictionary Dictionary of localized strings or UI mappings.
 */
data class MainActivityState(
    val gracePeriodStatus: GracePeriodStatus?,
    val ispName: String,
    val contentProvider: String,
    val cloudinaryImageUrl: String,
    val isAppLoading: Boolean,
    val showProceedToLoginDialog: Boolean,
    val backToContentDetails: Boolean,
    val assetId: String,
    val showConsentUserDialog: Boolean,
    val userConsentStatus: ConsentUserResponse?,
    val tempMediaForConsent: Media?,
    val expiredTime: String,
    val showLaligaPromotionDialog: Boolean,
    val isSplashCompleteWithDelay: Boolean,
    val startWithOnboardingFlow:Boolean,
    val showSubscriptionInfoModal: Boolean,
    val mikaConfig: MikaConfigurationResponse,
    val mikaDictionary: Map<String, String?>,
    val restrictionType: RestrictionType,
    val selectedContentLabel: String = "",
    val showSubscriptionDialog: Boolean = false,
    val showLoginDialog: Boolean = false,
    val lastAssetId: String = "",
    val showLigaPopup: Boolean = false,
    val isBottomBarVisible: Boolean = true,
    val showBanner: Boolean = false,
) {
    /** Whether the promotion (LaLiga offer) dialog may show. */
    val showPromotionDialog: Boolean get() = showLaligaPromotionDialog

    /** The remote app configuration, [mikaConfig]. */
    val appConfig: MikaConfigurationResponse get() = mikaConfig
}
