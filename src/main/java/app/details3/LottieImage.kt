package app.details3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app1001.common.domain.model.Asset
import app1001.common.domain.model.Image
import coil.compose.AsyncImage

/**
 * The picture of [item], cropped to [modifier]'s bounds: an [Image]'s url, an [Asset]'s first
 * image, or any other model coil loads.
 */
@Composable
fun LottieImage(item: Any, modifier: Modifier = Modifier) {
    val model = when (item) {
        is Image -> item.url
        is Asset -> item.images.firstOrNull()?.url
        else -> item
    }
    AsyncImage(model = model, contentDescription = (item as? Asset)?.title, modifier = modifier, contentScale = ContentScale.Crop)
}
