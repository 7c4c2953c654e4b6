/*
 * Prepares playback after a token fetch: resolves the stream, loads text from its URL on the IO
 * dispatcher, then either stores the text and token in the player state or publishes an error
 * status. isRetry relaxes only the empty-text check.
 */
package app.player.state2

import app.player.state.PlayerViewModel
import app.navigation3.PlayerViewState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import timber.log.Timber

internal class MediaSourceLoader(
    private val viewModel: PlayerViewModel,
    private val playerState: PlayerViewState,
    private val isRetry: Boolean
) {

    suspend fun load() {

        val asset = playerState.media?.asset

        // Without streaming details, the scheme falls back to widevine.
        val protectionScheme = asset?.mpegStreamingDetails?.protectionScheme ?: "widevine"

        val deliveryId = asset?.mpegStreamingDetails?.pid ?: ""

        viewModel.settingsRepository.fetchToken(protectionScheme, deliveryId).onSuccess { token ->

            val (url, premiumContentType, sourceType) =
                viewModel.resolveStream(asset)


            val subtitle =  withContext(Dispatchers.IO) {
                StringLoader(
                    url = url
                ).load()
            }

            // Fails when the text is empty on a first attempt, the token is missing or the URL is
            // empty. For example, a retry with empty text, a token and a URL still succeeds and
            // stores the empty text.
            if ((subtitle.isEmpty() && !isRetry) || token.isNullOrEmpty() || url.isEmpty()) {
                // Empty text with a present token is reported as geo-blocking, even when the URL
                // is also empty.
                if( subtitle.isEmpty() && !token.isNullOrEmpty())
                {
                    Exception("StreamProviderIssue").printStackTrace()
                    viewModel.mutableStatus.update {
                        GeoBlockState
                    }
                }
                else
                viewModel.mutableStatus.update {
                    if (playerState.networkAvailable)
                        UnknownErrorState
                    else
                        ConnectionErrorState
                }
            } else {

                viewModel.state.update {
                    it.copy(
                        subtitleText = subtitle,
                        drmToken = token,
                    )
                }

                viewModel.mutableStatus.update { viewModel.buildSkipState(playerState.media?.asset) }
            }

        }.onFailure {

            // Cancellation returns early, so it is not shown as an error.
            if (it is CancellationException) return

            Timber.d(it)

            viewModel.mutableStatus.update {
                if (playerState.networkAvailable)
                    UnknownErrorState
                else
                    ConnectionErrorState
            }
        }
    }
}
