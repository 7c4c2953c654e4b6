/*
 * Builds the observable streams behind the movie and show detail screens. For a movie, a cached
 * network resource is combined with local watched and favourite state and with a download item
 * drawn from the watchlist source's shared StateFlow, then merged by MovieProgressCombiner. For a
 * show, a flow driven by ContentFetchFlow is combined with watched episodes and the shared state
 * through ContentTransform. Both results drop consecutive equal values.
 */
package app.content.details

import app.asset.CarouselRepository
import app.asset.ContentLookupThunk
import app.asset.FetchMovieSuspend
import app.asset.InsertMovieSuspend
import app.cache.flow.ContentFlows
import app.hls.HlsDataSourceWrapper
import app.state.SharedStateMapper
import app.ui.support.CacheStore
import app1001.common.data.local.datasource.LocalDataSourceImpl
import app1001.common.domain.model.Movie
import app1001.common.domain.model.download.DownloadItemMovie
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow

// variant does not change how the instance is built
class ContentDetailsFlows(val localDataSource: CacheStore,
                          val contentRepository: CarouselRepository,
                          val watchlistSource: HlsDataSourceWrapper,
                          variant: Int
) {

    fun movieDetailsFlow(movieId: String): Flow<Movie> {
        // The lookup, fetch and insert steps go to ContentFlows.cachedResource; filterNotNull
        // below means nothing is emitted until a non-null Movie arrives.
        val async1 = ContentFlows.cachedResource(ContentLookupThunk(contentRepository, movieId, 1), FetchMovieSuspend(contentRepository, movieId), InsertMovieSuspend(contentRepository))
        // Both local observers cast dataSource to LocalDataSourceImpl, so any other CacheStore
        // implementation throws ClassCastException here.
        val flow2 = (localDataSource.dataSource as LocalDataSourceImpl).observeWatchedMovie(movieId)
        val flow3 = (localDataSource.dataSource as LocalDataSourceImpl).observeFavoriteContent(movieId)
        // Two nested casts reach the underlying StateFlow; the final argument is 1 here and 0 in
        // the show flow.
        val delegate1 = SharedStateMapper((watchlistSource.delegate as HlsDataSourceWrapper).delegate as StateFlow<*>, movieId, 1)
        val delegate2 = MovieProgressCombiner(5)
        val flows = arrayOf<Flow<*>>(async1.filterNotNull(), flow2, flow3, delegate1)
        // combine hands values over in source order, so indices 0 to 3 are the movie, watched
        // record, favourite flag and download item. The safe cast turns a non-DownloadItemMovie
        // value into null.
        return combine(*flows) { v -> delegate2(v[0] as Movie, v[1] as Movie?, v[2] as Boolean, v[3] as? DownloadItemMovie) }.distinctUntilChanged()
    }

    fun showDetailsFlow(showId: String, seasonId: String, forceRefresh: Boolean, timeoutMinority: Int, criticalMinority: Int): Flow<*> {
        // The timeout and critical values pass straight through to ContentFetchFlow unchanged.
        val flowDispatcher = flow(ContentFetchFlow(this, showId, seasonId, forceRefresh, timeoutMinority, criticalMinority))
        val flow2 = (localDataSource.dataSource as LocalDataSourceImpl).observeWatchedEpisodes(showId)
        val delegate1 = SharedStateMapper((watchlistSource.delegate as HlsDataSourceWrapper).delegate as StateFlow<*>, showId, 0)
        // The 4 here is the transform's arity and must match the three sources passed to combine.
        val delegate2 = ContentTransform(4, 0)
        return combine(flowDispatcher, flow2, delegate1, delegate2).distinctUntilChanged()
    }
}
