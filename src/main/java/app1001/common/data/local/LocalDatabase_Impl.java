/*
 * Builds and opens the SQLite store behind LocalDatabase. When the file is new, it creates nine
 * data tables and Room's master row. On every open, it hands the connection to the base class and
 * starts change tracking. It also creates one instance of each DAO on first use. The invalidation
 * tracker watches the same nine table names that are created, dropped and cleared, so DAO query
 * observers hear about changes to any of them. Schema version 11 declares no auto-migrations, so
 * moving from another version depends on whatever migrations or fallback the database builder is
 * given.
 */
package app1001.common.data.local;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app1001.common.data.local.dao.LocalAssetDao;
import app1001.common.data.local.dao.LocalAssetDao_Impl;
import app1001.common.data.local.dao.RecommendationDao;
import app1001.common.data.local.dao.RecommendationDao_Impl;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What Room's annotation processor generates for {@link LocalDatabase}: the schema (the tables
 * and columns LocalAssetDao_Impl and RecommendationDao_Impl read and write), the invalidation
 * tracker and the DAOs. Room.databaseBuilder finds this class by name.
 */
public final class LocalDatabase_Impl extends LocalDatabase {
    /**
     * Written into room_master_table when the tables are created, and passed to RoomOpenHelper as
     * both the current and the legacy identity. Room compares it with the stored value when it
     * opens an existing file.
     */
    private static final String IDENTITY_HASH = "app1001-local-asset-11";

    /**
     * Volatile, so the unlocked read in assetDao sees either null or a fully built DAO, never a
     * half-constructed one.
     */
    private volatile LocalAssetDao _localAssetDao;

