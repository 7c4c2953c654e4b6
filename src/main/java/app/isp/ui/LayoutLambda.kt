/*
 * Restart body for PlayerLayout that replays the call with the captured modifier, state, four
 * click callbacks and two value callbacks.
 */
package app.isp.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.navigation3.PlayerViewState
import app.player.screen.PlayerLayout

class LayoutLambda(
  val modifier: Modifier,
  val state: PlayerViewState,
  val callback: () -> Unit,
  val callback2: () -> Unit,
  val callback3: () -> Unit,
  val callback4: () -> Unit,
  val action: (Any?) -> Unit,
  val action2: (Any?) -> Unit,
  val flags: Int,
) : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, changed: Int) {
    // The incoming changed word is ignored; the stored flags, with the lowest bit set, go through
    // updateChangedFlags instead.
    val changedFlags = updateChangedFlags(flags or 1)
    PlayerLayout(modifier, state, callback, callback2, callback3, callback4, action, action2, composer, changedFlags)
  }
}
