/*
 * Caches recommendation rows in Room and reads them back as observable lists filtered by language,
 * either by the asset they belong to or by recommendation id. Inserts replace conflicting rows,
 * and deleteData empties the whole table.
 */
package app1001.common.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import app1001.common.domain.model.RecommendationEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface RecommendationDao {
    // --- Basic Operations ---
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(recommendations: List<RecommendationEntity>)

    /**
     * The flow emits again whenever the table changes, so a later insertAll reaches collectors
     * that are already running.
     */
    @Query("SELECT * FROM user_local_recommendations WHERE assetId = :assetId AND language = :language")
    fun getAssetRecommendations(assetId: String, language: String): Flow<List<RecommendationEntity>?>

    @Query("SELECT * FROM user_local_recommendations WHERE recommendationId = :recommendationId AND language = :language")
    fun getRecommendations(recommendationId: String, language: String): Flow<List<RecommendationEntity>?>

    // --- Clear Data ---
    @Query("DELETE FROM user_local_recommendations")
    suspend fun deleteData()
}
