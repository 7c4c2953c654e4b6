/*
 * Turns a change of the content_to_rate preference into a session id and title pair offered to a
 * producer channel.
 */
package app.content.details

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope

public class ContentToRateListener(
    public val controller: ContentRatingController,
    public val scope: ProducerScope<Pair<String, String>>
) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        if (key == "content_to_rate") {
            // A removed or empty value gives null, so nothing is sent.
            val sessionId = preferences!!.getString("content_to_rate", null)?.takeIf { it.length > 0 }

            if (sessionId != null) {
                // The title is stored under the session id itself as key.
                val title = preferences.getString(sessionId, "") ?: ""
                scope.trySend(Pair(sessionId, title))
            }
        }
    }
}
