/*
 * Builds the Compose pieces for asset cards: a clickable card, a full-width hero banner and a
 * badge overlay. AssetCard wraps AssetItemContent in a ThemedSurface tinted with the theme accent,
 * and a click passes the card's own asset back to the caller. HeroBanner stacks the banner image
 * and, when canPlay rejects the subscription, a lock icon inside one Box. IconOverlay fills the
 * width with the on-accent colour and centres a badge drawable; the list and grid placeholders
 * reuse it under their own modifiers.
 */
package app.ui.assetcarousel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.R
import app1001.common.domain.model.Asset
import app1001.common.domain.model.Image
import app1001.common.domain.model.subscription.canPlay
import billing.Analytics
import app.theme.AppShapes
import app.theme.LocalAppColors
import app.ui.image.findImage
import app.ui.shared.ThemedSurface

object AssetCardComponents {

    @Composable
    fun AssetCard(
        modifier: Modifier,
        asset: Asset,
        imageType: Image.Type,
        onAssetClick: (Asset) -> Unit,
        showOverlay: Boolean,
        subscriptionType: Int,
        testTag: String
    ) {
        // The test tag is added after the caller's chain, so UI tests can find each card by tags
        // such as "asset_card_42_3" built by the list and grid items.
        val finalModifier = modifier.testTag(testTag)
        val appColors = LocalAppColors.current
        val background = appColors.accent

        // showOverlay becomes shouldDisplayDetails and subscriptionType becomes userSubscription
        // in the inner content, so the card itself only handles the surface and the click.
        ThemedSurface(
            onClick = { onAssetClick(asset) },
            modifier = finalModifier,
            shape = AppShapes.card,
            color = background,
            content = {
                AssetItemContent(
                    asset = asset,
                    shouldDisplayDetails = showOverlay,
                    imageType = imageType,
                    userSubscription = subscriptionType
                )
            }
        )
    }

    @Composable
    fun HeroBanner(
        modifier: Modifier,
        asset: Asset,
        onAssetClick: (Asset) -> Unit,
        subscriptionType: Int
    ) {
        Box(modifier.fillMaxWidth()) {
            // The caller's modifier is applied both to the outer Box and to the banner, so size or
            // padding set by the caller affects both.
            Analytics.Banner(
                modifier = modifier
                    .testTag("hero_banner_card"),
                image = findImage(asset.images, Image.Type.Banner),
                onClick = { onAssetClick(asset) },
            )

            // canPlay weighs the user's subscription type against the asset's premium content
            // type; false means this subscription may not play the asset.
            val access = canPlay(subscriptionType, asset.premiumContentType)

            // Shown in the bottom end corner when the subscription does not allow playback
            if (!access) {
                // Declared after the banner, so it draws on top, inset 20dp from the corner at a
                // size of 40dp.
                LockIcon(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(20.dp)
                        .size(40.dp),
                )
            }
        }
    }

    @Composable
    fun IconOverlay(modifier: Modifier) {
        val finalModifier = modifier.fillMaxWidth()
        val appColors = LocalAppColors.current

        // A null contentDescription makes accessibility services skip the badge.
        Box(finalModifier.background(appColors.colorOnAccent, RectangleShape)) {
            Icon(
                painter = painterResource(R.drawable.ic_asset_card_badge),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center),
            )
        }
    }
}
