/*
 * A function object that fills a LazyListScope for one carousel, holding the loading flag, the
 * assets and the card settings given at construction. On invoke, a loading carousel gets five
 * keyed shimmering placeholders. Otherwise it gets one AssetListItem per asset, with the settings
 * passed through unchanged. An empty, non-loading asset list adds no items.
 */
package app.ui.assetcarousel

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import app1001.common.domain.model.Asset
import mobile.ui.modular.base.PagingPlaceholderKey

/** Carousel items: five placeholders while loading, otherwise one card per asset. */
class CarouselContentLambda : Function1<LazyListScope, Unit> {
    private val loading: Boolean
    private val assets: List<Asset>
    private val aspectRatio: Float
    private val onAssetClick: (Asset) -> Unit
    private val showOverlay: Boolean
    private val subscriptionType: Int

    constructor(
        loading: Boolean,
        assets: List<Asset>,
        aspectRatio: Float,
        onAssetClick: (Asset) -> Unit,
        showOverlay: Boolean,
        subscriptionType: Int,
    ) {
        this.loading = loading
        this.assets = assets
        this.aspectRatio = aspectRatio
        this.onAssetClick = onAssetClick
        this.showOverlay = showOverlay
        this.subscriptionType = subscriptionType
    }

    override operator fun invoke(scope: LazyListScope) {
        if (loading) {
            for (index in 0 until 5) {
                // PagingPlaceholderKey(index) gives each of the five placeholders a distinct key,
                // since keys inside one lazy list must not repeat.
                scope.item(key = PagingPlaceholderKey(index)) {
                    PlaceholderItem(aspectRatio)
                }
            }
        } else {
            // No key is given, so cards are tracked by position, and the index also feeds each
            // card's test tag.
            scope.itemsIndexed(assets) { index, asset ->
                AssetListItem(
                    asset,
                    index,
                    aspectRatio,
                    onAssetClick,
                    showOverlay,
                    subscriptionType,
                )
            }
        }
    }
}
