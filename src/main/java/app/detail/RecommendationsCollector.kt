/*
 * Publishes recommendations into the detail state with a compare-and-set retry loop. Each pass
 * copies the constructor's page and gives it exactly one carousel container, named with the page
 * title, keyed by the content id and holding these recommendations. Earlier recommendations are
 * therefore replaced, not added to. hasRecommendations is copied as given.
 */
package app.detail

import app.recommendations.DetailsRequest
import app1001.common.domain.model.cms.Container

internal class RecommendationsCollector(private val viewModel: DetailViewModel) {

    suspend fun collect(details: DetailsRequest) {
        do {
            val state = viewModel.state.value
            val hasRecommendations = details.hasRecommendations
            val page = viewModel.page.copy(
                recommendations = listOf(
                    Container(
                        name = viewModel.page.title,
                        template = Container.Template.Carousel(Container.ItemType.MovieRecommendations),
                        items = details.recommendations,
                        id = viewModel.contentId,
                    )
                )
            )
        } while (!viewModel.state.compareAndSet(state, state.copy(page = page, hasRecommendations = hasRecommendations)))
    }
}
