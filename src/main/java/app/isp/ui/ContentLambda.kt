/*
 * Composable body that either draws PlayerScreen from the current state, with every button and
 * slider wired to CallbackHolder through small event lambdas, or wraps that same body in
 * PlayerTheme. Kind 0 picks the screen and any other value the theme wrapper.
 */
package app.isp.ui

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.actions.ContextActionLambda
import app.functions.CallbackHolder
import app.navigation3.PlayerViewState
import app.player.screen.PlayerScreen
import app.style.PlayerTheme

class ContentLambda(
  val stateHolder: State<PlayerViewState>,
  val holder: CallbackHolder,
  val context: Context,
  val kind: Int,
) : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, changed: Int) {
    when (kind) {
      0 -> {
        // Nothing changed since the last composition: skip.
        if ((changed and 0xb) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
          return
        }
        // ActionEventLambda kinds 0 to 5 map to play/pause, next, previous, mute, fullscreen and
        // settings; ValueChangeLambda 0 sends the auto-play toggle and 1 a seek position.
        PlayerScreen(
          stateHolder.value,
          Modifier,
          ActionEventLambda(holder, 0),
          ContextActionLambda(25, holder, context),
          ActionEventLambda(holder, 1),
          ActionEventLambda(holder, 2),
          ActionEventLambda(holder, 3),
          ActionEventLambda(holder, 4),
          ActionEventLambda(holder, 5),
          ValueChangeLambda(holder, 0),
          ValueChangeLambda(holder, 1),
          composer,
          56,
          0,
          0,
        )
      }
      else -> {
        if ((changed and 0xb) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
          return
        }
        // The theme content is a fresh kind 0 ContentLambda, so themeMode and the screen both read
        // the same stateHolder.
        PlayerTheme(
          stateHolder.value.themeMode,
          d0.b_2.c(573036914, composer, ContentLambda(stateHolder, holder, context, 0)),
          composer,
          48,
        )
      }
    }
  }
}
