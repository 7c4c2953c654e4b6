/*
 * Implements ContentDao over two DAOs. It builds per-user UserLocalAssetEntity rows from domain
 * assets for favorites and watch progress, and turns stored rows back into domain models as flows.
 * Writes go through LocalAssetMapper into LocalAssetDao. Reads map DAO flows through the mapper
 * and pass the image resizer URL taken from the current configuration state. Catalog content,
 * query pages and recommendations go straight to the DAOs, with null-to-default mapping on the
 * flows that need it.
 */
package app1001.common.data.local.datasource

import app1001.common.data.local.dao.LocalAssetDao
import app1001.common.data.local.dao.RecommendationDao
import app1001.common.data.local.mapper.LocalAssetMapper
import app1001.common.data.local.model.LocalAssetType
import app1001.common.data.local.model.UserLocalAssetEntity
import app1001.common.domain.model.Asset
import app1001.common.domain.model.Channel
import app1001.common.domain.model.Episode
import app1001.common.domain.model.MediaAsset
import app1001.common.domain.model.Movie
import app1001.common.domain.model.RecommendationEntity
import app1001.common.domain.model.Season
import app1001.common.domain.model.Show
import app1001.common.domain.model.Trailer
import app1001.common.domain.model.mika.MikaConfigurationResponse
import config.ApplicationConfigurationDataSourceImpl
import datasource.ApplicationConfigurationDataSource
import datasource.ContentDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import cacheModel.EpisodesBySeasonId
import cacheModel.PagedResponseAssetCache

