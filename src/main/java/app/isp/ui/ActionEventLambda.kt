/*
 * Turns a numeric kind into a player event and hands it to holder.handler on each call: 0
 * play/pause, 1 next, 2 previous, 3 mute, 4 fullscreen, and any other value settings.
 */
package app.isp.ui

import app.functions.CallbackHolder
import app.player.state2.FullscreenEvent
import app.player.state2.MuteEvent
import app.player.state2.NextEvent
import app.player.state2.PlayPauseEvent
import app.player.state2.PreviousEvent
import app.player.state2.SettingsEvent

class ActionEventLambda(
  val holder: CallbackHolder,
  val kind: Int,
) : () -> Unit {
  override fun invoke() = when (kind) {
    0 -> holder.handler(PlayPauseEvent)
    1 -> holder.handler(NextEvent)
    2 -> holder.handler(PreviousEvent)
    3 -> holder.handler(MuteEvent)
    4 -> holder.handler(FullscreenEvent)
    else -> holder.handler(SettingsEvent)
  }
}
