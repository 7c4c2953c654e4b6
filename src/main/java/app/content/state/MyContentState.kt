/*
 * Whole content-screen state. DEFAULT has empty lists and set, a null watchlist count and
 * Page.EMPTY, and is used before any data arrives.
 */
package app.content.state

import app1001.common.domain.model.cms.Page

data class MyContentState(
    val modules: List<MyContentModuleState>,
    val totalWatchlistCount: Int?,
    val selectedTabTitles: Set<Int>,
    val page: Page,
    val allFavorites: List<Any>,
    val filteredFavorites: List<Any>,
) {
    companion object {
        val DEFAULT = MyContentState(emptyList(), null, emptySet(), Page.EMPTY, emptyList(), emptyList())
    }
}