class LocalDataSourceImpl(
    private val localAssetDao: LocalAssetDao,
    private val recommendationDao: RecommendationDao,
    private val localAssetMapper: app1001.common.data.local.mapper.LocalAssetMapper,
    private val applicationConfigurationDataSource: ApplicationConfigurationDataSource,
) : ContentDao {

    /**
     * Re-evaluated on every access, including each flow emission. It casts the data source to
     * ApplicationConfigurationDataSourceImpl and its current state to MikaConfigurationResponse,
     * and either cast throws if the runtime type differs.
     */
    val cloudinaryUrl: String
        get() = ((applicationConfigurationDataSource as ApplicationConfigurationDataSourceImpl).mikaConfigState.value as MikaConfigurationResponse).services.imageResizerServiceUrl

    //region ------- Favorites -------
    override suspend fun updateFavorite(asset: Asset, isFavorite: Boolean) {
        // Live movies get no favorite row. isLiveContent is false for every non-Movie asset, so
        // other types are never stopped here.
        if (isLiveContent(asset)) return
        when (asset) {
            is Movie -> {
                // An existing movie row is reused so its stored progress and duration survive and
                // only isFavorite changes. A new entity is built from the domain movie only when
                // no row exists yet.
                val entity = localAssetDao.getMovieUser(asset.id)?.copy(isFavorite = isFavorite)
                    ?: localAssetMapper.mapToLocalAssetUser(asset).copy(isFavorite = isFavorite)
                localAssetDao.insertOrUpdateUser(entity)
            }

            is Show -> {
                // Shows, like channels below, are rebuilt from the domain object each time rather
                // than read back first.
                val entity = localAssetMapper.mapToLocalAssetUser(asset).copy(
                    isFavorite = isFavorite,
                )
                localAssetDao.insertOrUpdateUser(entity)
            }

            is Channel -> {
                val entity = localAssetMapper.mapToLocalAssetUser(asset).copy(
                    isFavorite = isFavorite,
                )
                localAssetDao.insertOrUpdateUser(entity)
            }
            // Note: Trailers do not support the 'favorite' action.
            else -> {}
        }
    }

    override suspend fun updateList(domainAssets: List<Asset>) {
        // The index comes from the position in the input list and is passed to the mapper. Skipped
        // types still consume an index, so [Movie, Trailer, Show] stores the movie with 0 and the
        // show with 2.
        val list: List<UserLocalAssetEntity> = domainAssets.mapIndexedNotNull { index, asset ->
            // Use `when` to map each specific domain type to its corresponding entity.
            when (asset) {
                is Movie -> localAssetMapper.mapToLocalAssetUser(asset, index)
                is Show -> localAssetMapper.mapToLocalAssetUser(asset, index)
                is Channel -> localAssetMapper.mapToLocalAssetUser(asset, index)
                is Episode -> localAssetMapper.mapToLocalAssetUser(asset, index)

                else -> null
            }
        }
        // The whole list is written in one DAO call. An empty or fully filtered input passes an
        // empty list.
        localAssetDao.insertOrUpdateListUser(list)
    }

    override fun observeFavoriteContent(id: String): Flow<Boolean> {
        return localAssetDao.observeFavoriteUser(id)
            .map {
                // The DAO emits null when no row exists for the id, so collectors see false
                // instead.
                it ?: false
            }
    }

    override fun observeFavoriteAssets(): Flow<List<MediaAsset>> {
        // The when below has no else branch, so it must cover every LocalAssetType, and a new
        // constant fails to compile here until it is handled.
        return localAssetDao.observeFavoritesUser()
            .map { entities ->
                entities.map { entity ->
                    when (entity.localAssetType) {
                        // Favorite movies are emitted with their watch position reset
                        LocalAssetType.MOVIE -> localAssetMapper.mapToDomainMovie(
                            entity,
                            cloudinaryUrl
                        ).copy(progressInSeconds = 0)

                        LocalAssetType.EPISODE -> localAssetMapper.mapToDomainEpisode(
                            entity,
                            cloudinaryUrl
                        )

                        LocalAssetType.SHOW -> localAssetMapper.mapToDomainShow(
                            entity,
                            cloudinaryUrl
                        )

                        LocalAssetType.CHANNEL -> localAssetMapper.mapToDomainChannel(
                            entity,
                            cloudinaryUrl
                        )
                    }
                }
            }
    }
    //endregion

    //region ------- Watched Content -------
    override fun observeWatchedMovie(movieId: String): Flow<Movie?> {
        return localAssetDao.observeWatchedMovieUser(movieId)
            .map { entity ->
                if (entity != null) {
                    // A missing row maps to a null movie rather than a default object.
                    localAssetMapper.mapToDomainMovie(entity, cloudinaryUrl)
                } else null
            }
    }

    override fun observeWatchedAssets(): Flow<List<MediaAsset>> {
        return localAssetDao.observeLatestWatchedItemsUser()
            .map { entities ->
                entities.sortedBy { it.order }.mapNotNull { entity ->
                    when (entity.localAssetType) {
                        LocalAssetType.MOVIE -> localAssetMapper.mapToDomainMovie(
                            entity,
                            cloudinaryUrl
                        )

                        LocalAssetType.EPISODE -> localAssetMapper.mapToDomainEpisode(
                            entity,
                            cloudinaryUrl
                        )

                        else -> null
                    }
                }

            }
    }

    override fun observeWatchedEpisodes(showId: String): Flow<List<Episode>> {
        return localAssetDao.observeWatchedEpisodesByShowUser(showId)
            .map { entities ->
                localAssetMapper.mapToDomainEpisodes(entities, cloudinaryUrl)
            }
    }

    /**
     * This is not part of ContentDao, so callers need the concrete class. position is stored as
     * progressInSeconds.
     */
    suspend fun updateWatchedProgress(asset: Asset, position: Int, duration: Long) {
        if (isLiveContent(asset)) return
        when (asset) {
            is Movie -> {
                // As in updateFavorite, an existing movie row keeps its other fields, including
                // isFavorite, and only duration and progress are replaced.
                val entity =
                    localAssetDao.getMovieUser(asset.id)
                        ?.copy(duration = duration, progressInSeconds = position)
                        ?: localAssetMapper.mapToLocalAssetUser(asset)
                            .copy(duration = duration, progressInSeconds = position)
                localAssetDao.insertOrUpdateUser(entity)
            }

            is Episode -> {
                // Episodes are built fresh from the domain episode without reading an existing row
                // first.
                val entity = localAssetMapper.mapToLocalAssetUser(asset).copy(
                    duration = duration,
                    progressInSeconds = position,
                )
                localAssetDao.insertOrUpdateUser(entity)
            }

            // Note: Showes and Trailers do not support the 'watchedProgress' action.
            else -> {}
        }
    }

    override suspend fun deleteUserData() {
        // The two deletes run in sequence, so if this call throws, recommendation data is left
        // untouched.
        localAssetDao.deleteAllUser()
        recommendationDao.deleteData()
    }
    //endregion

    //region ------- Base Content -------
    override fun getContentFromQuery(
        query: String,
        offset: Int,
        pageSize: Int,
    ): Flow<PagedResponseAssetCache?> = localAssetDao.getContentFromQuery(query, offset, pageSize)

    /**
     * A pass-through to the DAO, which decides how the page is keyed against the query, offset and
     * page size used by getContentFromQuery.
     */
    override suspend fun insertOrUpdateContentFromQuery(page: PagedResponseAssetCache) =
        localAssetDao.insertOrUpdateContentFromQuery(page)

    private fun isLiveContent(asset: Asset): Boolean {
        // The safe cast makes every non-Movie asset count as not live. For example, a Show yields
        // null from the cast and then false.
        return (asset as? Movie)?.isLive() ?: false
    }
    //endregion

    //region ------- Movie -------
    override fun getMovie(id: String): Flow<Movie?> = localAssetDao.getMovie(id)

    /**
     * The domain Movie is handed to the DAO as is, unlike favorites and progress, which go through
     * the mapper into user rows.
     */
    override suspend fun insertOrUpdateMovie(movie: Movie) = localAssetDao.addOrUpdateMovie(movie)
    //endregion

    //region --------Tv Shows----------
    override fun getRecommendations(recommendationId: String, language: String): Flow<List<RecommendationEntity>> =
        recommendationDao.getRecommendations(recommendationId, language).map { it.orEmpty() }

    /**
     * As with getRecommendations, a null emission from the DAO becomes an empty list, so
     * collectors never receive null.
     */
    override fun getAssetRecommendations(
        assetId: String,
        language: String,
    ): Flow<List<RecommendationEntity>> =
        recommendationDao.getAssetRecommendations(assetId, language).map { it.orEmpty() }

    /**
     * The list is passed whole to insertAll, and both recommendation reads filter it by id and
     * language.
     */
    override suspend fun insertRecommendations(recommendations: List<RecommendationEntity>) =
        recommendationDao.insertAll(recommendations)

    override fun getTvShow(id: String): Flow<Show?> = localAssetDao.getShow(id)

    override suspend fun insertOrUpdateTvShow(show: Show) = localAssetDao.addOrUpdateShow(show)
    //endregion

    //region ------- Trailer -------
    override fun getTrailer(id: String): Flow<Trailer?> = localAssetDao.getTrailer(id)

    override suspend fun insertOrUpdateTrailer(trailer: Trailer) =
        localAssetDao.addOrUpdateTrailer(trailer)
    //endregion

    //region ------- Episode -------
    override fun getEpisode(id: String): Flow<Episode?> = localAssetDao.getEpisode(id)

    override suspend fun insertOrUpdateEpisode(episode: Episode) =
        localAssetDao.addOrUpdateEpisode(episode)
    //endregion

    //region ------- Tv Season Episodes -------
    fun getTvSeason(id: String): Flow<Season?> = localAssetDao.getSeason(id)

    /**
     * This is not part of ContentDao and is reachable only through the concrete class, like
     * getTvSeason.
     */
    suspend fun insertOrUpdateTvSeason(season: Season) =
        localAssetDao.addOrUpdateSeason(season)

    /**
     * isReverse is forwarded unchanged, and the DAO uses it to choose the episode ordering within
     * the season.
     */
    fun getEpisodesBySeasonId(
        showId: String,
        seasonId: String,
        isReverse: Boolean,
    ) = localAssetDao.getEpisodesBySeasonId(showId, seasonId, isReverse)

    /**
     * The whole EpisodesBySeasonId value is written in one DAO call.
     */
    suspend fun insertOrUpdateEpisodes(episodesBySeasonId: EpisodesBySeasonId) =
        localAssetDao.insertOrUpdateEpisodes(episodesBySeasonId)
    //endregion
}
