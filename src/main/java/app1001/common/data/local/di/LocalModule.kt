/*
 * Wires local Room storage into the Hilt singleton graph. It builds one database named by
 * DATABASE_NAME and registers migrations for schema versions 7 through 11. It hands out the DAOs
 * from that shared instance. It also binds the local data-source implementations to the interfaces
 * the rest of the app injects. Room runs the registered migrations one after another from the
 * stored version, so a version-8 file goes 8→9, then 9→10, then 10→11.
 */
package app1001.common.data.local.di

import datasource.ContentDao
import datasource.AuthTokenManager2
import datasource.AnalyticsDataSourceHelper
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import android.content.Context
import app1001.common.data.local.LocalDatabase
import app1001.common.data.local.dao.LocalAssetDao
import app1001.common.data.local.dao.RecommendationDao
import app1001.common.data.local.datasource.LocalAnalyticsDataSourceHelperImpl
import app1001.common.data.local.datasource.LocalDataSourceImpl
import app1001.common.data.local.datasource.LocalUserAuthDataSourceImpl
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class LocalModule {
    companion object {
        /**
         * Singleton scope means every DAO provider below draws from this one database object, so
         * all readers and writers share one connection pool and schema.
         */
        @Provides
        @Singleton
        fun provideLocalDatabase(@ApplicationContext context: Context): LocalDatabase =
            Room
                .databaseBuilder(
                    context,
                    LocalDatabase::class.java,
                    DATABASE_NAME
                )
                .addMigrations(
                    MIGRATION_7_8,
                    MIGRATION_8_9,
                    MIGRATION_9_10,
                    MIGRATION_10_11
                ).build()


        /**
         * Not scoped, so each injection calls assetDao() again, but always on the singleton
         * database.
         */
        @Provides
        fun provideLocalAssetDao(db: LocalDatabase): LocalAssetDao = db.assetDao()

        @Provides
        fun provideRecommendationDao(db: LocalDatabase): RecommendationDao = db.recommendationDao()

        private const val DATABASE_NAME = "local_asset"

        /**
         * Adds cue_points to both asset tables; the '[]' default lets existing rows satisfy NOT
         * NULL without a data pass.
         */
        private val MIGRATION_7_8 =
            object : Migration(7, 8) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    database.execSQL("ALTER TABLE user_local_asset ADD COLUMN cue_points TEXT NOT NULL DEFAULT '[]'")
                    database.execSQL("ALTER TABLE anon_local_asset ADD COLUMN cue_points TEXT NOT NULL DEFAULT '[]'")
                }
            }

        private val MIGRATION_8_9 =
            object : Migration(8, 9) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    // SQLite before 3.35 rejects DROP COLUMN; the entity's table is then rebuilt
                    // without cue_points, as Room's schema check needs (anon_local_asset is no
                    // longer an entity).
                    try {
                        database.execSQL("ALTER TABLE user_local_asset DROP COLUMN cue_points")
                        database.execSQL("ALTER TABLE anon_local_asset DROP COLUMN cue_points")
                    } catch (e: Throwable) {
                        // Reads the stored CREATE TABLE text so the rebuilt table keeps every
                        // other column definition and constraint as-is.
                        val create = database.query("SELECT sql FROM sqlite_master WHERE name = ?", arrayOf("user_local_asset"))
                            .use { it.moveToFirst(); it.getString(0) }
                        val columns = database.query("PRAGMA table_info(user_local_asset)").use { c ->
                            generateSequence { if (c.moveToNext()) c.getString(1) else null }.filter { it != "cue_points" }.joinToString { "`$it`" }
                        }
                        // The clause is removed only when the stored text matches this exact
                        // string. replaceFirst renames just the first occurrence, the table name
                        // after CREATE TABLE.
                        database.execSQL(
                            create.replace(", cue_points TEXT NOT NULL DEFAULT '[]'", "").replaceFirst("user_local_asset", "user_local_asset_new")
                        )
                        // Copy the rows, drop the old table, then rename the copy, in that order,
                        // so the table keeps its name and its data.
                        database.execSQL("INSERT INTO user_local_asset_new ($columns) SELECT $columns FROM user_local_asset")
                        database.execSQL("DROP TABLE user_local_asset")
                        database.execSQL("ALTER TABLE user_local_asset_new RENAME TO user_local_asset")
                    }
                }
            }

        private val MIGRATION_9_10 =
            object : Migration(9, 10) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    try {
                        // The flag is stored as TEXT with default 'false'. Both statements share
                        // one try, so if the first throws, the anon_local_asset column is never
                        // added.
                        database.execSQL("ALTER TABLE user_local_asset ADD COLUMN 'is_premium' TEXT NOT NULL DEFAULT 'false'")
                        database.execSQL("ALTER TABLE anon_local_asset ADD COLUMN 'is_premium' TEXT NOT NULL DEFAULT 'false'")
                    } catch (e: Throwable) {
                        // Failures are ignored
                    }
                }
            }

        private val MIGRATION_10_11 =
            object : Migration(10, 11) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    try {
                        // Existing rows get an empty string for genres; as in 9→10, a failure on
                        // the first table skips the second.
                        database.execSQL("ALTER TABLE user_local_asset ADD COLUMN 'genres' TEXT NOT NULL DEFAULT ''")
                        database.execSQL("ALTER TABLE anon_local_asset ADD COLUMN 'genres' TEXT NOT NULL DEFAULT ''")
                    } catch (e: Throwable) {
                        // Failures are ignored
                    }
                }
            }
    }

    @Binds
    @Singleton
    abstract fun bindLocalDataSource(localDataSource: LocalDataSourceImpl): ContentDao

    @Binds
    @Singleton
    abstract fun bindLocalUserAccountDataSource(localUserAccountDataSource: LocalUserAuthDataSourceImpl): AuthTokenManager2

    @Binds
    @Singleton
    abstract fun bindLocalAnalyticsDataSourceHelper(localUserAccountDataSource: LocalAnalyticsDataSourceHelperImpl): AnalyticsDataSourceHelper
}
