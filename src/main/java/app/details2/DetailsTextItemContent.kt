/*
 * Renders one text chip as lazy-list item content. The text is chosen by index from texts. The
 * class implements a function type taking LazyItemScope, an index, a Composer and change flags.
 * invoke ignores the scope and passes the Composer to callComposable to run Content with that
 * index.
 */
package app.details2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.placeholder.material.placeholder
import app.theme.LocalAppColors
import androidx.compose.runtime.Composer
import app.theme.AppPalette
import app.ui.compose.callComposable

class DetailsTextItemContent(
  private val texts: List<String>,
  private val showPlaceholder: Boolean
) : (LazyItemScope, Int, Composer, Int) -> Unit {

  override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) =
    callComposable(composer) { Content(index) }

  @Composable
  private fun Content(index: Int) {
    // index must lie within texts, or this throws IndexOutOfBoundsException. The item count
    // therefore has to match texts.size.
    val text = texts[index]

    // An Int passed to RoundedCornerShape is a percentage, so the corners are 12% of the chip's
    // shorter side.
    Box(
      modifier = Modifier.background(color = AppPalette.fieldBackground, shape = RoundedCornerShape(12)),
      contentAlignment = Alignment.Center
    ) {
      val colors = LocalAppColors.current

      // Padding comes before the placeholder, so the placeholder covers only the text area inside
      // the rounded background.
      val modifier = Modifier
        .padding(
          horizontal = 8.dp,
          vertical = 6.dp
        )
        .placeholder(
          visible = showPlaceholder,
          color = colors.background.copy(alpha = 0.5f)
        )

      Text(
        text = text,
        modifier = modifier,
        color = LocalAppColors.current.text.copy(alpha = 0.8f),
        fontSize = 16.sp,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.body1
      )
    }
  }
}
