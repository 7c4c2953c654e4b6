/*
 * Serves as one event callback whose branch is fixed by the kind given at construction. Kinds 0
 * and 1 cancel the owner's job and hide its view, while kind 2 and every other value rebind the
 * owner's config from the event's source.
 */
package player.bridge

import android.view.View
import app.playback3.DefaultSource
import player.event.LoadedEvent
import player.event.Playing
import player.event.PlaylistTransitionEvent
import player.event.TimedEvent

internal class UiEventHandler(private val owner: ViewNode, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val event = p1 as TimedEvent
                if (!owner.isSuppressed) {
                    owner.job?.cancel()
                    owner.view.visibility = View.INVISIBLE
                }
            }
            1 -> {
                val event = p1 as Playing
                // Kind 1 hides the view only when the player exists and isn't active, so a null
                // player skips it. Each cast throws if the event type doesn't match the kind.
                if (owner.player?.isActive == false && !owner.isSuppressed) {
                    owner.job?.cancel()
                    owner.view.visibility = View.INVISIBLE
                }
            }
            2 -> {
                val event = p1 as PlaylistTransitionEvent
                owner.bindConfig((event.to as DefaultSource).config)
            }
            else -> {
                val event = p1 as LoadedEvent
                owner.bindConfig((event.source as DefaultSource).config)
            }
        }
    }
}
