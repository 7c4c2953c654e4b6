/*
 * Returns item content for a lazy list that looks up the episode at the given index and renders it
 * with EpisodeDetailsContent, passing along the click handler, premium type and contentIndex.
 */
package app.details3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app1001.common.domain.model.Episode
import app1001.common.domain.model.subscription.PremiumContentType

fun EpisodeItemsContent(
    items: List<Episode>,
    onEpisodeClick: (Episode) -> Unit,
    premiumContentType: PremiumContentType,
    contentIndex: Int,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val episode = items[index]
    EpisodeDetailsContent(episode, onEpisodeClick, premiumContentType, contentIndex)
}
