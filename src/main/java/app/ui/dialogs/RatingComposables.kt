/*
 * Shows a modal rating dialog and draws each rating choice as an animated, tappable icon with a
 * label. RatingDialog composes nothing while hidden. Otherwise it hosts RatingDialogContent in a
 * BasicAlertDialog that ignores back presses and outside taps, so the dialog stays up until the
 * caller sets isVisible to false. RatingStars drives padding, icon size and colour saturation from
 * the selected flag. It colours the label from Rating.ratings only when selected.
 */
package app.ui.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.window.DialogProperties
import app1001.common.domain.model.rating.Rating

object RatingComposables {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun RatingDialog(
        isVisible: Boolean,
        contentTitle: String,
        onDismiss: () -> Unit,
        submitRating: (selectedIdx: Int) -> Unit,
        modifier: Modifier = Modifier
    ) {
        // Returning early means no dialog window or content is composed while hidden.
        if (!isVisible) return

        // The empty onDismissRequest and both dismiss properties set to false keep the dialog open
        // on back press or outside tap; onDismiss reaches only the content.
        BasicAlertDialog(
            onDismissRequest = {},
            modifier = modifier,
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
        ) {
            // The content reports a Rating, and only its index is forwarded, so submitRating
            // receives an Int.
            RatingDialogContent(contentTitle, { submitRating(it.index) }, onDismiss)
        }
    }

    /**
     * Draws one rating option and animates between its selected and unselected looks; onClick is
     * attached to both the icon and the label, so either one selects it.
     */
    @Composable
    fun RatingStars(
        rating: Rating,
        selected: Boolean,
        index: Int,
        modifier: Modifier,
        size: Int,
        onClick: () -> Unit
    ) {
        // The size parameter is the tween duration in milliseconds, not a dimension; with size
        // 300, each of the three values animates over 300 ms.
        val topPadding by animateDpAsState(
            targetValue = if (selected) 0.dp else 4.dp,
            animationSpec = tween(durationMillis = size, easing = FastOutLinearInEasing),
            label = ""
        )

        // Selected icons grow from 44 dp to 52 dp while top padding shrinks from 4 dp to 0, so
        // they rise as they enlarge.
        val iconSize by animateDpAsState(
            targetValue = if (selected) 52.dp else 44.dp,
            animationSpec = tween(durationMillis = size, easing = FastOutLinearInEasing),
            label = "size"
        )

        // Saturation 0 renders unselected icons in greyscale, and 1 restores their full colour.
        val saturation by animateFloatAsState(
            targetValue = if (selected) 1f else 0f,
            animationSpec = tween(durationMillis = size, easing = FastOutLinearInEasing),
            label = "saturation"
        )

        // The matrix is rebuilt on every recomposition so it follows the current animated
        // saturation value.
        val colorMatrix = ColorMatrix().apply {
            setToSaturation(saturation)
        }

        val colorFilter = ColorFilter.colorMatrix(colorMatrix)

        Box(modifier, contentAlignment = Alignment.Center) {
            Column(
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Clipping before clickable keeps the touch ripple inside the circular crop.
                Image(
                    painter = painterResource(rating.icon),
                    contentDescription = "",
                    modifier = Modifier.padding(top = topPadding).size(iconSize).clip(CircleShape).clickable(onClick = onClick),
                    contentScale = ContentScale.Crop,
                    colorFilter = colorFilter
                )

                // Only a selected item takes the colour of the rating at the given index
                Text(
                    text = stringResource(rating.label),
                    modifier = Modifier.clickable(onClick = onClick),
                    color = Rating.ratings.firstOrNull { it.index == index && selected }?.color ?: Color.LightGray,
                    fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
                )
            }
        }
    }
}
