/*
 * Draws an episode row on a details screen and a skeleton for it while loading.
 * EpisodeDetailsContent puts EpisodeCard in a Box, adds the lock badge over it when
 * canPlay(accessLevel, type) is false, and places the title and whole-minute duration beside the
 * card. The description and a spacer follow below. EpisodeCard loads the clean backdrop with Coil
 * and sends taps on the image to onClickPlay with the episode, whether or not the badge is shown.
 * EpisodePlaceholder uses fixed sample text only to give the shimmer blocks their size.
 */
package app.details3

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app1001.common.domain.model.Episode
import app1001.common.domain.model.Image
import app1001.common.domain.model.subscription.PremiumContentType
import app1001.common.domain.model.subscription.canPlay
import com.google.accompanist.placeholder.placeholder
import coil.compose.AsyncImage
import androidx.compose.material.icons.filled.Lock
import java.util.concurrent.TimeUnit
import app.ui.image.findImage
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.ui.platform.testTag
import app.theme.AppPalette
import app.theme.AppTheme

/**
 * Renders the episode card: backdrop image, watched progress and play handling.
 */
@Composable
internal fun EpisodeCard(episode: Episode, onClickPlay: (Episode) -> Unit) {
    // A fixed 90dp height with a 16:9 ratio makes the card 160dp wide. BottomCenter keeps the
    // progress bar along the bottom edge.
    Box(
        modifier = Modifier
            .height(90.dp).aspectRatio(16f / 9f),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // When no BackdropClean image is found, ?.url yields null, and that null is passed as the
        // model. The click handler comes after clip, so only the rounded image area responds to
        // taps.
        AsyncImage(
            findImage(episode.images, Image.Type.BackdropClean)?.url,
            null,
            Modifier.matchParentSize().clip(MaterialTheme.shapes.small).clickable { onClickPlay(episode) }
        )
        // Show progress if available
        if (episode.watchedProgress > 0f) {
            // watchedProgress is used as a fraction, so 0.25 fills a quarter of the track. Padding
            // comes before background, so the translucent backing covers only the inset track, 160
            // - 2*16 = 128dp wide.
            LinearProgressIndicator(
                episode.watchedProgress,
                Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .background(AppTheme.colors.colorOnAccent.copy(alpha = 0.2f), RoundedCornerShape(8.dp))
            )
        }
    }
}

/**
 * Renders the placeholder shown while an episode loads.
 */
@Composable
internal fun EpisodePlaceholder() {
    // Mirrors the real row's 16dp inset so the content does not jump when loading ends.
    Row(
        modifier = Modifier.padding(16.dp),
    ) {
        // Show backdrop placeholder
        Box(
            modifier =
                Modifier
                    .height(52.dp)
                    .aspectRatio(16f / 9f)
                    .placeholder(visible = true, color = AppTheme.colors.accent)
        )
        // weight(1f) gives the text column all the width left after the thumbnail, which is 52 *
        // 16 / 9 ≈ 92.4dp wide.
        Column(
            modifier =
                Modifier
                    .fillMaxHeight()
                    .padding(horizontal = 12.dp, vertical = 12.dp)
                    .weight(1f)
                    .align(Alignment.CenterVertically),
        ) {
            // The sample strings are never visible. They only set the width and height of the
            // placeholder blocks.
            Text(
                "S.1 E.2",
                modifier = Modifier.placeholder(visible = true, color = AppTheme.colors.accent),
                style = MaterialTheme.typography.subtitle1,
            )
            Text(
                "34 Mins.",
                modifier = Modifier.placeholder(visible = true, color = AppTheme.colors.accent),
                style = MaterialTheme.typography.subtitle1,
            )
        }
    }
}

/**
 * Renders the episode details: card, duration, title and description.
 */
@Composable
internal fun EpisodeDetailsContent(
    episode: Episode,
    onClickPlay: (Episode) -> Unit,
    type: PremiumContentType,
    accessLevel: Int,
) {
    // The Row, the description Text and the Spacer are all emitted into the caller's layout, so
    // the caller decides how they stack. Bottom alignment lines the title and duration up with the
    // card's lower edge.
    Row(
        modifier =
            Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp)
                .testTag("details_episode_content"),
        verticalAlignment = Alignment.Bottom,
    ) {
        // The Box's default TopStart alignment puts the badge over the card's top-left corner.
        Box {
            EpisodeCard(episode, onClickPlay)
            if (!canPlay(accessLevel, type)) {
                ProfileBadge(
                    Modifier
                        .padding(horizontal = 4.dp, vertical = 8.dp)
                )
            }
        }

        // details
        Column(
            modifier =
                Modifier
                    .wrapContentHeight()
                    .padding(horizontal = 12.dp),
        ) {
            Text(
                episode.title,
                color = AppPalette.titleText,
                style = MaterialTheme.typography.body1,
            )

            // toMinutes truncates. For example, 150000 ms becomes 2, and 59000 ms becomes 0, which
            // hides the line.
            val duration = TimeUnit.MILLISECONDS.toMinutes(episode.duration)
            if (duration > 0) {
                // Medium content alpha dims the duration relative to the title.
                CompositionLocalProvider(
                    LocalContentAlpha provides ContentAlpha.medium,
                ) {
                    Text("$duration Mins.")
                }
            }
        }
    }

    // A description that is the literal text "null" is shown as an empty string instead of the
    // word.
    val content =
        when (episode.description == "null") {
            true -> ""
            false -> episode.description
        }
    // Descriptions longer than five lines are cut off.
    Text(
        content,
        modifier = Modifier.padding(horizontal = 16.dp),
        maxLines = 5,
        style = MaterialTheme.typography.body2,
    )
    Spacer(modifier = Modifier.height(16.dp))
}

/** The lock shown on an episode the user's subscription cannot play. */
@Composable
internal fun ProfileBadge(modifier: Modifier = Modifier) {
    // The icon is padded inside its background, so the accent colour frames the lock by 2dp with
    // 4dp rounded corners.
    androidx.compose.material.Icon(
        androidx.compose.material.icons.Icons.Filled.Lock,
        contentDescription = null,
        modifier = modifier.background(AppTheme.colors.accent, RoundedCornerShape(4.dp)).padding(2.dp),
        tint = AppTheme.colors.colorOnAccent,
    )
}
