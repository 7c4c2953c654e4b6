package app.paging

import app1001.common.domain.model.Asset

/**
 * One loaded page of assets: the page number it came from, its items, and whether the source
 * has a further page to load.
 */
data class LoadParams(
    val currentPage: Int,
    val items: List<Asset>,
    val hasMorePage: Boolean,
)
