package app1001.common.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import cacheModel.EpisodesBySeasonId
import cacheModel.PagedResponseAssetCache

import app1001.common.data.local.model.LocalAssetType
import app1001.common.data.local.model.UserLocalAssetEntity
import app1001.common.domain.model.Episode
import app1001.common.domain.model.Movie
import app1001.common.domain.model.Season
import app1001.common.domain.model.Show
import app1001.common.domain.model.Trailer

import kotlinx.coroutines.flow.Flow

/**
 * Room DAO for cached catalogue pages, episodes, titles and per-user asset rows. Every
 * user_local_assets read filters on userId IS NOT NULL, so rows without a user never surface here.
 */
@Dao
interface LocalAssetDao {

    // --- Write Operations ---
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateContentFromQuery(page: PagedResponseAssetCache)

    /**
     * REPLACE means a row with the same primary key is deleted and reinserted, not merged, so any
     * column missing from the new object is lost.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateEpisodes(episodesBySeasonId: EpisodesBySeasonId)

    /**
     * Returns the rowid Room reports for the inserted row, which REPLACE assigns anew when it
     * overwrites.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addOrUpdateShow(show: Show): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addOrUpdateEpisode(episode: Episode): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addOrUpdateMovie(movie: Movie): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addOrUpdateSeason(season: Season): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addOrUpdateTrailer(trailer: Trailer): Long

    /**
     * A second write with the same key overwrites the earlier row, including its lastUpdated
     * value.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateUser(localAsset: UserLocalAssetEntity)

    /**
     * The whole list goes through one call; duplicate keys within the list leave only the last
     * one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateListUser(localAssetList: List<UserLocalAssetEntity>)
    
    /**
     * Removes only rows that have a userId; rows with a null userId stay in the table.
     */
    @Query("DELETE FROM user_local_assets WHERE userId IS NOT NULL")
    suspend fun deleteAllUser()

    @Transaction
    @Query("SELECT * FROM user_local_assets " +
            "WHERE localAssetType IN ('CW_SHOW', 'WATCHED_MOVIE') " +
            "AND userId IS NOT NULL " + // Only return items for logged-in users
            "ORDER BY lastUpdated DESC LIMIT 1")
    /**
     * Emits the single most recently updated show or movie entry, or null when none exists, and
     * re-emits whenever the table changes.
     */
    fun observeLatestWatchedItemsUser(): Flow<UserLocalAssetEntity?>

    /**
     * Matches a continue-watching entry whose assetId is an episode of this show, so a show with
     * no cached episodes never matches. Without ORDER BY, which entry LIMIT 1 picks is not
     * defined.
     */
    @Transaction
    @Query("SELECT * FROM user_local_assets " +
            "WHERE localAssetType = 'CW_SHOW' " +
            "AND EXISTS (SELECT 1 FROM episodes WHERE show_showId = :showId AND episode_assetId = user_local_assets.assetId) " +
            "AND user_local_assets.userId IS NOT NULL " +
            "LIMIT 1")
    fun observeWatchedEpisodesByShowUser(showId: String): Flow<UserLocalAssetEntity?>

    @Transaction
    @Query("SELECT * FROM user_local_assets " +
            "WHERE assetId = :id " +
            "AND localAssetType = 'WATCHED_MOVIE' " +
            "AND userId IS NOT NULL " + // Only return items for logged-in users
            "LIMIT 1")
    fun observeWatchedMovieUser(id: String): Flow<UserLocalAssetEntity?>

    /**
     * offset and pageSize are not bound in the query, so the whole cached page row for the query
     * id is returned whatever they hold.
     */
    @Transaction
    @Query("SELECT * FROM assets_cache_map WHERE queryId = :query LIMIT 1")
    fun getContentFromQuery(query: String, offset: Int, pageSize: Int): Flow<PagedResponseAssetCache?>

