/*
 * Builds the view model for a page's containers from parts of the application's Hilt component.
 * The parts are the content repository's media assets source and the app preferences. The view
 * model is scoped to the current ViewModelStoreOwner and keyed by the container list.
 */
package app.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.asset.ContentRepository
import app.cast.AppComponentImpl
import app.container.ui.ContainerViewModel
import app.mika.assets.PlaylistAssetsSource
import app1001.common.domain.model.cms.Container
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Turns a CMS page's containers into the [ContainerViewModel] that loads and holds their items:
 * their pages come from the assets service (the application component's assets repository) and
 * the preferences from the same component.
 */
object ContainerListHolder {

    /** The view model of [containers], kept per container list in the current back stack entry. */
    @Composable
    fun load(containers: List<Container>): ContainerViewModel {
        // Uses the application context, because the component that holds these dependencies is the
        // application's own.
        val application = LocalContext.current.applicationContext
        // Keyed by the list's hashCode, so the same containers get the same view model again in
        // this owner, and the factory runs only when none exists yet.
        return viewModel(key = "containers-" + containers.hashCode()) {
            // If the application is not a generated component manager whose component is
            // AppComponentImpl, this cast throws.
            val component = (application as GeneratedComponentManager<*>).generatedComponent() as AppComponentImpl
            // The repository is fetched through get() only when the factory runs, so it is read
            // once per new view model.
            val content = component.contentRepository.get() as ContentRepository
            val assets = content.mediaRepository
            ContainerViewModel(
                containers,
                PlaylistAssetsSource(assets.assetsApi.value, assets.assetMapper, repository = content),
                component.appPreferences(),
            )
        }
    }
}
