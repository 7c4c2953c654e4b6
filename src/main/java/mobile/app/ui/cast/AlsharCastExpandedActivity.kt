/*
 * Expanded Cast controller screen. While it is resumed, it forwards the receiver's playback
 * progress to CastPlayerViewModel. The listener is added in onResume and removed in onPause, so no
 * updates arrive while the screen is in the background.
 */
package mobile.app.ui.cast

import androidx.activity.viewModels
import cast.BaseCastExpandedActivity
import cast.CastPlayerViewModel
import com.google.android.gms.cast.framework.media.RemoteMediaClient

class AlsharCastExpandedActivity : BaseCastExpandedActivity(), RemoteMediaClient.ProgressListener {

    private val viewModel: CastPlayerViewModel by viewModels()

    override fun onResume() {
        super.onResume()
        val mediaClient = uiMediaController.remoteMediaClient
        // The client is null when no Cast session is connected; then there is nothing to listen
        // to.
        if (mediaClient != null) {
            // Progress is reported about once every 1000 ms.
            mediaClient.addProgressListener(this, 1000)
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.onActivityPaused()
        val mediaClient = uiMediaController.remoteMediaClient
        if (mediaClient != null) {
            mediaClient.removeProgressListener(this)
        }
    }

    override fun onProgressUpdated(progressMs: Long, durationMs: Long) {
        viewModel.updateProgress(progressMs, durationMs)
    }
}
