/*
 * Wraps a value in a player event for holder.handler: kind 0 sends a Boolean auto-play toggle, and
 * any other kind sends a seek position, for example Int 30 as 30.0f.
 */
package app.isp.ui

import app.functions.CallbackHolder
import app.player.state2.SeekTo
import app.player.state2.ToggleAutoPlayNext

class ValueChangeLambda(
  val holder: CallbackHolder,
  val kind: Int,
) : (Any?) -> Unit {
  override fun invoke(value: Any?) = when (kind) {
    0 -> holder.handler(ToggleAutoPlayNext(value as Boolean))
    else -> holder.handler(SeekTo((value as Number).toFloat()))
  }
}
