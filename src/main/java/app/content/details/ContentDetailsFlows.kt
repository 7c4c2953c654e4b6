package app.content.details

import Ae.v_2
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
import ze.U_2
import ze.Y_2
import ze.e0_2
import ze.g_2

// variant does not change how the instance is built
class ContentDetailsFlows(val localDataSource: CacheStore,
                          val contentRepository: CarouselRepository,
                          val watchlistSource: HlsDataSourceWrapper,
                          variant: Int
) {

    /**
     * Combines four sources into one movie: cached details, watched progress, favorite flag and
     * download state, in the order MovieProgressCombiner takes its parameters.
     */
    fun movieDetailsFlow(movieId: String): g_2<Movie> {
        val async1 = ContentFlows.cachedResource(ContentLookupThunk(contentRepository, movieId, 1), FetchMovieSuspend(contentRepository, movieId), InsertMovieSuspend(contentRepository))
        // The casts throw ClassCastException if the data source is a different implementation.
        val flow2 = (localDataSource.dataSource as LocalDataSourceImpl).observeWatchedMovie(movieId)
        val flow3 = (localDataSource.dataSource as LocalDataSourceImpl).observeFavoriteContent(movieId)
        val delegate1 = SharedStateMapper((watchlistSource.delegate as HlsDataSourceWrapper).delegate as Y_2, movieId, 1)
        val delegate2 = MovieProgressCombiner(5)
        // The array order must match the combiner's parameter order (movie, watched, favorite,
        // download), since values are passed by position.
        val flows = arrayOf<g_2<*>>(async1, flow2, flow3, delegate1)
        return e0_2.l(U_2(flows, delegate2))
    }

    /**
     * Builds show details from the fetch flow, watched episodes and shared state, merged by
     * ContentTransform.
     */
    fun showDetailsFlow(showId: String, seasonId: String, forceRefresh: Boolean, timeoutMinority: Int, criticalMinority: Int): g_2<*> {
        val flowDispatcher = v_2(ContentFetchFlow(this, showId, seasonId, forceRefresh, timeoutMinority, criticalMinority))
        val flow2 = (localDataSource.dataSource as LocalDataSourceImpl).observeWatchedEpisodes(showId)
        val delegate1 = SharedStateMapper((watchlistSource.delegate as HlsDataSourceWrapper).delegate as Y_2, showId, 0)
        // The 4 here is the transform's arity and must match the three sources passed to e0_2.j.
        val delegate2 = ContentTransform(4, 0)
        return e0_2.l(e0_2.j(flowDispatcher, flow2, delegate1, delegate2))
    }
}
