/*
 * Small pieces of carousel tiles: a lookup of an image by type (the first match wins, and it is
 * null when there is none), a cropped remote image, a gradient drawn over content, a lock icon and
 * a watched-progress bar. All of them take their colours from the current app colours.
 */
package app.ui.assetcarousel

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.theme.appColors
import app1001.common.domain.model.Image
import coil.compose.AsyncImage

/** The image of [type] in this list, or null when the asset has none of that type. */
operator fun List<Image>.get(type: Image.Type): Image? = firstOrNull { it.type == type }

/** A carousel tile image loaded from [image]'s url, cropped to fill; nothing is drawn without one. */
@Composable
fun CarouselImage(image: Image?, contentDescription: String?, modifier: Modifier = Modifier) {
    // Crop scales the image to fill the bounds and cuts off whatever overflows.
    AsyncImage(
        model = image?.url,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = ContentScale.Crop,
    )
}

/** Draws a top-to-bottom gradient of [colors] over the content. */
fun Modifier.gradientOverlay(colors: List<Color>): Modifier = drawWithContent {
    // The content is drawn first so that the gradient lies on top. The brush spans the full
    // height, with its colours spread evenly.
    drawContent()
    drawRect(Brush.verticalGradient(colors))
}

/** The lock shown on tiles the user's subscription cannot play. */
@Composable
fun LockIcon(modifier: Modifier = Modifier) {
    // A null description leaves the icon out of accessibility announcements.
    Icon(
        imageVector = Icons.Filled.Lock,
        contentDescription = null,
        modifier = modifier.size(16.dp),
        tint = appColors().colorOnBackground,
    )
}

/** How much of the asset was watched ([progress] in 0..1), as a thin bar in the accent color. */
@Composable
fun WatchedProgressBar(progress: Float, modifier: Modifier = Modifier) {
    // The track is on-background at 24% opacity, matching AppColors.trackColor.
    LinearProgressIndicator(
        progress = { progress },
        modifier = modifier.height(4.dp),
        color = appColors().accent,
        trackColor = appColors().colorOnBackground.copy(alpha = 0.24f),
    )
}
