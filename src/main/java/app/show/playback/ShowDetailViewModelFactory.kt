/*
 * Builds the show detail view model by taking its dependencies straight from the application's
 * Hilt component instead of through injection. The route's argument bundle supplies the ids and
 * autoPlay; the caller supplies the page and the download setting. create always builds a
 * ShowDetailViewModel, whatever modelClass asks for.
 */
package app.show.playback

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cast.AppComponentImpl
import app.network.connectivity.ConnectivityManagerRef
import app.show.data.ShowRepository
import app1001.common.domain.model.cms.Page
import dagger.hilt.internal.GeneratedComponentManager
import datasource.AnalyticsDataSourceHelper

/**
 * Builds the show route's [ShowDetailViewModel] over the application graph: the content details
 * flows (episodes), the Mika assets repository (the show and its seasons), the details source
 * (favourites), the account (login state), the analytics helper (first start watch), the
 * preferences (subscription type, Wi-Fi-only downloads) and the configuration (ISP names). [arguments] are the route's: assetId, seasonId, episodeId, autoPlay.
 */
class ShowDetailViewModelFactory(
    private val activity: Activity,
    private val page: Page,
    private val arguments: Bundle?,
    private val isDownloadEnabled: Boolean,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Requires the Application to be a Hilt generated component manager whose component is
        // AppComponentImpl; if not, these casts throw.
        val component = (activity.application as GeneratedComponentManager<*>).generatedComponent() as AppComponentImpl
        val flows = component.contentDetailsFlows()
        val accountFacade = AppComponentImpl.accountFacade(component)
        // Missing ids become empty strings, and a missing bundle gives autoPlay false, matching
        // the route's defaults. ShowRepository is built fresh for each view model over the flows'
        // media repository.
        return ShowDetailViewModel(
            page,
            arguments?.getString("assetId").orEmpty(),
            arguments?.getString("seasonId").orEmpty(),
            arguments?.getString("episodeId").orEmpty(),
            arguments?.getBoolean("autoPlay") ?: false,
            isDownloadEnabled,
            flows,
            component.connectivityManagerRef.get() as ConnectivityManagerRef,
            component.cacheStore(),
            ShowRepository(flows.contentRepository.mediaRepository),
            component.playbackAssistedFactory().detailsSource(),
            accountFacade::getAuthState,
            component.localAnalyticsDataSourceHelper.get() as AnalyticsDataSourceHelper,
            accountFacade.authStateFlow,
            component.appPreferences().subscriptionTypeFlow,
            component.appConfigRepository().mikaConfigState,
        ) as T
    }
}
