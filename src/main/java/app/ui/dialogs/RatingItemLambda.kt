/*
 * Re-invokes RatingComposables.RatingStars through callComposable with the composer it receives,
 * reusing the captured arguments.
 */
package app.ui.dialogs

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.compose.callComposable
import app1001.common.domain.model.rating.Rating

/**
 * Recompose callback that calls [RatingStars] again with the captured arguments.
 */
internal class RatingItemLambda(
    val arg1: Rating,
    val arg2: Boolean,
    val arg3: Int,
    val arg4: Modifier,
    val arg5: Int,
    val arg6: Function0<Unit>,
    val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // The arguments are passed positionally in constructor order and must match RatingStars'
        // parameter list. In RatingDialogContent, arg5's slot receives 0.
        callComposable(composer) { RatingComposables.RatingStars(arg1, arg2, arg3, arg4, arg5, arg6) }
    }

}
