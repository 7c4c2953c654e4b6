/*
 * Sends a media to a connected Cast session and reports failures to the view model as
 * SetCastStateError events. castMedia either loads directly through LoadMediaCoroutine or, for
 * Starzplay assets with stream details, calls loadStreamUrl. loadStreamUrl first fetches a content
 * token and a policy string and then loads.
 */
package app.cast

import androidx.lifecycle.lifecycleScope
import app.cast2.CastDelegate
import app.errors.CastLoadError
import app.errors.EmptyStreamUrlError
import app.main.SetCastStateError
import app.media.isCastable
import app.ui.state.PlayerHostEvent
import app1001.common.domain.model.DownloadMedia
import app1001.common.domain.model.Episode
import app1001.common.domain.model.Media
import app1001.common.domain.model.Movie
import app1001.common.domain.model.MpegStreamDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mobile.app.Mobile1001Activity
import timber.log.Timber
import java.util.concurrent.CancellationException

internal suspend fun loadStreamUrl(activity: Mobile1001Activity, mpegStreamDetails: MpegStreamDetails, allowEmptyUrl: Boolean, castLoader: CastDelegate, media: Media) {
    activity.getStarzplayContentToken(mpegStreamDetails.protectionScheme, mpegStreamDetails.pid)
        .onSuccess { token ->
            val currentStreamingUrl = mpegStreamDetails.streamingUrl
            // The policy string is derived from the streaming URL on the IO dispatcher. Its
            // emptiness, together with allowEmptyUrl, picks the branch below.
            val policy = withContext(Dispatchers.IO, SuspendLambdaWithString(currentStreamingUrl, null) as suspend CoroutineScope.() -> String)

            // Example: policy "", allowEmptyUrl false and token "t" give EmptyStreamUrlError.
            // Policy "x" and token "t" with an empty URL give CastLoadError.
            when {
                (policy.isNotEmpty() || allowEmptyUrl) && !token.isNullOrEmpty() && currentStreamingUrl.isNotEmpty() -> {
                    // currentMedia is set only on this success path, before the load coroutine
                    // starts.
                    activity.viewModel.currentMedia = media
                    activity.lifecycleScope.launch(block = LoadMediaCoroutine(media, activity, policy, token, castLoader, null) as suspend CoroutineScope.() -> Unit)
                }

                policy.isEmpty() && !token.isNullOrEmpty() -> activity.viewModel.onEvent(SetCastStateError(EmptyStreamUrlError))

                else -> activity.viewModel.onEvent(SetCastStateError(CastLoadError))
            }
        }
        .onFailure { th ->
            if (th !is CancellationException) {
                Timber.d(th)
                activity.viewModel.onEvent(SetCastStateError(CastLoadError))
            }
        }
}

/**
 * The cast branch of opening the player (FlowSink kind 7): while a Cast session is connected, a
 * media that is not a download goes to the receiver instead of the local player. Returns false when
 * the local player is to play it.
 */
internal fun Mobile1001Activity.castMedia(media: Media): Boolean {
    if (castLoader.stateHolder.value.connectionState != CastConnectionState.CONNECTED || media is DownloadMedia) return false
    // Wide premium content is handed to the view model instead of being loaded onto the cast session.
    if (media.asset.premiumContentType.isWide()) {
        viewModel.onEvent(SetCastStateError(PlayerHostEvent(true)))
        return true
    }
    val asset = media.asset
    val streamingDetails = when (asset) {
        is Episode -> asset.mpegStreamingDetails
        is Movie -> asset.mpegStreamingDetails
        else -> null
    }
    // allowEmptyUrl comes from the asset's castability, so a castable asset may still load with an
    // empty policy.
    if (streamingDetails != null && asset.premiumContentType.isStarzplay()) {
        lifecycleScope.launch { loadStreamUrl(this@castMedia, streamingDetails, asset.isCastable(), castLoader, media) }
    } else {
        // This path has no token or policy, so null is passed for both, and currentMedia is set
        // before launching.
        viewModel.currentMedia = media
        lifecycleScope.launch { LoadMediaCoroutine(media, this@castMedia, null, null, castLoader).run() }
    }
    // True is returned as soon as loading has been launched, before the outcome is known. Load
    // errors arrive later as view-model events.
    return true
}
