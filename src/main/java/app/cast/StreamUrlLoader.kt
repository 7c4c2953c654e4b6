package app.cast

import androidx.lifecycle.lifecycleScope
import app.cast2.CastDelegate
import app.errors.CastLoadError
import app.errors.EmptyStreamUrlError
import app.main.SetCastStateError
import app1001.common.domain.model.Media
import app1001.common.domain.model.MpegStreamDetails
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mobile.app.Mobile1001Activity
import timber.log.Timber
import java.util.concurrent.CancellationException

suspend fun loadStreamUrl(activity: Mobile1001Activity, mpegStreamDetails: MpegStreamDetails, allowEmptyUrl: Boolean, castLoader: CastDelegate, media: Media) {
    activity.getStarzplayContentToken(mpegStreamDetails.protectionScheme, mpegStreamDetails.pid)
        .onSuccess { token ->
            val currentStreamingUrl = mpegStreamDetails.streamingUrl
            val policy = withContext(we.S_2.c, SuspendLambdaWithString(currentStreamingUrl, null))

            when {
                (policy.isNotEmpty() || allowEmptyUrl) && !token.isNullOrEmpty() && currentStreamingUrl.isNotEmpty() -> {
                    // Current media is set before launching so later screens read the media being
                    // cast.
                    activity.viewModel.currentMedia = media
                    activity.lifecycleScope.launch(block = LoadMediaCoroutine(media, activity, policy, token, castLoader, null))
                }

                // A valid token with no policy is reported as an empty-URL error rather than a
                // general load failure.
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
