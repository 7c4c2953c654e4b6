/*
 * Renders one asset of a list as a poster-image card through the shared carousel card.
 */
package assetcard

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.assetcarousel.AssetCardComponents
import app1001.common.domain.model.Asset
import app1001.common.domain.model.Image

/**
 * One portrait asset card of a list: [subscriptionType] is the user's subscription type (it
 * decides the lock); the card's test tag is the asset's id.
 */
@Composable
fun AssetCard(modifier: Modifier, asset: Asset, onAssetClick: (Asset) -> Unit, subscriptionType: Int) {
    // The test tag joins a prefix and the id, so an asset with id 42 gets asset_card_42.
    AssetCardComponents.AssetCard(modifier, asset, Image.Type.Poster, onAssetClick, false, subscriptionType, "asset_card_${asset.id}")
}
