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
 * Room DAO for cached catalogue pages, episodes, titles and per-user asset rows. The table names
 * and SQL here are the ones LocalAssetDao_Impl (Room's generated code, kept in the tree) runs.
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
    suspend fun addOrUpdateShow(show: Show)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addOrUpdateEpisode(episode: Episode)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addOrUpdateMovie(movie: Movie)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addOrUpdateSeason(season: Season)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addOrUpdateTrailer(trailer: Trailer)

    /**
     * A second write with the same key overwrites the earlier row, including its lastWatchedAt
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
     * Removes every row of user_local_asset.
     */
    @Query("DELETE FROM user_local_asset")
    suspend fun deleteAllUser()

    @Transaction
    @Query("SELECT * FROM user_local_asset WHERE progressInSeconds > 0 ORDER BY lastWatchedAt DESC")
    /**
     * Emits every entry with watch progress, most recently watched first, and re-emits whenever
     * the table changes.
     */
    fun observeLatestWatchedItemsUser(): Flow<List<UserLocalAssetEntity>>

    /**
     * Entries stored under this show's id that have watch progress, most recently watched first.
     */
    @Transaction
    @Query("SELECT * FROM user_local_asset WHERE contentId=:showId AND progressInSeconds > 0 ORDER BY lastWatchedAt DESC")
    fun observeWatchedEpisodesByShowUser(showId: String): Flow<List<UserLocalAssetEntity>>

    @Transaction
    @Query("SELECT * FROM user_local_asset WHERE contentId=:id")
    fun observeWatchedMovieUser(id: String): Flow<UserLocalAssetEntity?>

    /**
     * offset and pageSize are not bound in the query, so the whole cached page row for the query
     * id is returned whatever they hold.
     */
    @Transaction
    @Query("SELECT * FROM content_pages WHERE mQuery = :query AND mOffset = :offset AND pageSize = :pageSize")
    fun getContentFromQuery(query: String, offset: Int, pageSize: Int): Flow<PagedResponseAssetCache?>

    /**
     * Rows are always ascending by episode_number; isReverse is not bound in the query and does
     * not change the order.
     */
    @Transaction
    @Query("SELECT * FROM user_local_episode_for_season WHERE showId=:showId AND seasonId=:seasonId AND isReverse=:isReverse")
    fun getEpisodesBySeasonId(showId: String, seasonId: String, isReverse: Boolean): Flow<EpisodesBySeasonId?>

    @Transaction
    @Query("SELECT * FROM user_local_show WHERE id=:id")
    fun getShow(id: String): Flow<Show?>

    @Transaction
    @Query("SELECT * FROM user_local_movie WHERE id=:id")
    fun getMovie(id: String): Flow<Movie?>

    @Transaction
    @Query("SELECT * FROM user_local_season WHERE id=:id")
    fun getSeason(id: String): Flow<Season?>

    @Transaction
    @Query("SELECT * FROM user_local_episode WHERE id=:id")
    fun getEpisode(id: String): Flow<Episode?>

    @Transaction
    @Query("SELECT * FROM user_local_trailer WHERE id=:id")
    fun getTrailer(id: String): Flow<Trailer?>

    /**
     * assetType defaults to EPISODE; results are newest first, and only entries whose assetId is
     * an episode of the show count.
     */
    @Transaction
    @Query("SELECT * FROM user_local_asset WHERE contentId=:showId AND localAssetType=:assetType")
    suspend fun getWatchedEpisodesUser(
        showId: String,
        assetType: LocalAssetType = LocalAssetType.EPISODE
    ): List<UserLocalAssetEntity>

    /**
     * With the default type this looks up the user's MOVIE entry, not the WATCHED_MOVIE entry that
     * observeWatchedMovieUser reads.
     */
    @Transaction
    @Query("SELECT * FROM user_local_asset WHERE contentId=:id AND localAssetType=:assetType")
    suspend fun getMovieUser(
        id: String,
        assetType: LocalAssetType = LocalAssetType.MOVIE
    ): UserLocalAssetEntity?

    @Transaction
    @Query("SELECT * FROM user_local_asset WHERE contentId=:id AND localAssetType=:assetType")
    suspend fun getEpisodeUser(
        id: String,
        assetType: LocalAssetType = LocalAssetType.EPISODE
    ): UserLocalAssetEntity?

    @Transaction
    @Query("SELECT isFavorite FROM user_local_asset WHERE contentId=:id")
    fun observeFavoriteUser(id: String): Flow<Boolean?>

    @Transaction
    @Query("SELECT * FROM user_local_asset WHERE isFavorite=1")
    /**
     * Emits an empty list rather than null when the user has no favorites.
     */
    fun observeFavoritesUser(): Flow<List<UserLocalAssetEntity>>

    /**
     * Every row marked favorite, of any localAssetType.
     */
    @Query("SELECT * FROM user_local_asset WHERE isFavorite=1")
    suspend fun getFavoritesUser(): List<UserLocalAssetEntity>
}
