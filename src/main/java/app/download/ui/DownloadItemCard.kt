/*
 * Draws one downloaded movie or episode as a full-width row. The row holds a square thumbnail with
 * a play button once the download is complete, a title over a duration-and-size line, and a
 * download indicator whose tap hands the item back to the caller. DownloadItemCard is a composable
 * lambda object. Its invoke reads colours from LocalAppColors and draws the info line by calling
 * DownloadItemInfoContent with kind 0 inside a content-alpha provider.
 */
package app.download.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors
import app.ui.compose.callComposable
import app.ui4.DownloadIndicator
import app1001.common.R
import app1001.common.domain.model.download.DownloadItem
import app1001.common.domain.model.download.DownloadItemEpisode
import app1001.common.domain.model.download.DownloadItemMovie
import app1001.common.domain.model.download.DownloadState
import coil.compose.AsyncImage

/**
 * padding sets the thumbnail's square side in dp, not spacing. onOpen is fired by the play button
 * and onAction by the indicator.
 */
class DownloadItemCard(
    val padding: Float,
    val item: DownloadItem,
    val onOpen: () -> Unit,
    val onAction: (DownloadItem) -> Unit,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // A value of 2 in these bits marks the arguments as unchanged, so the whole card is
        // skipped when the composer allows it.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        callComposable(composer) {
            val colors = LocalAppColors.current
            Row(Modifier.fillMaxWidth()) {
                // thumbnail box
                Box(Modifier.size(padding.dp), contentAlignment = Alignment.TopStart) {
                    // Placeholder, error and fallback use the same flat colour, so a loading
                    // image, a failed load and a null imageUrl all show a plain
                    // alternativeBackground block.
                    AsyncImage(
                        model = item.imageUrl,
                        contentDescription = null,
                        modifier = Modifier.matchParentSize(),
                        placeholder = ColorPainter(colors.alternativeBackground),
                        error = ColorPainter(colors.alternativeBackground),
                        fallback = ColorPainter(colors.alternativeBackground),
                    )
                    // The play button appears only for Completed downloads; every other state
                    // shows the bare thumbnail.
                    if (item.state == DownloadState.Completed) {
                        IconButton(onClick = onOpen, modifier = Modifier.align(Alignment.Center).size(32.dp)) {
                            Icon(painterResource(R.drawable.ic_player_play), contentDescription = null)
                        }
                    }
                }
                Spacer(Modifier.width(12.dp))
                // title and info column
                Column(Modifier.weight(1f, true).padding(horizontal = 12.dp).align(Alignment.CenterVertically)) {
                    // Episodes read like S2 E5 followed by the title. Any DownloadItem that is
                    // neither a movie nor an episode gets an empty string.
                    val rowText = when (item) {
                        is DownloadItemMovie -> item.title
                        is DownloadItemEpisode -> "S${item.seasonNumber} E${item.episodeNumber} ${item.title}"
                        else -> ""
                    }
                    Text(rowText, style = MaterialTheme.typography.body1)
                    val contentColor = LocalContentColor.current
                    val isLight = MaterialTheme.colors.isLight
                    // A light theme with black content (luminance 0) gives 0.6, and a light theme
                    // with white content gives 0.74. A dark theme reverses this, so dark content
                    // there gives 0.74.
                    val useHighAlpha = if (isLight) contentColor.luminance() > 0.5 else contentColor.luminance() < 0.5
                    CompositionLocalProvider(LocalContentAlpha provides if (useHighAlpha) 0.74f else 0.6f) {
                        // Calling the info lambda directly inside the provider makes its duration
                        // and size texts pick up that alpha.
                        DownloadItemInfoContent(item, 0)(currentComposer, 0)
                    }
                }
                Spacer(Modifier.width(12.dp))
                // download button box
                Box(Modifier.fillMaxHeight()) {
                    val state = item.state
                    // Progress is stored as a percentage, so 45 becomes 0.45. The flag passed
                    // after it is true for Downloading, Paused and Queued, the pause icon shows
                    // only while Downloading, and a tap always passes the item to onAction
                    // whatever its state.
                    DownloadIndicator(
                        Modifier.align(Alignment.Center),
                        { onAction(item) },
                        colors.primary,
                        colors.accent,
                        colors.error,
                        colors.outline,
                        32f,
                        2f,
                        state,
                        item.progress / 100f,
                        state == DownloadState.Downloading || state == DownloadState.Paused || state == DownloadState.Queued,
                        if (state == DownloadState.Downloading) R.drawable.ic_player_pause else R.drawable.ic_notification_download,
                        0,
                        16f,
                    ) {}
                }
                Spacer(Modifier.width(12.dp))
            }
        }
    }
}
