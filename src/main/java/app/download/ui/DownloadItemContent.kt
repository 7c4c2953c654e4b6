/*
 * Draws one download entry as a single row. From left to right it shows a square thumbnail loaded
 * asynchronously from the item's image URL, a weighted column with the title and a dimmed summary,
 * and a trailing close icon, with fixed 12 dp gaps between them. The caller builds the object with
 * a size and a DownloadItemShow, then invokes it inside a composition.
 */
package app.download.ui

import coil.compose.AsyncImage
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app1001.common.R
import app1001.common.domain.model.download.DownloadItemShow
import app.theme.LocalAppColors

/**
 * padding is read as the thumbnail's side length in dp; for example, 64f gives a 64.dp square box.
 */
class DownloadItemContent(val padding: Float, val item: DownloadItemShow) {

    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier.size(padding.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Placeholder, error and fallback all paint the theme's alternativeBackground
                // colour, so the box looks the same while loading, after a failed load and when
                // imageUrl is null.
                AsyncImage(
                    model = item.imageUrl,
                    contentDescription = null,
                    modifier = Modifier.matchParentSize(),
                    placeholder = ColorPainter(LocalAppColors.current.alternativeBackground),
                    error = ColorPainter(LocalAppColors.current.alternativeBackground),
                    fallback = ColorPainter(LocalAppColors.current.alternativeBackground),
                )
            }
            Spacer(modifier = Modifier.width(12.dp))
            // weight(1f) gives the column whatever width the fixed children leave. With padding 64
            // on a 360 dp row, they use 64+12+12+32+12 = 132 dp, so the column gets 228 dp and its
            // text gets 204 dp after 12 dp on each side. align overrides the row's Top alignment
            // for this child only.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 12.dp)
                    .align(Alignment.CenterVertically)
            ) {
                Text(item.title, style = MaterialTheme.typography.body1)
                // Secondary line is drawn with the medium content alpha
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    Text(text = item.createSummary())
                }
            }
            Spacer(modifier = Modifier.width(12.dp))
            Box(
                modifier = Modifier.fillMaxHeight()
            ) {
                Icon(
                    painterResource(R.drawable.ic_close),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(32.dp)
                )
            }
            Spacer(modifier = Modifier.width(12.dp))
        }
    }
}
