/*
 * Renders a rating picker: a centered rounded card with a title, a row of star options built from
 * Rating.ratings, a primary button and a "not now" link. The chosen rating lives in remembered
 * state inside this composable. Tapping a star writes that state, which recomposes both the row
 * highlight and the button. The button runs a RatingDialogSubmitAction that reads the same state
 * when clicked: with a pick it passes the rating to onRatingChange, and with none it calls
 * onDismissRequest. The link always calls onDismissRequest directly.
 */
package app.ui.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.components.PrimaryButton
import app.R
import app.localization.ResourceStrings
import app.theme.LinkTextColor
import app.theme.LocalAppColors
import app.theme.LocalTypography
import app1001.common.domain.model.rating.Rating

@Composable
internal fun RatingDialogContent(
    ratingLabel: String,
    onRatingChange: (Rating) -> Unit,
    onDismissRequest: () -> Unit,
) {
    Box(modifier = Modifier) {
        // Starts as null, so nothing is highlighted and the button is outlined until a star is
        // tapped. remember keeps the pick across recompositions but drops it once the dialog
        // leaves composition.
        val selected = remember { mutableStateOf<Rating?>(null) }
        val colors = LocalAppColors.current

        // clip runs before background, so the fill follows the 16.dp rounded corners even though
        // the background shape is RectangleShape. fillMaxWidth(0.9f) leaves a margin on both
        // sides.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .align(Alignment.Center)
                .clip(RoundedCornerShape(16.dp))
                .background(colors.background, RectangleShape)
                .padding(vertical = 24.dp),
            verticalArrangement = Arrangement.spacedBy(28.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A non-empty label is put into the rate_sign_fmt format. An empty label falls back to
            // the generic rate_your_product string.
            Text(
                text = if (ratingLabel.isNotEmpty()) {
                    ResourceStrings.formatString(R.string.rate_sign_fmt, arrayOf(ratingLabel))
                } else {
                    ResourceStrings.getOverridableString(R.string.rate_your_product)
                },
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = colors.accent,
                textAlign = TextAlign.Center,
                style = LocalTypography.current.typographyState.h6,
            )

            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Each entry gets weight 1f, so the options split the row width equally. A tap
                // replaces the previous pick, and the highlight follows from comparing each rating
                // with the stored value.
                Rating.ratings.forEach { rating ->
                    RatingComposables.RatingStars(
                        rating = rating,
                        selected = selected.value == rating,
                        index = rating.index,
                        modifier = Modifier.weight(1f),
                        0,
                        onClick = { selected.value = rating },
                    )
                }
            }

            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(30.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Keyed only on the two callbacks, because the selected state object stays the
                // same across recompositions. The action therefore reads the current pick at click
                // time rather than a captured value. The cast fits the Rating callback to the
                // (Any) -> Unit parameter. Because onRatingChange returns Unit, which is non-null,
                // the elvis dismiss runs only when nothing is picked.
                val submitAction = remember(onRatingChange, onDismissRequest) {
                    @Suppress("UNCHECKED_CAST")
                    RatingDialogSubmitAction(onDismissRequest, selected, onRatingChange as (Any) -> Unit)
                }
                // While nothing is picked, the button is outlined and uses the submit string and
                // the dismiss test tag. Once a rating is chosen, it becomes filled and uses
                // done_button and the submit tag.
                PrimaryButton(
                    modifier = Modifier
                        .widthIn(min = 120.dp)
                        .fillMaxWidth(0.5f)
                        .height(48.dp),
                    outlined = selected.value == null,
                    testTag = if (selected.value == null) {
                        "content_rating_dialog_dismiss"
                    } else {
                        "content_rating_dialog_submit"
                    },
                    text = if (selected.value == null) {
                        ResourceStrings.getOverridableString(R.string.submit)
                    } else {
                        ResourceStrings.getOverridableString(R.string.done_button)
                    },
                    onClick = submitAction,
                )

                // Bypasses the submit action, so any pick is discarded and onRatingChange is never
                // called from here.
                Text(
                    text = ResourceStrings.getOverridableString(R.string.not_now),
                    modifier = Modifier.clickable(onClick = onDismissRequest),
                    color = LinkTextColor,
                )
            }
        }
    }

}
