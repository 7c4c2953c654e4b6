/*
 * Collects cast state only while the activity is at least CREATED, restarting collection each time
 * it reaches CREATED again.
 */
package app.player.state

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import mobile.feature.player.brightcove.BitmovinPlayerActivity

internal class LifecycleCastWatcher(
    private val activity: BitmovinPlayerActivity
) {

    suspend operator fun invoke() {
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
            CastCollector(activity).invoke()
        }
    }
}
