package app.details3

import app1001.common.domain.model.Action
import app1001.common.domain.model.MediaAsset.Companion.hasRequiredConsent
import app1001.common.domain.model.Show

/** Click on the show's header image: asks [onAction] to play [show] (a show has episodes). */
class ShowClickAction(
    private val onAction: (Action) -> Unit,
    private val show: Show,
) : () -> Unit {
    override fun invoke() {
        onAction(Action.Play(show, true, show.hasRequiredConsent()))
    }
}

/** Click on the trailer tile: asks [onAction] to play [show]'s trailer. */
class TrailerClickAction(
    private val onAction: (Action) -> Unit,
    private val show: Show,
) : () -> Unit {
    override fun invoke() {
        onAction(Action.PlayTrailer(show, true))
    }
}
