/*
 * Ties a ContentToRateListener to the controller's preferences for as long as the given producer
 * stays open.
 */
package app.content.details

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

public class RatingPrefsObserver(
    public val controller: ContentRatingController
) {
    public suspend fun observePreferences(scope: ProducerScope<Pair<String, String>>) {
        val listener = ContentToRateListener(controller, scope)
        controller.sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
        // This suspends until the channel closes or is cancelled, then unregisters the listener.
        scope.awaitClose {
            controller.sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
}
