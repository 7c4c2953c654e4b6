package app.content.details

import android.content.SharedPreferences
import androidx.core.content.edit
import app.account.AppRepository
import app.account.rateContent
import app.account.runCatchingWithLog
import android.content.Context
import app1001.common.domain.model.rating.Rating
import app1001.common.domain.model.rating.RatingStatus
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import timber.log.Timber

/**
 * Controller class that encapsulates rating preference management and repository calls.
 * This class handles all rating-related operations including:
 * - Observing rating preferences from SharedPreferences
 * - Sending rating to repository
 * - Sending 'Dismissed' and 'Remind Later' status for specific content
 * - Checking whether the rating prompt should be shown
 */
class ContentRatingController(
    applicationContext: Context,
    val ratingRepository: AppRepository
) {
    /**
     * Both the change listener and clearRatingPrefs work on this one private file, so keys removed
     * there reach ratingStateFlow collectors.
     */
    private val preferences = applicationContext.getSharedPreferences(
        "content_rating_prefs",
        Context.MODE_PRIVATE
    )

    /** The rating preferences (content_rating_prefs). */
    val sharedPreferences: SharedPreferences
        get() = preferences

    // Emits the keys of changed rating preferences
    val ratingStateFlow = channelFlow {
        // trySend never suspends inside the callback; with the unlimited buffer below it does not
        // drop keys while the collector is slow.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            trySend(key)
        }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        // The listener stays registered only while a collector is active; cancelling collection
        // unregisters it.
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }.buffer(Channel.UNLIMITED)

    // Sends 'Remind later' status through repository
    suspend fun sendRemindLater(contentId: String) {
        Timber.tag(TAG).d("Ask rating later")
        ratingRepository.submitRating(
            assetId = contentId,
            ratingStatus = RatingStatus.RemindLater,
            ratingValue = 0
        ).onSuccess {
            Timber.tag(TAG).d("Remind later sent successfully")
        }.onFailure { error ->
            Timber.tag(TAG).d(error, "Failed to send remind later")
        }
        // Prefs are cleared whether or not the request succeeded, so a failed remind-later still
        // removes the pending prompt locally.
        clearRatingPrefs(preferences, contentId)
    }

    // Sends Dismissed through repository
    suspend fun sendDismissed(contentId: String) {
        Timber.tag(TAG).d("Rating dialog dismissed")
        ratingRepository.submitRating(
            assetId = contentId,
            ratingStatus = RatingStatus.Dismissed,
            ratingValue = 0
        ).onSuccess {
            Timber.tag(TAG).d("Dismissed sent successfully")
        }.onFailure { error ->
            Timber.tag(TAG).d(error, "Failed to send dismissed")
        }
        // As with remind later, a failed dismiss still clears the stored prompt.
        clearRatingPrefs(preferences, contentId)
    }

    // Gets the information if the prompt should be shown
    suspend fun isRatingPromptNeeded(contentId: String): Boolean {
        val promptNeeded = ratingRepository.getRatingPrompt(contentId)
        // A failed lookup counts as no prompt needed, so errors never show the dialog.
        return promptNeeded.getOrElse {
            Timber.tag(TAG).d(it, "Failed to get rating prompt status")
            false
        }
    }

    // Sends the rating through repository
    suspend fun sendRating(contentId: String, rating: Rating) {
        val ratingStatus = RatingStatus.Rated
        ratingRepository.submitRating(
            assetId = contentId,
            ratingStatus = ratingStatus,
            ratingValue = rating.index
        ).onSuccess {
            Timber.tag(TAG).d("Rating sent successfully")
            // Unlike remind later and dismissed, prefs are cleared only on success, so a failed
            // rating keeps the prompt pending.
            clearRatingPrefs(preferences, contentId)
        }.onFailure { error ->
            Timber.tag(TAG).d(error, "Failed to send rating")
        }
    }

    companion object {
        private const val TAG = "ContentRatingController"
        private const val RATING_TO_SHOW_PREF_KEY = "content_to_rate"
        /**
         * Removes both the shared "content_to_rate" key and the key named by the content ID;
         * removing an absent key is a no-op.
         */
        fun clearRatingPrefs(preferences: SharedPreferences, contentId: String) {
            preferences.edit {
                remove(RATING_TO_SHOW_PREF_KEY)
                remove(contentId)
            }
        }
    }
}

/** Sends [ratingStatus] (and [ratingValue] for a rating) for [assetId]; true when accepted. */
private suspend fun AppRepository.submitRating(assetId: String, ratingStatus: RatingStatus, ratingValue: Int): Result<Boolean> =
    rateContent(assetId, ratingStatus, ratingValue)

/** Whether the backend wants the rating prompt shown for [contentId]. */
private suspend fun AppRepository.getRatingPrompt(contentId: String): Result<Boolean> =
    runCatchingWithLog { ratingApi.value.fetchVisibility(contentId).showContent }
