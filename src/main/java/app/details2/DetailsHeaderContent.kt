/*
 * Draws a details header inside a Box, in three layers. First the image loaded from image.url over
 * a surface-coloured rectangle, then an optional progress bar along the bottom edge, then the
 * caller's content on top. The class implements a function type taking BoxScope, Composer and
 * change flags. invoke passes the Composer to callComposable so Content can run.
 */
package app.details2

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import app.localization.R
import app1001.common.domain.model.Image
import com.google.accompanist.placeholder.material.placeholder
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composer
import app.ui.compose.callComposable
import coil.compose.AsyncImage
import app.localization.ResourceStrings
import app.theme.LocalAppColors

class DetailsHeaderContent(
  private val image: Image,
  private val title: String,
  private val progress: Float,
  private val showPlaceholder: Boolean,
  private val content: @Composable BoxScope.() -> Unit
) : (BoxScope, Composer, Int) -> Unit {

  override fun invoke(scope: BoxScope, composer: Composer, changed: Int) =
    callComposable(composer) { Content(scope) }

  @Composable
  private fun Content(scope: BoxScope) {
    val colors = LocalAppColors.current
    // The colour is read outside drawBehind so the draw lambda only captures a plain value.
    val backgroundColor = colors.surface

    // The surface rectangle is drawn behind the image and shows through while loading or in
    // transparent areas. The content description formats title into a localized string.
    AsyncImage(
      model = image.url,
      contentDescription = ResourceStrings.formatString(R.string.details_loading_for_option, arrayOf(title)),
      modifier = Modifier
        .fillMaxSize()
        .drawBehind { drawRect(backgroundColor) }
    )

    // The progress bar is only shown for a progress within (0, 1]
    if (progress > 0f && progress <= 1f) {
      LinearProgressIndicator(
        progress = progress,
        modifier = with(scope) {
          // align is an extension on BoxScope, hence the with(scope) block.
          Modifier
            .fillMaxWidth()
            .align(Alignment.BottomCenter)
        }
          .placeholder(
            visible = showPlaceholder,
            color = LocalAppColors.current.background.copy(alpha = 0.5f)
          )
      )
    }

    // The caller's content is emitted last, so it draws above both the image and the progress bar.
    content(scope)
  }
}
