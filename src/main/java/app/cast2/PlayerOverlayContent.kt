/*
 * Renders a compact cast player: an optional progress bar above a 64 dp row of cover art, title,
 * status and a play control, all read from the playback in uiState. Tapping the overlay opens the
 * full player through scope.openPlayer, while the button calls actions.togglePlayback with
 * onRetry. A spinner replaces the button while the status is LOADING or BUFFERING. Reading
 * uiState.value during composition makes this composable recompose whenever that state is
 * replaced.
 */
package app.cast2

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cast.ActivityUpdateHandler
import app.image.CoverImage
import app.info.CoroutineContext
import app.playback.CastPlaybackUiState
import app.playback.PlaybackStatus

/**
 * The actual content of the overlay player UI.
 */
@Composable
fun PlayerOverlayContent(
    scope: ActivityUpdateHandler,
    context: Context,
    actions: DataSourceFactoryWrapper,
    progressColor: Color,
    trackColor: Color,
    uiState: MutableState<CastPlaybackUiState>,
    loadingColor: Color,
    onRetry: CoroutineContext
) {
    // Read once per composition, so every child below draws from the same playback snapshot.
    val player = uiState.value.playback
    // The click covers the whole column, bar and artwork included; the IconButton consumes its own
    // taps, so pressing play does not also open the player.
    Column(modifier = Modifier.fillMaxWidth().clickable { scope.openPlayer(context, actions) }) {
        // Playback progress, shown only while position and duration are known
        if (!player.isIdle && !player.isLive && player.duration > 0L && player.position >= 0L) {
            // Example: position 30000 and duration 120000 give 0.25, a quarter-filled bar; the
            // guard above keeps duration above zero, so this never divides by zero.
            val progress = player.position.toFloat() / player.duration
            LinearProgressIndicator(
                progress = progress,
                modifier = Modifier.fillMaxWidth(),
                color = progressColor,
                backgroundColor = trackColor
            )
        }

        // Artwork, title and play control
        Row(
            modifier = Modifier.fillMaxWidth()
                .height(64.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription makes accessibility services skip the artwork; Crop fills
            // the 64 dp square and cuts off what overflows.
            CoverImage(
                model = player.media.artwork,
                contentDescription = null,
                modifier = Modifier.size(64.dp),
                contentScale = ContentScale.Crop
            )
            Spacer(Modifier.fillMaxHeight().width(12.dp))
            // weight(1f) gives this column whatever width is left after the two 64 dp boxes and
            // two 12 dp spacers, so a long title is ellipsized instead of pushing the button out.
            Column(
                modifier = Modifier.fillMaxHeight().weight(1f),
                verticalArrangement = Arrangement.Center
            ) {
                Text(
                    text = player.media.title,
                    fontSize = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                    // Shows the enum constant's name as it is, for example BUFFERING, not a
                    // localized label.
                    Text(text = player.status.name, maxLines = 1)
                }
            }
            Spacer(Modifier.fillMaxHeight().width(12.dp))
            // The 16 dp padding leaves a 32 dp area for the spinner or button inside the 64 dp
            // box.
            Box(modifier = Modifier.size(64.dp).padding(16.dp)) {
                // Only these two statuses show a spinner; every other status shows the play
                // button.
                if (player.status == PlaybackStatus.LOADING || player.status == PlaybackStatus.BUFFERING) {
                    CircularProgressIndicator(
                        color = loadingColor,
                        strokeWidth = 2.dp
                    )
                } else {
                    // The same play icon appears for every status that reaches this branch;
                    // togglePlayback receives onRetry as its argument.
                    IconButton(onClick = { actions.togglePlayback(onRetry) }) {
                        Icon(Icons.Filled.PlayArrow, contentDescription = null)
                    }
                }
            }
        }
    }
}
