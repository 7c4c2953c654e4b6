/*
 * Declares the app's Room database: it lists the entity tables, registers Converters for their
 * non-primitive columns and exposes two DAOs. Room generates the implementation of this abstract
 * class.
 */
package app1001.common.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app1001.common.data.local.dao.LocalAssetDao
import app1001.common.data.local.dao.RecommendationDao
import app1001.common.data.local.model.UserLocalAssetEntity
import app1001.common.domain.model.Episode
import app1001.common.domain.model.Movie
import app1001.common.domain.model.RecommendationEntity
import app1001.common.domain.model.Season
import app1001.common.domain.model.Show
import app1001.common.domain.model.Trailer
import cacheModel.EpisodesBySeasonId
import cacheModel.PagedResponseAssetCache

/**
 * The Room database for this app
 */
@Database(
    entities = [
        UserLocalAssetEntity::class, Movie::class, Episode::class, Show::class, Season::class,
        Trailer::class, PagedResponseAssetCache::class, EpisodesBySeasonId::class, RecommendationEntity::class,
    ],
    version = 11,
    exportSchema = false,
)
/**
 * Room uses these converters for any entity column whose type matches a converter's parameter or
 * return type.
 */
@TypeConverters(Converters::class)
public abstract class LocalDatabase : RoomDatabase() {

    /**
     * Gives access to the queries on the user and cached asset tables.
     */
    public abstract fun assetDao(): LocalAssetDao

    /**
     * Gives access to the queries on the recommendation table.
     */
    public abstract fun recommendationDao(): RecommendationDao

}
