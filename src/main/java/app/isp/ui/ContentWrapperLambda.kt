/*
 * Restart body that redraws PlayerTopBar with the arguments captured at construction. It ignores
 * the incoming changed word and instead passes the stored flags, with the lowest bit set, through
 * updateChangedFlags.
 */
package app.isp.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.navigation3.PlayerViewState
import app.player.screen.PlayerTopBar

class ContentWrapperLambda(
  val modifier: Modifier,
  val state: PlayerViewState,
  val callback: (Any?) -> Unit,
  val onClick: () -> Unit,
  val flags: Int,
  val kind: Int,
) : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, changed: Int) {
    // Both kinds make the identical PlayerTopBar call.
    when (kind) {
      0 -> {
        PlayerTopBar(modifier, state, callback, onClick, composer, updateChangedFlags(flags or 1))
      }
      else -> {
        PlayerTopBar(modifier, state, callback, onClick, composer, updateChangedFlags(flags or 1))
      }
    }
  }
}
