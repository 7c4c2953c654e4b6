/*
 * Exposes a single accessor from which callers obtain the PlaybackAssistedFactory.
 */
package entrypoints

import playback.PlaybackAssistedFactory

/** Entry point giving the movie details route its view model factory. */
interface PlaybackFactoryEntryPoint {
    fun playbackAssistedFactory(): PlaybackAssistedFactory
}
