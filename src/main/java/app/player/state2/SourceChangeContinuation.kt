/*
 * Fetches a URL from the session store and, on success, builds a source whose type follows the
 * current asset's HLS check, then calls loadSource. On failure it sets an error status based on
 * connectivity.
 */
package app.player.state2

import app.player.state.PlayerViewModel
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * Loads a fresh stream URL for the given asset and hands it to the player as a new source.
 */
internal class SourceChangeContinuation(
    private val viewModel: PlayerViewModel,
    private val assetId: String
) {
    suspend fun run() {
        viewModel.sessionStore.getStreamUrl(assetId).onSuccess { response ->

            val playerState = viewModel.state.value
            // Every non-HLS result is loaded as DASH.
            val isHls = playerState.media?.asset.isHlsVideo()

            val sourceConfig = SourceConfig(
                response.streamUrl,
                if (isHls) SourceType.Hls else SourceType.Dash
            )

            viewModel.loadSource(sourceConfig)
        }.onFailure {
            // Connectivity is read at failure time, not from the state captured on success.
            viewModel.mutableStatus.update {
                if (viewModel.state.value.networkAvailable)
                    UnknownErrorState
                else
                    ConnectionErrorState
            }

            Timber.d(it)
        }
    }
}
