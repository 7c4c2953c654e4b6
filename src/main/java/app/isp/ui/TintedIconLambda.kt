/*
 * Either draws an icon from a drawable id kept in a MutableIntState, tinted with the palette's
 * on-background color, or stores a new id in that state. Kind 0 is the composable body taking a
 * Composer and a changed word; any other kind is the setter.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.isp.ui

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import app.theme.LocalColorPalette
import app.ui.compose.callComposable

class TintedIconLambda(
  val iconState: MutableIntState,
  val kind: Int,
) : (Any?, Any?) -> Unit {
  override fun invoke(first: Any?, second: Any?) {
    when (kind) {
      0 -> {
        val composer = first as Composer
        if (((second as Number).toInt() and 0xb) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // Reading iconState.intValue here subscribes this body to the state, so a write through
          // the setter kind recomposes the icon with the new drawable.
          val painter = callComposable(composer) { painterResource(iconState.intValue) }
          composer.startReplaceableGroup(-1647318738)
          val palette = composer.consume(LocalColorPalette)
          composer.endReplaceableGroup()
          val tint = palette.getColorOnBackground()
          callComposable(composer) { Image(painter, null, colorFilter = ColorFilter.tint(tint)) }
        }
      }
      else -> {
        // Stores the selected drawable id.
        iconState.intValue = (first as Number).toInt()
      }
    }
  }
}