    /**
     * Follows the same lazy, volatile pattern as _localAssetDao; used by recommendationDao.
     */
    private volatile RecommendationDao _recommendationDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // 11 is the schema version. Room compares it with the version stored in the file to decide
        // whether to create, migrate or simply open.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(11) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // The composite key lets the same contentId be stored once for each
                // localAssetType.
                db.execSQL("CREATE TABLE IF NOT EXISTS `user_local_asset` (`contentId` TEXT, `order` INTEGER NOT NULL, `assetTypeExternal` TEXT, `assetTypeInternal` TEXT, `description` TEXT, `duration` INTEGER NOT NULL, `episodeNumber` INTEGER NOT NULL, `imageBanner` TEXT, `imageLandscape` TEXT, `imagePortrait` TEXT, `progressInSeconds` INTEGER NOT NULL, `ratingMpaa` TEXT, `referenceId` TEXT, `requiredPackage` INTEGER NOT NULL, `seasonNumber` INTEGER NOT NULL, `title` TEXT, `isFavorite` INTEGER NOT NULL, `lastWatchedAt` INTEGER NOT NULL, `localAssetType` TEXT NOT NULL, PRIMARY KEY(`contentId`, `localAssetType`))");
                // Columns such as images, genres and hlsStreamingDetails hold whole objects as
                // TEXT. Room can store them only through type converters, which is why
                // getRequiredTypeConverters lists converters for each DAO.
                db.execSQL("CREATE TABLE IF NOT EXISTS `user_local_movie` (`id` TEXT, `title` TEXT, `description` TEXT, `images` TEXT, `directors` TEXT, `country` TEXT, `producers` TEXT, `provider` TEXT, `casts` TEXT, `genres` TEXT, `parentalRatings` TEXT, `publishDate` INTEGER NOT NULL, `publishDateRaw` TEXT, `media` TEXT, `duration` INTEGER NOT NULL, `progressInSeconds` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `downloadProgress` REAL NOT NULL, `state` TEXT NOT NULL, `downloadBytes` INTEGER NOT NULL, `downloadPath` TEXT, `cuePoints` TEXT, `premiumContentType` TEXT, `externalUrl` TEXT, `isExternalSource` INTEGER, `isFamilySafe` INTEGER NOT NULL, `requiredConsentCode` TEXT, `externalId` TEXT, `reverseOrder` INTEGER NOT NULL, `liveStatus` TEXT NOT NULL, `hlsStreamingDetails` TEXT, `mpegStreamingDetails` TEXT, `drmDisabled` INTEGER NOT NULL, `assetType` TEXT NOT NULL, `containerId` TEXT, `trailer` TEXT, `isLive` INTEGER NOT NULL, `isComingSoonContent` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Adds show and season links and lastWatchedAt to the movie-style columns, and is
                // keyed by id alone.
                db.execSQL("CREATE TABLE IF NOT EXISTS `user_local_episode` (`id` TEXT, `title` TEXT, `description` TEXT, `images` TEXT, `directors` TEXT, `country` TEXT, `producers` TEXT, `provider` TEXT, `casts` TEXT, `genres` TEXT, `parentalRatings` TEXT, `publishDate` INTEGER NOT NULL, `publishDateRaw` TEXT, `media` TEXT, `duration` INTEGER NOT NULL, `progressInSeconds` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `downloadProgress` REAL NOT NULL, `state` TEXT NOT NULL, `downloadBytes` INTEGER NOT NULL, `downloadPath` TEXT, `cuePoints` TEXT, `premiumContentType` TEXT, `externalUrl` TEXT, `isExternalSource` INTEGER, `isFamilySafe` INTEGER NOT NULL, `requiredConsentCode` TEXT, `externalId` TEXT, `reverseOrder` INTEGER NOT NULL, `liveStatus` TEXT NOT NULL, `containerId` TEXT, `hlsStreamingDetails` TEXT, `mpegStreamingDetails` TEXT, `drmDisabled` INTEGER NOT NULL, `assetType` TEXT NOT NULL, `showId` TEXT, `showTitle` TEXT, `seasonNumber` INTEGER NOT NULL, `seasonId` TEXT, `episodeNumber` INTEGER NOT NULL, `lastWatchedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `user_local_show` (`id` TEXT, `title` TEXT, `description` TEXT, `images` TEXT, `directors` TEXT, `country` TEXT, `producers` TEXT, `provider` TEXT, `casts` TEXT, `genres` TEXT, `publishDate` INTEGER NOT NULL, `publishDateRaw` TEXT, `isFavorite` INTEGER NOT NULL, `parentalRatings` TEXT, `media` TEXT, `duration` INTEGER NOT NULL, `progressInSeconds` INTEGER NOT NULL, `downloadProgress` REAL NOT NULL, `state` TEXT NOT NULL, `downloadBytes` INTEGER NOT NULL, `downloadPath` TEXT, `cuePoints` TEXT, `premiumContentType` TEXT, `externalUrl` TEXT, `isExternalSource` INTEGER, `isFamilySafe` INTEGER NOT NULL, `requiredConsentCode` TEXT, `externalId` TEXT, `reverseOrder` INTEGER NOT NULL, `liveStatus` TEXT NOT NULL, `containerId` TEXT, `hlsStreamingDetails` TEXT, `mpegStreamingDetails` TEXT, `drmDisabled` INTEGER NOT NULL, `assetType` TEXT NOT NULL, `subtype` TEXT NOT NULL, `trailer` TEXT, `isComingSoonContent` INTEGER NOT NULL, `seasonCount` INTEGER NOT NULL, `seasons` TEXT, PRIMARY KEY(`id`))");
                // Matches the Season fields column for column, in declaration order.
                // isExternalSource is the only nullable INTEGER because the field is Boolean?; the
                // other booleans are NOT NULL 0 or 1 values. A row holds its whole episodes list
                // as one TEXT value.
                db.execSQL("CREATE TABLE IF NOT EXISTS `user_local_season` (`id` TEXT, `title` TEXT, `description` TEXT, `images` TEXT, `isFavorite` INTEGER NOT NULL, `cuePoints` TEXT, `premiumContentType` TEXT, `externalUrl` TEXT, `isExternalSource` INTEGER, `isFamilySafe` INTEGER NOT NULL, `requiredConsentCode` TEXT, `reverseOrder` INTEGER NOT NULL, `liveStatus` TEXT NOT NULL, `containerId` TEXT, `assetType` TEXT NOT NULL, `seasonNumber` INTEGER NOT NULL, `showId` TEXT, `episodes` TEXT, `episodeCount` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Matches the Trailer fields; trailerId is nullable TEXT because it defaults to
                // null there.
                db.execSQL("CREATE TABLE IF NOT EXISTS `user_local_trailer` (`id` TEXT, `title` TEXT, `description` TEXT, `images` TEXT, `directors` TEXT, `country` TEXT, `producers` TEXT, `provider` TEXT, `casts` TEXT, `genres` TEXT, `parentalRatings` TEXT, `publishDate` INTEGER NOT NULL, `publishDateRaw` TEXT, `media` TEXT, `duration` INTEGER NOT NULL, `progressInSeconds` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `downloadProgress` REAL NOT NULL, `state` TEXT NOT NULL, `downloadBytes` INTEGER NOT NULL, `downloadPath` TEXT, `cuePoints` TEXT, `premiumContentType` TEXT, `externalUrl` TEXT, `isExternalSource` INTEGER, `isFamilySafe` INTEGER NOT NULL, `requiredConsentCode` TEXT, `externalId` TEXT, `containerId` TEXT, `reverseOrder` INTEGER NOT NULL, `liveStatus` TEXT NOT NULL, `hlsStreamingDetails` TEXT, `mpegStreamingDetails` TEXT, `drmDisabled` INTEGER NOT NULL, `assetType` TEXT NOT NULL, `trailerId` TEXT, PRIMARY KEY(`id`))");
                // Each page of a query is its own row. With pageSize 20, offsets 0 and 20 of the
                // same mQuery are separate keys, and a different pageSize never overwrites them.
                db.execSQL("CREATE TABLE IF NOT EXISTS `content_pages` (`mQuery` TEXT, `items` TEXT, `mOffset` INTEGER NOT NULL, `pageSize` INTEGER NOT NULL, `hasMorePage` INTEGER NOT NULL, PRIMARY KEY(`mQuery`, `mOffset`, `pageSize`))");
                // isReverse is part of the key, so a season's episode list can be held in both
                // orders at once.
                db.execSQL("CREATE TABLE IF NOT EXISTS `user_local_episode_for_season` (`showId` TEXT, `seasonId` TEXT, `isReverse` INTEGER NOT NULL, `episodes` TEXT, PRIMARY KEY(`showId`, `seasonId`, `isReverse`))");
                // The four-part key lets one asset id appear in several recommendation lists and
                // languages without rows replacing each other.
                db.execSQL("CREATE TABLE IF NOT EXISTS `user_local_recommendations` (`id` TEXT, `title` TEXT, `description` TEXT, `images` TEXT, `isFavorite` INTEGER NOT NULL, `cuePoints` TEXT, `premiumContentType` TEXT, `externalUrl` TEXT, `isExternalSource` INTEGER, `isFamilySafe` INTEGER NOT NULL, `requiredConsentCode` TEXT, `containerId` TEXT, `reverseOrder` INTEGER NOT NULL, `liveStatus` TEXT NOT NULL, `assetType` TEXT NOT NULL, `language` TEXT, `recommendationId` TEXT, `assetId` TEXT, PRIMARY KEY(`recommendationId`, `assetId`, `id`, `language`))");
                // Room's bookkeeping table: unlike the data tables, it is never dropped, cleared
                // or tracked here.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row, so running createAllTables again rewrites
                // the identity instead of adding a second row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Drops only the data tables, leaving room_master_table in place; createAllTables
                // has to run afterwards to rebuild them.
                db.execSQL("DROP TABLE IF EXISTS `user_local_asset`");
                db.execSQL("DROP TABLE IF EXISTS `user_local_movie`");
                db.execSQL("DROP TABLE IF EXISTS `user_local_episode`");
                db.execSQL("DROP TABLE IF EXISTS `user_local_show`");
                db.execSQL("DROP TABLE IF EXISTS `user_local_season`");
                db.execSQL("DROP TABLE IF EXISTS `user_local_trailer`");
                db.execSQL("DROP TABLE IF EXISTS `content_pages`");
                db.execSQL("DROP TABLE IF EXISTS `user_local_episode_for_season`");
                db.execSQL("DROP TABLE IF EXISTS `user_local_recommendations`");
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // Gives the base class the open connection, then sets up the tracker's temporary
                // bookkeeping on that same connection.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
                // Removes Room's full-text sync triggers before migration steps alter tables; this
                // schema itself creates no FTS table.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        // The builder's factory creates the real helper; the callback above runs only when that
        // helper opens the file.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so both maps are empty and every tracked
        // name is a plain table.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // These names must match the created tables exactly; a table left out here could change
        // without notifying query observers.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_local_asset", "user_local_movie", "user_local_episode", "user_local_show", "user_local_season", "user_local_trailer", "content_pages", "user_local_episode_for_season", "user_local_recommendations");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries, because the
        // deletes and VACUUM block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All nine deletes commit together, or none of them do if one throws.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `user_local_asset`");
            _db.execSQL("DELETE FROM `user_local_movie`");
            _db.execSQL("DELETE FROM `user_local_episode`");
            _db.execSQL("DELETE FROM `user_local_show`");
            _db.execSQL("DELETE FROM `user_local_season`");
            _db.execSQL("DELETE FROM `user_local_trailer`");
            _db.execSQL("DELETE FROM `content_pages`");
            _db.execSQL("DELETE FROM `user_local_episode_for_season`");
            _db.execSQL("DELETE FROM `user_local_recommendations`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction ends, so the write-ahead log is copied back into the main
            // file before it is compacted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. If this call was nested in a caller's
            // transaction, endTransaction leaves that transaction open and the vacuum is skipped.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its generated class needs. When the
        // database is built, Room checks that the builder supplied each of them and fails if one
        // is missing.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(LocalAssetDao.class, LocalAssetDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(RecommendationDao.class, RecommendationDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Empty, like the spec set above, so Room adds nothing to the migrations the builder was
        // given.
        return new ArrayList<Migration>();
    }

    @Override
    public LocalAssetDao assetDao() {
        // Fast path without locking once the DAO exists.
        if (_localAssetDao != null) {
            return _localAssetDao;
        }
        synchronized (this) {
            // Checked again under the lock, so two threads that both pass the first check still
            // build only one DAO.
            if (_localAssetDao == null) {
                _localAssetDao = new LocalAssetDao_Impl(this);
            }
            return _localAssetDao;
        }
    }

    @Override
    public RecommendationDao recommendationDao() {
        if (_recommendationDao != null) {
            return _recommendationDao;
        }
        synchronized (this) {
            // Uses the same double-checked creation as assetDao, guarded by the same lock on this
            // database.
            if (_recommendationDao == null) {
                _recommendationDao = new RecommendationDao_Impl(this);
            }
            return _recommendationDao;
        }
    }
}
