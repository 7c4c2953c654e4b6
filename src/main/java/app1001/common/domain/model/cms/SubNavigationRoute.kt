/*
 * Serializable sub-navigation entry whose title and route default to empty strings when absent,
 * while page has no default and must always be supplied.
 */
package app1001.common.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class SubNavigationRoute(
    val title: String = "",
    val route: String = "",
    val page: Page
) {
    companion object {
        const val CATEGORY_ROUTE = "category"
        const val SHOW_ROUTE = "show"
        const val PROGRAM_ROUTE = "program"
        const val MOVIE_ROUTE = "movie"
        const val PLAYER_ROUTE = "player"
        const val VIEWALL_ROUTE = "view-all"
    }
}
