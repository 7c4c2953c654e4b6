/*
 * Returns, on invoke, the local data source entry for id chosen by kind: 0 episode, 1 movie, 2
 * trailer, any other value a TV show.
 */
package app.asset

class ContentLookupThunk(
    private val repository: ContentRepository,
    private val id: String,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> repository.localDataSource.getEpisode(id)
        1 -> repository.localDataSource.getMovie(id)
        2 -> repository.localDataSource.getTrailer(id)
        else -> repository.localDataSource.getTvShow(id)
    }
}
