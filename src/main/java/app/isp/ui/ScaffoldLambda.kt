/*
 * Restart body that replays a PlayerScreen call with the captured state, modifier, seven click
 * callbacks and two value callbacks, in the same slot order ContentLambda fills.
 */
package app.isp.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.navigation3.PlayerViewState
import app.player.screen.PlayerScreen

class ScaffoldLambda(
  val state: PlayerViewState,
  val modifier: Modifier,
  val callback: () -> Unit,
  val callback2: () -> Unit,
  val callback3: () -> Unit,
  val callback4: () -> Unit,
  val callback5: () -> Unit,
  val callback6: () -> Unit,
  val callback7: () -> Unit,
  val callback8: (Any?) -> Unit,
  val callback9: (Any?) -> Unit,
  val flags: Int,
  val flags1: Int,
  val defaultMask: Int,
) : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, changed: Int) {
    // PlayerScreen takes two changed words. Only the first gets the lowest bit set, the second
    // goes through updateChangedFlags as stored, and defaultMask passes unchanged.
    val changedFlags = updateChangedFlags(flags or 1)
    val changedFlags1 = updateChangedFlags(flags1)
    PlayerScreen(
      state,
      modifier,
      callback,
      callback2,
      callback3,
      callback4,
      callback5,
      callback6,
      callback7,
      callback8,
      callback9,
      composer,
      changedFlags,
      changedFlags1,
      defaultMask,
    )
  }
}
