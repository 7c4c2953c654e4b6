/*
 * Starts loading one asset, branching on the current state's trailer flag. Trailers collect a
 * token flow, mapping failures to an Error status and each value to handlePlaybackUrl; other
 * assets update the view model's asset, then request a playback URL.
 */
package app.player.state2

import app.player.state.PlayerViewModel
import app1001.common.domain.model.MediaAsset
import timber.log.Timber

internal class AssetLoader(
    private val viewModel: PlayerViewModel,
    private val asset: MediaAsset
) {

    suspend fun load() {

        // Exceptions thrown in either branch are only logged, leaving the status unchanged.
        runCatching {

            if (viewModel.state.value.isTrailer) {
                viewModel.tokenProvider.fetch(
                    asset.id
                ).handleError {
                    viewModel.mutableStatus.value = Error(it)
                }.collect {
                    viewModel.handlePlaybackUrl(asset.id, it)
                }
            } else {

                val playerState =
                    viewModel.state.value

                viewModel.updateAsset(
                    playerState.media?.asset,
                    playerState.networkAvailable
                )

                viewModel.loadPlaybackUrl(asset.id)
            }


        }.onFailure { throwable ->

            Timber.tag("runCatchingWithLog")
            Timber.d(throwable, "Error: %s", throwable.message)
        }
    }
}
