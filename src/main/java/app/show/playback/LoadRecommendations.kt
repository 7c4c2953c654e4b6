/*
 * Builds one grid container of show recommendations from the loaded items, titled after the
 * current page and queried by the show id, and makes it the page's only container in the UI state.
 */
package app.show.playback

import app1001.common.domain.model.cms.Container

/**
 * Replaces the page containers with a single grid of show recommendations.
 */
class LoadRecommendations(private val viewModel: ShowDetailViewModel) {

    suspend operator fun invoke(loadParams: LoadParams) {

        val updatedContainer = Container(
            title = viewModel.page.title,
            template = Container.Template.Grid(Container.ItemType.ShowRecommendations),
            items = loadParams.items,
            query = viewModel.showId
        )

        viewModel.uiState.atomicUpdate {
            copy(page = viewModel.page.copy(containerList = listOf(updatedContainer)))
        }
    }
}
