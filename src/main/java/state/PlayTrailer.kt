package state

import app.navigation3.Effect
import app1001.common.domain.model.TrailerMedia

/** Plays [media], a trailer, without the subscription checks full content goes through. */
data class PlayTrailer(val media: TrailerMedia) : Effect
