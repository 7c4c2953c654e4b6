/*
 * Five moods, each pairing a backend value, a dialog position, an icon, a label and a tint. For
 * every entry, index equals order plus one, so Angry is both the leftmost and the worst.
 */
package app1001.common.domain.model.rating

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import app1001.common.R

/**
 * The mood a viewer picks in the content rating dialog. [index] is the value sent to the backend
 * (1 = worst, 5 = best) and [order] the position in the dialog's row, left to right.
 */
enum class Rating(
    val index: Int,
    val order: Int,
    @DrawableRes val icon: Int,
    @StringRes val label: Int,
    val color: Color,
) {
    /**
     * The entries are declared out of display order, with Happy first. Neither ordinal nor the
     * order of entries matches order, so lay out the row by order.
     */
    Happy(4, 3, R.drawable.ic_rating_happy, R.string.rating_happy, Color(0xFF4CAF50)),
    Excited(5, 4, R.drawable.ic_rating_excited, R.string.rating_excited, Color(0xFFFFC107)),
    Neutral(3, 2, R.drawable.ic_rating_neutral, R.string.rating_neutral, Color(0xFF9E9E9E)),
    Sad(2, 1, R.drawable.ic_rating_sad, R.string.rating_sad, Color(0xFF2196F3)),
    Angry(1, 0, R.drawable.ic_rating_angry, R.string.rating_angry, Color(0xFFF44336));

    companion object {
        // The ratings in the order the dialog shows them
        val ratings: List<Rating> get() = RatingsProvider()
    }
}
