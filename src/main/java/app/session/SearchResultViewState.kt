package app.session

import app1001.common.domain.model.Asset

/** One result tab of the search screen: its title, the results shown and whether a search runs. */
data class SearchResultViewState(
    val titleRes: Int = 0,
    val items: List<Asset> = emptyList(),
    val isLoading: Boolean = false,
)
