/*
 * Re-invokes RatingComposables.RatingDialog through callComposable with the composer passed in.
 * arg1 maps to isVisible and arg2 to contentTitle.
 */
package app.ui.dialogs

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.compose.callComposable

/**
 * Recompose callback that calls [RatingDialog] again with the captured arguments.
 */
internal class RatingDialogRecomposeLambda(
    val arg1: Boolean,
    val arg2: String,
    val onDismissRequest: () -> Unit,
    val onRatingChange: (Any) -> Unit,
    val modifier: Modifier,
    val changed: Int,
    val variant: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        callComposable(composer) {
            // The captured callbacks and modifier are passed by name, so their order here need not
            // follow the constructor's.
            RatingComposables.RatingDialog(
                isVisible = arg1,
                contentTitle = arg2,
                onDismiss = onDismissRequest,
                submitRating = onRatingChange,
                modifier = modifier,
            )
        }
    }

}
