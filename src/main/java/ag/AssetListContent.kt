/*
 * Wraps asset display for list and overlay use. AssetListContent looks up one asset by position
 * and hands it to AssetCard at full size. AssetOverlayContent draws an icon above a message on a
 * transparent full-size surface, and the column holding them is the click target.
 */
package ag

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app1001.common.domain.model.Asset
import assetcard.AssetCard

@Composable
fun AnimatedVisibilityScope.AssetOverlayContent(iconRes: Int, onClick: () -> Unit, message: String) {
    Surface(modifier = Modifier.fillMaxSize(), color = Color.Transparent) {
        // Only this column takes the click, not the surface around it; its children are centred
        // both ways inside it.
        Column(
            modifier = Modifier.clickable(onClick = onClick),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(painter = painterResource(iconRes), contentDescription = null)
            Text(text = message)
        }
    }
}

@Composable
fun AssetListContent(index: Int, assets: List<Asset>, onAssetClick: (Asset) -> Unit, kind: Int) {
    // The index must be inside 0 until assets.size, or this lookup throws, for example index 3
    // with three assets.
    val asset = assets[index]
    AssetCard(Modifier.fillMaxSize(), asset, onAssetClick, kind)
}
