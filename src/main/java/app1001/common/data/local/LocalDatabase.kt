package app1001.common.data.local

import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app1001.common.data.local.dao.LocalAssetDao
import app1001.common.data.local.dao.RecommendationDao

/**
 * The Room database for this app
 */
@TypeConverters(Converters::class)
public abstract class LocalDatabase : RoomDatabase() {

    /**
     * Registering Converters at database level makes these conversions available to every entity
     * and DAO in this database.
     */
    public abstract fun assetDao(): LocalAssetDao

    public abstract fun recommendationDao(): RecommendationDao

}
