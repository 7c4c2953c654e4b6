/*
 * Starts playback of an offered content id.
 */
package usecase

/** The La Liga offer: starts watching the offered content [id]. */
fun interface LigaUseCase {
    suspend fun startWatching(id: String)
}
