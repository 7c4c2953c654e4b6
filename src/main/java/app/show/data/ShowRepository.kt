/*
 * Wraps the assets repository to give the show screen a cold flow of one show and a one-shot
 * trailer load.
 */
package app.show.data

import app.mika.assets.MikaAssetsRepository
import app1001.common.domain.model.Show
import app1001.common.domain.model.Trailer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** A show of the catalogue with its seasons, from the Mika assets backend. */
class ShowRepository(private val assetsRepository: MikaAssetsRepository) {
    /** Emits the show [showId] with its seasons in season order; a failed load fails the flow. */
    fun observeShow(showId: String): Flow<Show> = flow {
        // The fetch runs again for each collector and emits once. getOrThrow turns a failed Result
        // into an exception in the flow.
        emit(assetsRepository.fetchShow(showId).getOrThrow())
    }

    /** The trailer [trailerId] of a show. */
    suspend fun loadTrailer(trailerId: String): Result<Trailer> = assetsRepository.fetchMikaAsset(trailerId)
}
