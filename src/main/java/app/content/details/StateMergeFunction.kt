/*
 * Merges three inputs into one value, chosen by mode. Mode 0 adds watch progress and download
 * state to a page of episodes, and any other mode picks the progress and download entries whose
 * key matches a period id.
 */
package app.content.details

import app1001.common.domain.model.Episode
import app1001.common.domain.model.download.DownloadItemEpisode
import app1001.common.domain.model.download.DownloadState
import app.errors.ErrorCategories
import app.paging.LoadParams
import app.playback.CombinedPeriodId
import app.playback.PeriodId

class StateMergeFunction(
    val mode: Int,
) : suspend (Any?, Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(
        first: Any?,
        second: Any?,
        third: Any?,
    ): Any? {
        return when (mode) {
            0 -> {
                val input = first as LoadParams<Episode>
                val progressList = second as List<Episode>
                val downloadList = third as List<DownloadItemEpisode>
                // Matching is by id with find, so the first entry per id wins. An episode with no
                // progress gets 0 seconds and lastWatchedAt 0L but keeps its own duration, and one
                // with no download becomes Idle.
                val updatedEpisodes = input.episodes.map { video ->
                    val progress = progressList.find { it.id == video.id }
                    val download = downloadList.find { it.id == video.id }
                    video.copy(
                        duration = progress?.duration ?: video.duration,
                        progressInSeconds = progress?.progressInSeconds ?: 0,
                        downloadState = download?.state ?: DownloadState.Idle,
                        lastWatchedAt = progress?.lastWatchedAt ?: 0L,
                    )
                }
                // Paging fields pass through unchanged, and only the episode list is replaced.
                LoadParams(updatedEpisodes, input.page, input.totalCount, input.hasMore)
            }
            else -> {
                val key = first as PeriodId
                val progressMap = second as Map<CombinedPeriodId?, Map<*, *>?>
                val downloadMap = third as Map<CombinedPeriodId?, Any?>
                // The first matching key in the map's iteration order wins; with no match, both
                // lookups use a null key.
                val keyMatch = progressMap.keys.firstOrNull { it != null && ErrorCategories.matches(it, key) }
                val progress = progressMap[keyMatch] ?: emptyMap<Any?, Any?>()
                val download = downloadMap[keyMatch]
                Pair(progress, download)
            }
        }
    }
}
