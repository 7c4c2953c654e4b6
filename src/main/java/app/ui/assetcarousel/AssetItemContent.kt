/*
 * Draws one asset card on a background-colored box. Assets other than categories and view-all
 * tiles get an image chosen by imageType under a gradient, with a lock icon when canPlay rejects
 * the user's subscription for the asset's premium content type. A when on the asset's kind then
 * layers text above: a centered title for categories and view-all tiles, show title and season
 * label for episodes, and a title for movies and other kinds. shouldDisplayDetails gates only that
 * text; episode and movie progress bars depend on watched progress alone.
 */
package app.ui.assetcarousel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.theme.appColors
import app1001.common.domain.model.Asset
import app1001.common.domain.model.Category
import app1001.common.domain.model.Episode
import app1001.common.domain.model.Image
import app1001.common.domain.model.Movie
import app1001.common.domain.model.ViewAll
import app1001.common.domain.model.subscription.canPlay

@Composable
fun AssetItemContent(
    asset: Asset,
    shouldDisplayDetails: Boolean,
    imageType: Image.Type,
    userSubscription: Int,
) {
    Box(modifier = Modifier.background(color = appColors().background, shape = RectangleShape)) {
        // Categories and view-all tiles have no image, so only the background and their centered
        // title show.
        if (asset !is Category && asset !is ViewAll) {
            Box(modifier = Modifier.fillMaxSize()) {
                // The gradient runs from transparent to 70% alpha black, and the text added later
                // in the outer Box draws on top of it.
                CarouselImage(
                    image = asset.images[imageType],
                    contentDescription = null,
                    modifier = Modifier
                        .matchParentSize()
                        .gradientOverlay(listOf(Color.Transparent, Color.Black.copy(alpha = 0.7f)))
                )
                // The lock sits in the top-end corner, 4dp in, away from the bottom text.
                if (!canPlay(userSubscription, asset.premiumContentType)) {
                    LockIcon(modifier = Modifier.align(Alignment.TopEnd).padding(4.dp))
                }
            }
        }
        // Composed after the image box, so every branch's text and progress bar draw above the
        // image.
        when (asset) {
            is Category, is ViewAll -> {
                // Allows up to two lines, unlike the single-line titles in the other branches.
                Text(
                    text = asset.title,
                    modifier = Modifier.padding(horizontal = 12.dp).align(Alignment.Center),
                    color = appColors().onBackground,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            is Episode -> {
                if (shouldDisplayDetails) {
                    // Anchored bottom-start; the trailing 8dp spacer keeps the two lines above the
                    // card's bottom edge, where the progress bar is aligned.
                    Column(
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(horizontal = 4.dp)
                    ) {
                        Text(
                            text = asset.showTitle,
                            color = appColors().onBackground,
                            fontSize = 14.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodyLarge
                        )
                        Text(
                            text = stringResource(R.string.asset_card_season_label, asset),
                            color = appColors().onBackground,
                            fontSize = 12.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodySmall
                        )
                        Spacer(Modifier.fillMaxWidth().height(8.dp))
                    }
                }
                // A progress of zero or below hides the bar, so unwatched episodes show none.
                if (asset.watchedProgress > 0f) {
                    WatchedProgressBar(
                        progress = asset.watchedProgress,
                        modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter)
                    )
                }
            }
            is Movie -> {
                if (shouldDisplayDetails) {
                    Text(
                        text = asset.title,
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .padding(start = 8.dp, end = 8.dp, bottom = 8.dp),
                        color = appColors().onBackground,
                        fontSize = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
                // Same rule as episodes: the bar shows only for progress above zero, whatever
                // shouldDisplayDetails is.
                if (asset.watchedProgress > 0f) {
                    WatchedProgressBar(
                        progress = asset.watchedProgress,
                        modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter)
                    )
                }
            }
            else -> {
                // Any other asset kind gets a smaller title with 12dp bottom padding and never a
                // progress bar.
                if (shouldDisplayDetails) {
                    Text(
                        text = asset.title,
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .padding(start = 4.dp, end = 4.dp, bottom = 12.dp),
                        color = appColors().onBackground,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}
