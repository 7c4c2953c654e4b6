/*
 * Provides the hero carousel's banner as an image that loads asynchronously.
 */
package billing

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app1001.common.domain.model.Image
import coil.compose.AsyncImage

/**
 * Banner pieces of the hero carousel.
 */
object Analytics {

    /** The banner image loaded from [image]'s url, cropped to fill; a tap calls [onClick]. */
    @Composable
    fun Banner(modifier: Modifier, image: Image?, onClick: () -> Unit) {
        // Crop scales the image to fill the bounds while keeping its aspect ratio and trims the
        // overflow; clickable is chained after the caller's modifier.
        AsyncImage(
            model = image?.url,
            contentDescription = null,
            modifier = modifier.clickable(onClick = onClick),
            contentScale = ContentScale.Crop,
        )
    }
}
