/*
 * Turns a list asset into a full media object: it takes the first value the matching repository
 * emits for the asset's id and copies the asset's watch progress onto it.
 */
package app.category.ui

import app1001.common.domain.model.Asset
import app1001.common.domain.model.Episode
import app1001.common.domain.model.MediaAsset
import app1001.common.domain.model.Movie
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal suspend fun CategoryViewModel.loadAssetProgress(asset: Asset, scope: CoroutineScope) : MediaAsset? {
    // Only movies and episodes are handled; any other asset yields null, and the list loader then
    // drops it.
    return when (asset) {
        is Movie -> {
            val movie = movieSource.fetch(asset.id).first()
            movie.progressInSeconds = asset.progressInSeconds
            movie
        }
        is Episode -> {
            val episode = episodeRepository.fetch(asset.id).first()
            episode.progressInSeconds = asset.progressInSeconds
            episode
        }
        else -> null
    }
}
