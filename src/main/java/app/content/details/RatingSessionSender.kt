/*
 * Creates a rating session through the controller's rating repository for one media asset. When a
 * prompt is needed, it writes the session id under content_to_rate and the title under the id,
 * which is what ContentToRateListener reacts to.
 */
package app.content.details

import app.account.createRatingSession
import app1001.common.domain.model.Episode
import app1001.common.domain.model.MediaAsset
import app1001.common.domain.model.Show
import app1001.common.domain.model.ShowSubType
import timber.log.Timber

public class RatingSessionSender(
    public val asset: MediaAsset,
    public val controller: ContentRatingController
) {
    public suspend fun send() {
        // A TV_SHOW maps to show, SERIES and any Episode to series, and anything else to movie.
        val showType = when (asset) {
            is Show -> when (asset.subtype) {
                ShowSubType.TV_SHOW -> "show"
                ShowSubType.SERIES -> "series"
            }
            is Episode -> "series"
            else -> "movie"
        }

        // Only an Episode supplies show, season and episode ids; other assets send their own id
        // with empty season and episode.
        val showId = (asset as? Episode)?.showId ?: asset.id

        val seasonId = (asset as? Episode)?.seasonId ?: ""

        val episodeId = (asset as? Episode)?.id ?: ""

        val result = controller.ratingRepository.createRatingSession(showType, showId, seasonId, episodeId)

        // On failure the error is logged and send() returns without touching preferences.
        val sessionId = result.onFailure {
            Timber.tag(TAG).d(it, "Failed to send rating session")
        }.getOrNull() ?: return

        Timber.tag(TAG).d("Rating session sent successfully")

        if (controller.isRatingPromptNeeded(sessionId)) {
            val editor = controller.sharedPreferences.edit()
            editor.putString(KEY_CONTENT_TO_RATE, sessionId)
            // Keyed by session id so the listener can look the title up.
            editor.putString(sessionId, asset.displayTitle)
            editor.apply()
        } else {
            ContentRatingController.clearRatingPrefs(controller.sharedPreferences, sessionId)
        }
    }

    private companion object {
        private const val TAG = "ContentRatingController"
        private const val KEY_CONTENT_TO_RATE = "content_to_rate"
    }
}
