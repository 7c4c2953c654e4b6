/*
 * Merges a movie with its watched record, favourite flag and download item into one Movie.
 */
package app.content.details

import app1001.common.domain.model.Movie
import app1001.common.domain.model.download.DownloadItemMovie
import app1001.common.domain.model.download.DownloadState

class MovieProgressCombiner(val arity: Int) : suspend (Movie, Movie?, Boolean, DownloadItemMovie?) -> Movie {

    override suspend fun invoke(movie: Movie, watchedMovie: Movie?, isFavorite: Boolean, downloadItem: DownloadItemMovie?): Movie {
        // With no watched record, progress falls back to 0 and the movie keeps its own duration.
        // With no download item, the state is Idle.
        return movie.copy(progressInSeconds = (watchedMovie?.progressInSeconds ?: 0), duration = (watchedMovie?.duration ?: movie.duration), isFavorite = isFavorite, state = (downloadItem?.state ?: DownloadState.Idle))
    }
}