    /**
     * Rows are always ascending by episode_number; isReverse is not bound in the query and does
     * not change the order.
     */
    @Transaction
    @Query("SELECT * FROM episodes WHERE show_showId = :showId AND season_assetId = :seasonId ORDER BY episode_number")
    fun getEpisodesBySeasonId(showId: String, seasonId: String, isReverse: Boolean): Flow<EpisodesBySeasonId?>

    @Transaction
    @Query("SELECT * FROM shows WHERE show_id = :id LIMIT 1")
    fun getShow(id: String): Flow<Show?>

    @Transaction
    @Query("SELECT * FROM movies WHERE movie_id = :id LIMIT 1")
    fun getMovie(id: String): Flow<Movie?>

    @Transaction
    @Query("SELECT * FROM seasons WHERE season_id = :id LIMIT 1")
    fun getSeason(id: String): Flow<Season?>

    @Transaction
    @Query("SELECT * FROM episodes WHERE episode_id = :id LIMIT 1")
    fun getEpisode(id: String): Flow<Episode?>

    @Transaction
    @Query("SELECT * FROM trailers WHERE trailer_id = :id LIMIT 1")
    fun getTrailer(id: String): Flow<Trailer?>

    /**
     * assetType defaults to EPISODE; results are newest first, and only entries whose assetId is
     * an episode of the show count.
     */
    @Transaction
    @Query("SELECT * FROM user_local_assets " +
            "WHERE localAssetType = :assetType " +
            "AND userId IS NOT NULL " + // Only return items for logged-in users
            "AND EXISTS (SELECT 1 FROM episodes WHERE show_showId = :showId AND episode_assetId = user_local_assets.assetId) " +
            "ORDER BY lastUpdated DESC")
    suspend fun getWatchedEpisodesUser(
        showId: String,
        assetType: LocalAssetType = LocalAssetType.EPISODE
    ): List<UserLocalAssetEntity>

    /**
     * With the default type this looks up the user's MOVIE entry, not the WATCHED_MOVIE entry that
     * observeWatchedMovieUser reads.
     */
    @Transaction
    @Query("SELECT * FROM user_local_assets " +
            "WHERE assetId = :id " +
            "AND localAssetType = :assetType " +
            "AND userId IS NOT NULL " + // Only return items for logged-in users
            "LIMIT 1")
    suspend fun getMovieUser(
        id: String,
        assetType: LocalAssetType = LocalAssetType.MOVIE
    ): UserLocalAssetEntity?

    @Transaction
    @Query("SELECT * FROM user_local_assets " +
            "WHERE assetId = :id " +
            "AND localAssetType = :assetType " +
            "AND userId IS NOT NULL " + // Only return items for logged-in users
            "LIMIT 1")
    suspend fun getEpisodeUser(
        id: String,
        assetType: LocalAssetType = LocalAssetType.EPISODE
    ): UserLocalAssetEntity?

    @Transaction
    @Query("SELECT * FROM user_local_assets " +
            "WHERE assetId = :id " +
            "AND localAssetType = 'MY_LIST' " +
            "AND userId IS NOT NULL " + // Only return items for logged-in users
            "LIMIT 1")
    fun observeFavoriteUser(id: String): Flow<UserLocalAssetEntity?>

    @Transaction
    @Query("SELECT * FROM user_local_assets " +
            "WHERE localAssetType = 'MY_LIST' " +
            "AND userId IS NOT NULL " + // Only return items for logged-in users
            "ORDER BY lastUpdated DESC")
    /**
     * Newest first; emits an empty list rather than null when the user has no list items.
     */
    fun observeFavoritesUser(): Flow<List<UserLocalAssetEntity>>

    /**
     * Despite the name, this returns every user row of every localAssetType, not just MY_LIST
     * items.
     */
    @Query("SELECT * FROM user_local_assets WHERE userId IS NOT NULL ORDER BY lastUpdated DESC")
    suspend fun getFavoritesUser(): List<UserLocalAssetEntity>
}
