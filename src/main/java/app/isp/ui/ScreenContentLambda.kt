/*
 * Restart body that redraws one player piece chosen by kind: kinds 0 and 1 call PlayerPanel with a
 * value callback, 2 calls PlayerOverlay and any other kind PlayerFooter, each with a plain click
 * callback. Every branch sets the lowest bit of the stored flags before updateChangedFlags.
 */
package app.isp.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.navigation3.PlayerViewState
import app.player.screen.PlayerFooter
import app.player.screen.PlayerOverlay
import app.player.screen.PlayerPanel

class ScreenContentLambda private constructor(
  val kind: Int,
  val state: PlayerViewState,
  val callback: Function<Unit>,
  val modifier: Modifier,
  val flags: Int,
  val defaultMask: Int,
) : (Composer, Int) -> Unit {
  /**
   * Fixes kind 2. It differs from the kind 3 constructor only in the order of callback and
   * modifier, which is how overload resolution tells them apart.
   */
  constructor(
    state: PlayerViewState,
    callback: () -> Unit,
    modifier: Modifier,
    flags: Int,
    defaultMask: Int,
  ) : this(2, state, callback, modifier, flags, defaultMask)

  /**
   * The caller supplies kind; only kinds 0 and 1 cast the callback back to a value callback.
   */
  constructor(
    state: PlayerViewState,
    callback: (Any?) -> Unit,
    modifier: Modifier,
    flags: Int,
    defaultMask: Int,
    kind: Int,
  ) : this(kind, state, callback, modifier, flags, defaultMask)

  constructor(
    state: PlayerViewState,
    modifier: Modifier,
    callback: () -> Unit,
    flags: Int,
    defaultMask: Int,
  ) : this(3, state, callback, modifier, flags, defaultMask)

  @Suppress("UNCHECKED_CAST")
  override fun invoke(composer: Composer, changed: Int) {
    when (kind) {
      0 -> {
        PlayerPanel(state, callback as (Any?) -> Unit, modifier, composer, updateChangedFlags(flags or 1), defaultMask)
      }
      1 -> {
        PlayerPanel(state, callback as (Any?) -> Unit, modifier, composer, updateChangedFlags(flags or 1), defaultMask)
      }
      2 -> {
        PlayerOverlay(updateChangedFlags(flags or 1), defaultMask, callback as () -> Unit, composer, modifier, state)
      }
      else -> {
        PlayerFooter(updateChangedFlags(flags or 1), defaultMask, callback as () -> Unit, composer, modifier, state)
      }
    }
  }
}
