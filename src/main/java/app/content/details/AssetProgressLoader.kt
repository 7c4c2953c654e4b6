/*
 * Turns a lightweight asset into its full movie or episode by taking the first value of the
 * matching detail flow, then overwrites that object's progress with the asset's own progress.
 */
package app.content.details

import app1001.common.domain.model.Asset
import app1001.common.domain.model.Episode
import app1001.common.domain.model.MediaAsset
import app1001.common.domain.model.Movie
import kotlinx.coroutines.flow.first

// Loads the full media asset and copies the progress of the given asset onto it
class AssetProgressLoader(
    private val asset: Asset,
    private val progressSource: ContentFeedFlows
) {
    /**
     * Only Movie and Episode are resolved; any other asset type yields null, which AssetListLoader
     * drops.
     */
    suspend fun load(): MediaAsset? = when (asset) {
        is Movie -> {
            val movie = progressSource.owner.movieDetailsFlow(asset.id).first()
            movie.apply {
                this.progressInSeconds = asset.progressInSeconds
            }
        }

        is Episode -> {
            val episode = progressSource.resolver.observeEpisode(asset.id).first()
            episode.apply {
                this.progressInSeconds = asset.progressInSeconds
            }
        }

        else -> null
    }
}
