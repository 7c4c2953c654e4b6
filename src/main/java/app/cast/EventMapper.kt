/*
 * Wraps a callback so that an untyped value becomes the MainEvent picked by the index fixed at
 * construction, after the value is cast to the type that event needs.
 */
package app.cast

import app.main.AutoplayChangedEffect
import app.main.CheckSubscriptionStatusAndNavigate
import app.main.MainEvent
import app.main.OnCloseConsentBottomSheet
import app.main.OnStartWatchingConsentedContent
import app.main.SetCastStateError
import app.main.SubmitRating
import app.main.VisibilityChangedEffect
import app1001.common.domain.model.Media
import app1001.common.domain.model.rating.Rating

class EventMapper(
    private val callback: (MainEvent) -> Unit,
    private val index: Int
) : Function1<Any, Unit> {

    override fun invoke(event: Any) {
        // Nothing checks the casts against the index, so a value of the wrong type throws
        // ClassCastException; for example, index 2 given a String throws. Any index other than 0
        // to 5 expects a Boolean.
        when (index) {
            0 -> callback.invoke(SetCastStateError(event as CastError))
            1 -> callback.invoke(CheckSubscriptionStatusAndNavigate(event as Media))
            2 -> callback.invoke(SubmitRating(event as Rating))
            3 -> callback.invoke(OnStartWatchingConsentedContent(event as String))
            4 -> callback.invoke(OnCloseConsentBottomSheet(event as Boolean))
            5 -> callback.invoke(VisibilityChangedEffect(event as Boolean))
            else -> callback.invoke(AutoplayChangedEffect(event as Boolean))
        }
    }
}
