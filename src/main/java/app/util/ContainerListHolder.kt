package app.util

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import app.container.ui.AdSourceLoadJob
import app.container.ui.ContainerViewModel
import app.prefs.AppPreferences
import app1001.common.domain.model.cms.Container

/**
 * Turns a CMS page's containers into the [ContainerViewModel] that loads and holds their items.
 * [itemSource] and [preferences] are set by the application's component at start.
 */
object ContainerListHolder {

    @Volatile
    var itemSource: AdSourceLoadJob? = null

    @Volatile
    var preferences: AppPreferences? = null

    /** The view model of [containers], kept per container list in the current back stack entry. */
    @Composable
    fun load(containers: List<Container>): ContainerViewModel =
        viewModel(key = "containers-" + containers.hashCode()) {
            ContainerViewModel(
                containers,
                checkNotNull(itemSource) { "ContainerListHolder.itemSource is not set" },
                checkNotNull(preferences) { "ContainerListHolder.preferences is not set" },
            )
        }
}
