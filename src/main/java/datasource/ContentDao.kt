/*
 * Reads return Flows and writes are suspend functions. Favorites and watch progress are kept per
 * asset. Movies, shows, trailers and episodes are read and written one at a time by id. Pages of
 * query results are looked up by query, offset and page size, and written back as a whole page.
 * Recommendations are read by recommendation id or asset id, each together with a language, and
 * written as a list. deleteUserData clears the user's part of the store.
 */
package datasource

import app1001.common.domain.model.Asset
import app1001.common.domain.model.Episode
import app1001.common.domain.model.MediaAsset
import app1001.common.domain.model.Movie
import app1001.common.domain.model.RecommendationEntity
import app1001.common.domain.model.Show
import app1001.common.domain.model.Trailer
import cacheModel.PagedResponseAssetCache
import kotlinx.coroutines.flow.Flow

/** The app's local store of assets: favorites, watch progress, cached pages and recommendations. */
interface ContentDao {
    suspend fun updateFavorite(asset: Asset, isFavorite: Boolean)
    suspend fun updateList(domainAssets: List<Asset>)
    fun observeFavoriteContent(id: String): Flow<Boolean>
    fun observeFavoriteAssets(): Flow<List<MediaAsset>>
    fun observeWatchedMovie(movieId: String): Flow<Movie?>
    fun observeWatchedAssets(): Flow<List<MediaAsset>>
    fun observeWatchedEpisodes(showId: String): Flow<List<Episode>>
    suspend fun deleteUserData()
    fun getContentFromQuery(query: String, offset: Int, pageSize: Int): Flow<PagedResponseAssetCache?>
    suspend fun insertOrUpdateContentFromQuery(page: PagedResponseAssetCache)
    fun getMovie(id: String): Flow<Movie?>
    suspend fun insertOrUpdateMovie(movie: Movie)
    fun getRecommendations(recommendationId: String, language: String): Flow<List<RecommendationEntity>>
    fun getAssetRecommendations(assetId: String, language: String): Flow<List<RecommendationEntity>>
    suspend fun insertRecommendations(recommendations: List<RecommendationEntity>)
    fun getTvShow(id: String): Flow<Show?>
    suspend fun insertOrUpdateTvShow(show: Show)
    fun getTrailer(id: String): Flow<Trailer?>
    suspend fun insertOrUpdateTrailer(trailer: Trailer)
    fun getEpisode(id: String): Flow<Episode?>
    suspend fun insertOrUpdateEpisode(episode: Episode)
}
