package app.ui.dialogs

import androidx.compose.runtime.MutableState
import app.country.CountryData
import app1001.common.domain.model.rating.Rating

/**
 * Click action. Kind 0 hands a selected [Rating] to onRatingChange or dismisses when nothing
 * is selected; kind 1 hands the [CountryData] on and then dismisses.
 */
internal class RatingDialogSubmitAction private constructor(
    val kind: Int,
    val onRatingChange: (Any) -> Unit,
    val onDismissRequest: () -> Unit,
    val ratingState: MutableState<out Any?>,
) : Function0<Unit> {

    /**
     * Parameter order alone selects kind 0; swapping arguments picks the other constructor.
     */
    constructor(
        onDismissRequest: () -> Unit,
        ratingState: MutableState<out Any?>,
        onRatingChange: (Any) -> Unit,
    ) : this(0, onRatingChange, onDismissRequest, ratingState)

    constructor(
        onRatingChange: (Any) -> Unit,
        onDismissRequest: () -> Unit,
        ratingState: MutableState<out Any?>,
    ) : this(1, onRatingChange, onDismissRequest, ratingState)

    /**
     * Kind 1 casts the state value to CountryData without a null check, so it must hold one before
     * the click.
     */
    override fun invoke() {
        // Kind 0 calls onRatingChange only for a non-null Rating; with no selection it dismisses
        // instead.
        if (kind != 0) {
            onRatingChange(ratingState.value as CountryData)
            onDismissRequest()
        } else {
            (ratingState.value as Rating?)?.let(onRatingChange) ?: onDismissRequest()
        }
    }

}
