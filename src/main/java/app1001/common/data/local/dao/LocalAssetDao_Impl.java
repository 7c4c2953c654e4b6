/*
 * Stores and reads back a user's locally cached catalogue items in an Android Room database:
 * movies, episodes, shows, seasons, trailers, cached result pages, per-season episode lists, and a
 * flat per-user table of watch progress and favourites. Writes go through one insertion adapter
 * per table, built once in the constructor. Each adapter binds an entity's fields to the numbered
 * placeholders of an INSERT OR REPLACE statement, turning lists and nested objects into text
 * through Converters and enums into their constant names through the private switch helpers. Reads
 * either run once inside a suspend call through CoroutinesRoom.execute, or return a Flow from
 * CoroutinesRoom.createFlow that runs the query again whenever its named table changes. Every
 * write and every read opens a Sentry child span when a parent span is active, and finishes it in
 * a finally block.
 */
package app1001.common.data.local.dao;

import cacheModel.EpisodesBySeasonId;
import cacheModel.PagedResponseAssetCache;

import kotlin.Unit;

import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app1001.common.data.local.Converters;
import app1001.common.data.local.model.LocalAssetType;
import app1001.common.data.local.model.UserLocalAssetEntity;
import app1001.common.domain.model.Asset;
import app1001.common.domain.model.AssetType;
import app1001.common.domain.model.CuePoint;
import app1001.common.domain.model.Episode;
import app1001.common.domain.model.Genre;
import app1001.common.domain.model.Image;
import app1001.common.domain.model.LiveStatus;
import app1001.common.domain.model.Movie;
import app1001.common.domain.model.MpegStreamDetails;
import app1001.common.domain.model.ParentalRating;
import app1001.common.domain.model.Season;
import app1001.common.domain.model.Show;
import app1001.common.domain.model.ShowSubType;
import app1001.common.domain.model.StreamDetails;
import app1001.common.domain.model.Trailer;
import app1001.common.domain.model.download.DownloadState;
import app1001.common.domain.model.subscription.PremiumContentType;

import androidx.room.util.CursorUtil;
import kotlin.coroutines.Continuation;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class LocalAssetDao_Impl implements LocalAssetDao {
    /**
     * Database that every adapter, shared statement and query runs against. Each write method also
     * begins, marks and ends its transaction directly on this object, so all writes here share its
     * transaction machinery.
     */
    private final RoomDatabase __db;
    /**
     * Upserts one user_local_episode row per Episode. Only addOrUpdateEpisode uses it, and it
     * always runs inside that method's transaction.
     */
    private final EntityInsertionAdapter __insertionAdapterOfEpisode;
    /**
     * Upserts one user_local_episode_for_season row, holding a serialized episode list keyed by
     * show, season and direction. Only insertOrUpdateEpisodes uses it.
     */
    private final EntityInsertionAdapter __insertionAdapterOfEpisodesBySeasonId;
    /**
     * Upserts one user_local_movie row per Movie. Only addOrUpdateMovie uses it.
     */
    private final EntityInsertionAdapter __insertionAdapterOfMovie;
    /**
     * Upserts one content_pages row, caching a page of assets under its query text, offset and
     * page size. Only insertOrUpdateContentFromQuery uses it.
     */
    private final EntityInsertionAdapter __insertionAdapterOfPagedResponseAssetCache;
    /**
     * Upserts one user_local_season row per Season. Only addOrUpdateSeason uses it.
     */
    private final EntityInsertionAdapter __insertionAdapterOfSeason;
    /**
     * Upserts one user_local_show row per Show. Only addOrUpdateShow uses it.
     */
    private final EntityInsertionAdapter __insertionAdapterOfShow;
    /**
     * Upserts one user_local_trailer row per Trailer. Only addOrUpdateTrailer uses it.
     */
    private final EntityInsertionAdapter __insertionAdapterOfTrailer;
    /**
     * Upserts rows of user_local_asset, the table behind every query whose name ends in User.
     * insertOrUpdateUser passes it one entity and insertOrUpdateListUser passes it a whole list.
     */
    private final EntityInsertionAdapter __insertionAdapterOfUserLocalAssetEntity;
    /**
     * Reusable DELETE statement that empties user_local_asset. deleteAllUser must acquire it and
     * release it again, because the compiled statement is shared between calls.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllUser;

    /**
     * Builds all nine statement holders up front against the given database. Room's shared
     * statements compile their createQuery text when first acquired, so construction itself
     * touches no table. The adapters call the enum helpers through LocalAssetDao_Impl.this, which
     * ties them to this instance.
     */
    public LocalAssetDao_Impl(RoomDatabase database) {
        this.__db = database;
        // Adapter for user_local_asset. Its placeholder numbers follow the column list in
        // createQuery one to one: contentId is 1, order is 2, and so on up to localAssetType at
        // 19. Renumbering one column without the rest would write values into the wrong columns.
        this.__insertionAdapterOfUserLocalAssetEntity = new EntityInsertionAdapter(database) {
            // Nullable text fields go through bindNull when their getter returns null, and through
            // bindString otherwise. Numeric fields are bound directly with bindLong, and booleans
            // are bound as the numbers 1 and 0.
            public void bind(SupportSQLiteStatement statement, UserLocalAssetEntity entity) {
                if (entity.getContentId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getContentId());
                }
                // order, duration and episodeNumber are primitives, so they are bound directly
                // with no NULL branch. A missing value is stored as whatever number the entity
                // holds, for example 0.
                statement.bindLong(2, entity.getOrder());
                if (entity.getAssetTypeExternal() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getAssetTypeExternal());
                }
                if (entity.getAssetTypeInternal() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getAssetTypeInternal());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getDescription());
                }
                statement.bindLong(6, entity.getDuration());
                statement.bindLong(7, entity.getEpisodeNumber());
                if (entity.getImageBanner() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getImageBanner());
                }
                if (entity.getImageLandscape() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getImageLandscape());
                }
                if (entity.getImagePortrait() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getImagePortrait());
                }
                // progressInSeconds is stored as a plain number. observeLatestWatchedItemsUser and
                // observeWatchedEpisodesByShowUser keep only rows where it is above 0, so a row
                // written with 0 never appears in those lists.
                statement.bindLong(11, entity.getProgressInSeconds());
                if (entity.getRatingMpaa() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getRatingMpaa());
                }
                if (entity.getReferenceId() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getReferenceId());
                }
                // requiredPackage and seasonNumber are bound as longs even though the read side
                // uses getInt. Values outside the int range would not survive the trip back.
                statement.bindLong(14, entity.getRequiredPackage());
                statement.bindLong(15, entity.getSeasonNumber());
                if (entity.getTitle() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getTitle());
                }
                // Stored as 1 or 0. That is exactly what the isFavorite=1 filters in
                // getFavoritesUser and observeFavoritesUser match, and what observeFavoriteUser
                // turns back into a Boolean.
                statement.bindLong(17, entity.isFavorite() ? 1L : 0L);
                // lastWatchedAt is the sort key for the ORDER BY lastWatchedAt DESC queries, so
                // larger values come first in the watched lists.
                statement.bindLong(18, entity.getLastWatchedAt());
                // Always bound as text and never as NULL. The helper switches on the enum, so a
                // null value fails there with NullPointerException instead of being stored. The
                // stored text is the constant's name, for example EPISODE, which the WHERE
                // localAssetType=? lookups compare against.
                statement.bindString(19, LocalAssetDao_Impl.this.__LocalAssetType_enumToString(entity.getLocalAssetType()));
            }

            // Untyped entry point that the adapter's insert methods call. It casts to
            // UserLocalAssetEntity, so handing it another type throws ClassCastException before
            // anything is bound.
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                bind(statement, (UserLocalAssetEntity) entity);
            }

            // OR REPLACE makes every insert an upsert. A row that collides with an existing row on
            // a uniqueness constraint is deleted, and the new one is written in its place.
            // Repeated calls for the same item therefore leave one current row rather than
            // failing.
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `user_local_asset` (`contentId`,`order`,`assetTypeExternal`,`assetTypeInternal`,`description`,`duration`,`episodeNumber`,`imageBanner`,`imageLandscape`,`imagePortrait`,`progressInSeconds`,`ratingMpaa`,`referenceId`,`requiredPackage`,`seasonNumber`,`title`,`isFavorite`,`lastWatchedAt`,`localAssetType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Adapter for user_local_movie with 38 placeholders. The bind numbers below follow this
        // table's column order, which differs from the episode, show and trailer tables after
        // liveStatus.
        this.__insertionAdapterOfMovie = new EntityInsertionAdapter(database) {
            // The Movie overload does the work. Each field is written either directly, through a
            // Converters text form, or through an enum name helper.
            public void bind(SupportSQLiteStatement statement, Movie entity) {
                // Holds isExternalSource as null, 1 or 0, so that a null Boolean can reach the
                // database as NULL instead of being forced to false.
                Integer valueInteger;
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getDescription());
                }
                // Lists and nested objects are turned into text by Converters, and that text is
                // stored as is. A null result becomes SQL NULL, so the stored format of these
                // columns is decided entirely by the matching Converters methods and their to...
                // counterparts used on read.
                String stringImages = Converters.INSTANCE.fromList(entity.getImages());
                if (stringImages == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, stringImages);
                }
                // directors, producers and casts are all List<String> and share fromStringList.
                // The read side decodes all three with toStringList.
                String stringDirectors = Converters.INSTANCE.fromStringList(entity.getDirectors());
                if (stringDirectors == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, stringDirectors);
                }
                if (entity.getCountry() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getCountry());
                }
                String stringProducers = Converters.INSTANCE.fromStringList(entity.getProducers());
                if (stringProducers == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, stringProducers);
                }
                if (entity.getProvider() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getProvider());
                }
                String stringCasts = Converters.INSTANCE.fromStringList(entity.getCasts());
                if (stringCasts == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, stringCasts);
                }
                // Genres use fromGenre here and toGenre when read back, so changing one without
                // the other would break the round trip for this column in every table that has it.
                String stringGenres = Converters.INSTANCE.fromGenre(entity.getGenres());
                if (stringGenres == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, stringGenres);
                }
                // Parental ratings take slot 11 in this table. In user_local_show they take slot
                // 14, because that table lists isFavorite earlier.
                String stringParentalRatings = Converters.INSTANCE.fromParentalRatingList(entity.getParentalRatings());
                if (stringParentalRatings == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, stringParentalRatings);
                }
                // publishDate is a primitive long, bound directly. publishDateRaw next to it is
                // the nullable text form, and the two are stored independently.
                statement.bindLong(12, entity.getPublishDate());
                if (entity.getPublishDateRaw() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getPublishDateRaw());
                }
                if (entity.getMedia() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getMedia());
                }
                statement.bindLong(15, entity.getDuration());
                statement.bindLong(16, entity.getProgressInSeconds());
                statement.bindLong(17, entity.isFavorite() ? 1L : 0L);
                // Progress is bound as a double but read back with getFloat, so only float
                // precision survives. For example, 0.123456789 reads back as about 0.12345679.
                statement.bindDouble(18, entity.getDownloadProgress());
                // The download state is bound as its constant name, for example Completed.
                // __DownloadState_stringToEnum on the read side accepts exactly these names, and
                // any other text throws.
                statement.bindString(19, LocalAssetDao_Impl.this.__DownloadState_enumToString(entity.getState()));
                statement.bindLong(20, entity.getDownloadBytes());
                if (entity.getDownloadPath() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getDownloadPath());
                }
                String stringCuePoints = Converters.INSTANCE.fromCuePointList(entity.getCuePoints());
                if (stringCuePoints == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, stringCuePoints);
                }
                String stringPremiumContentType = Converters.INSTANCE.fromPremiumContentType(entity.getPremiumContentType());
                if (stringPremiumContentType == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, stringPremiumContentType);
                }
                if (entity.getExternalUrl() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.getExternalUrl());
                }
                // isExternalSource has three states. null stays NULL, true becomes 1 and false
                // becomes 0, so readers can tell an unknown value apart from false.
                if (entity.isExternalSource() == null) {
                    valueInteger = null;
                } else {
                    valueInteger = Integer.valueOf(entity.isExternalSource().booleanValue() ? 1 : 0);
                }
                // Second half of the three-state mapping: a null Integer means no value was given,
                // and only then is NULL bound.
                if (valueInteger == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindLong(25, valueInteger.intValue());
                }
                // isFamilySafe is a primitive boolean, so unlike isExternalSource it is always 1
                // or 0 and is never NULL.
                statement.bindLong(26, entity.isFamilySafe() ? 1L : 0L);
                if (entity.getRequiredConsentCode() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, entity.getRequiredConsentCode());
                }
                if (entity.getExternalId() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, entity.getExternalId());
                }
                // reverseOrder, drmDisabled, isLive and isComingSoonContent are primitive booleans
                // stored as 1 or 0. On read, any non-zero value counts as true.
                statement.bindLong(29, entity.getReverseOrder() ? 1L : 0L);
                // liveStatus is bound as text with no NULL branch. The helper throws for a null or
                // unlisted value, which aborts the whole insert and rolls back the caller's
                // transaction.
                statement.bindString(30, LocalAssetDao_Impl.this.__LiveStatus_enumToString(entity.getLiveStatus()));
                // HLS and MPEG stream details are separate objects with separate converters. Each
                // is stored in its own column, and either one can be NULL on its own.
                String stringHls = Converters.INSTANCE.fromStreamingDetails(entity.getHlsStreamingDetails());
                if (stringHls == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, stringHls);
                }
                String stringMpeg = Converters.INSTANCE.fromMpegStreamingDetails(entity.getMpegStreamingDetails());
                if (stringMpeg == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, stringMpeg);
                }
                statement.bindLong(33, entity.getDrmDisabled() ? 1L : 0L);
                // assetType is stored by name through __AssetType_enumToString. getMovie maps the
                // text back with __AssetType_stringToEnum.
                statement.bindString(34, LocalAssetDao_Impl.this.__AssetType_enumToString(entity.getAssetType()));
                // In this table containerId sits at 35, after assetType. The episode, show and
                // season adapters bind it earlier, so placeholder numbers cannot be copied between
                // adapters without renumbering.
                if (entity.getContainerId() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, entity.getContainerId());
                }
                if (entity.getTrailer() == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, entity.getTrailer());
                }
                // isLive and isComingSoonContent close the movie column list. getMovie reads them
                // last and passes them last to the Movie constructor.
                statement.bindLong(37, entity.isLive() ? 1L : 0L);
                statement.bindLong(38, entity.isComingSoonContent() ? 1L : 0L);
            }

            // Untyped bridge called by insert. It casts to Movie, so any other object throws
            // ClassCastException.
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                bind(statement, (Movie) entity);
            }

            // Column list for the movie upsert. The 38 question marks match the 38 bind calls
            // above one for one, and adding a column means adding a placeholder, a bind call and a
            // cursor read in getMovie.
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `user_local_movie` (`id`,`title`,`description`,`images`,`directors`,`country`,`producers`,`provider`,`casts`,`genres`,`parentalRatings`,`publishDate`,`publishDateRaw`,`media`,`duration`,`progressInSeconds`,`isFavorite`,`downloadProgress`,`state`,`downloadBytes`,`downloadPath`,`cuePoints`,`premiumContentType`,`externalUrl`,`isExternalSource`,`isFamilySafe`,`requiredConsentCode`,`externalId`,`reverseOrder`,`liveStatus`,`hlsStreamingDetails`,`mpegStreamingDetails`,`drmDisabled`,`assetType`,`containerId`,`trailer`,`isLive`,`isComingSoonContent`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Adapter for user_local_episode with 41 placeholders. The first 30 columns mirror the
        // movie table. After that come containerId, the stream details, DRM and type flags, and
        // the episode's show, season and watch-time fields.
        this.__insertionAdapterOfEpisode = new EntityInsertionAdapter(database) {
            // Episode overload holding the per-column bindings. Its numbering must match
            // createQuery below, not the movie adapter's.
            public void bind(SupportSQLiteStatement statement, Episode entity) {
                Integer valueInteger;
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getDescription());
                }
                String stringImages = Converters.INSTANCE.fromList(entity.getImages());
                if (stringImages == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, stringImages);
                }
                String stringDirectors = Converters.INSTANCE.fromStringList(entity.getDirectors());
                if (stringDirectors == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, stringDirectors);
                }
                if (entity.getCountry() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getCountry());
                }
                String stringProducers = Converters.INSTANCE.fromStringList(entity.getProducers());
                if (stringProducers == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, stringProducers);
                }
                if (entity.getProvider() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getProvider());
                }
                String stringCasts = Converters.INSTANCE.fromStringList(entity.getCasts());
                if (stringCasts == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, stringCasts);
                }
                String stringGenres = Converters.INSTANCE.fromGenre(entity.getGenres());
                if (stringGenres == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, stringGenres);
                }
                String stringParentalRatings = Converters.INSTANCE.fromParentalRatingList(entity.getParentalRatings());
                if (stringParentalRatings == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, stringParentalRatings);
                }
                // Same publishDate handling as for movies: a primitive long bound directly, with
                // the raw text copy at 13.
                statement.bindLong(12, entity.getPublishDate());
                if (entity.getPublishDateRaw() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getPublishDateRaw());
                }
                if (entity.getMedia() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getMedia());
                }
                statement.bindLong(15, entity.getDuration());
                statement.bindLong(16, entity.getProgressInSeconds());
                statement.bindLong(17, entity.isFavorite() ? 1L : 0L);
                // Bound as a double and read back by getEpisode with getFloat, so precision is
                // narrowed to a float on every round trip.
                statement.bindDouble(18, entity.getDownloadProgress());
                statement.bindString(19, LocalAssetDao_Impl.this.__DownloadState_enumToString(entity.getState()));
                statement.bindLong(20, entity.getDownloadBytes());
                if (entity.getDownloadPath() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getDownloadPath());
                }
                String stringCuePoints = Converters.INSTANCE.fromCuePointList(entity.getCuePoints());
                if (stringCuePoints == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, stringCuePoints);
                }
                String stringPremiumContentType = Converters.INSTANCE.fromPremiumContentType(entity.getPremiumContentType());
                if (stringPremiumContentType == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, stringPremiumContentType);
                }
                if (entity.getExternalUrl() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.getExternalUrl());
                }
                // Same three-state mapping as for movies: a null Boolean becomes NULL, true
                // becomes 1 and false becomes 0.
                if (entity.isExternalSource() == null) {
                    valueInteger = null;
                } else {
                    valueInteger = Integer.valueOf(entity.isExternalSource().booleanValue() ? 1 : 0);
                }
                if (valueInteger == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindLong(25, valueInteger.intValue());
                }
                statement.bindLong(26, entity.isFamilySafe() ? 1L : 0L);
                if (entity.getRequiredConsentCode() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, entity.getRequiredConsentCode());
                }
                if (entity.getExternalId() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, entity.getExternalId());
                }
                statement.bindLong(29, entity.getReverseOrder() ? 1L : 0L);
                // liveStatus at 30 is the last column shared in the same position across movie,
                // episode and trailer tables.
                statement.bindString(30, LocalAssetDao_Impl.this.__LiveStatus_enumToString(entity.getLiveStatus()));
                // Here containerId sits at 31, before the stream details, because this table's
                // column list places it there. Using the movie adapter's number 35 would shift
                // every later value.
                if (entity.getContainerId() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, entity.getContainerId());
                }
                String stringHls = Converters.INSTANCE.fromStreamingDetails(entity.getHlsStreamingDetails());
                if (stringHls == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, stringHls);
                }
                String stringMpeg = Converters.INSTANCE.fromMpegStreamingDetails(entity.getMpegStreamingDetails());
                if (stringMpeg == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, stringMpeg);
                }
                statement.bindLong(34, entity.getDrmDisabled() ? 1L : 0L);
                // assetType at 35 is bound by name. getEpisode converts it back and throws on NULL
                // or an unlisted name.
                statement.bindString(35, LocalAssetDao_Impl.this.__AssetType_enumToString(entity.getAssetType()));
                // showId and showTitle tie the episode to its parent show. Both are nullable text,
                // so an episode can be stored without them.
                if (entity.getShowId() == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, entity.getShowId());
                }
                if (entity.getShowTitle() == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindString(37, entity.getShowTitle());
                }
                // seasonNumber and episodeNumber are primitive numbers, stored even when the
                // episode belongs to no known season.
                statement.bindLong(38, entity.getSeasonNumber());
                if (entity.getSeasonId() == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindString(39, entity.getSeasonId());
                }
                statement.bindLong(40, entity.getEpisodeNumber());
                // lastWatchedAt is the final column. getEpisode reads it last and passes it last
                // to the Episode constructor.
                statement.bindLong(41, entity.getLastWatchedAt());
            }

            // Untyped bridge called by insert. It casts to Episode, so any other object throws
            // ClassCastException.
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                bind(statement, (Episode) entity);
            }

            // Column list for the episode upsert. The 41 placeholders match the 41 bind calls
            // above, and getEpisode reads each of these columns by name.
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `user_local_episode` (`id`,`title`,`description`,`images`,`directors`,`country`,`producers`,`provider`,`casts`,`genres`,`parentalRatings`,`publishDate`,`publishDateRaw`,`media`,`duration`,`progressInSeconds`,`isFavorite`,`downloadProgress`,`state`,`downloadBytes`,`downloadPath`,`cuePoints`,`premiumContentType`,`externalUrl`,`isExternalSource`,`isFamilySafe`,`requiredConsentCode`,`externalId`,`reverseOrder`,`liveStatus`,`containerId`,`hlsStreamingDetails`,`mpegStreamingDetails`,`drmDisabled`,`assetType`,`showId`,`showTitle`,`seasonNumber`,`seasonId`,`episodeNumber`,`lastWatchedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Adapter for user_local_show with 40 placeholders. It has no isLive or lastWatchedAt
        // column, and it adds subtype, seasonCount and a serialized seasons list.
        this.__insertionAdapterOfShow = new EntityInsertionAdapter(database) {
            // Show overload holding the per-column bindings. The numbers follow this table's
            // order, in which publishDate, publishDateRaw and isFavorite come before
            // parentalRatings.
            public void bind(SupportSQLiteStatement statement, Show entity) {
                Integer valueInteger;
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getDescription());
                }
                String stringImages = Converters.INSTANCE.fromList(entity.getImages());
                if (stringImages == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, stringImages);
                }
                String stringDirectors = Converters.INSTANCE.fromStringList(entity.getDirectors());
                if (stringDirectors == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, stringDirectors);
                }
                if (entity.getCountry() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getCountry());
                }
                String stringProducers = Converters.INSTANCE.fromStringList(entity.getProducers());
                if (stringProducers == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, stringProducers);
                }
                if (entity.getProvider() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getProvider());
                }
                String stringCasts = Converters.INSTANCE.fromStringList(entity.getCasts());
                if (stringCasts == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, stringCasts);
                }
                String stringGenres = Converters.INSTANCE.fromGenre(entity.getGenres());
                if (stringGenres == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, stringGenres);
                }
                // publishDate is 11 here, not 12 as for movies, because this table has no
                // parentalRatings column before it.
                statement.bindLong(11, entity.getPublishDate());
                if (entity.getPublishDateRaw() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getPublishDateRaw());
                }
                // isFavorite takes slot 13 in this table and 17 in the movie table. The number
                // depends only on this adapter's column list.
                statement.bindLong(13, entity.isFavorite() ? 1L : 0L);
                // parentalRatings is bound after isFavorite here. getShow passes them to the Show
                // constructor in the same order.
                String stringParentalRatings = Converters.INSTANCE.fromParentalRatingList(entity.getParentalRatings());
                if (stringParentalRatings == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, stringParentalRatings);
                }
                if (entity.getMedia() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getMedia());
                }
                statement.bindLong(16, entity.getDuration());
                statement.bindLong(17, entity.getProgressInSeconds());
                statement.bindDouble(18, entity.getDownloadProgress());
                statement.bindString(19, LocalAssetDao_Impl.this.__DownloadState_enumToString(entity.getState()));
                statement.bindLong(20, entity.getDownloadBytes());
                if (entity.getDownloadPath() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getDownloadPath());
                }
                String stringCuePoints = Converters.INSTANCE.fromCuePointList(entity.getCuePoints());
                if (stringCuePoints == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, stringCuePoints);
                }
                String stringPremiumContentType = Converters.INSTANCE.fromPremiumContentType(entity.getPremiumContentType());
                if (stringPremiumContentType == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, stringPremiumContentType);
                }
                if (entity.getExternalUrl() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.getExternalUrl());
                }
                if (entity.isExternalSource() == null) {
                    valueInteger = null;
                } else {
                    valueInteger = Integer.valueOf(entity.isExternalSource().booleanValue() ? 1 : 0);
                }
                if (valueInteger == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindLong(25, valueInteger.intValue());
                }
                statement.bindLong(26, entity.isFamilySafe() ? 1L : 0L);
                if (entity.getRequiredConsentCode() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, entity.getRequiredConsentCode());
                }
                if (entity.getExternalId() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, entity.getExternalId());
                }
                // reverseOrder and liveStatus take 29 and 30, the same slots as in the movie and
                // episode tables.
                statement.bindLong(29, entity.getReverseOrder() ? 1L : 0L);
                statement.bindString(30, LocalAssetDao_Impl.this.__LiveStatus_enumToString(entity.getLiveStatus()));
                if (entity.getContainerId() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, entity.getContainerId());
                }
                String stringHls = Converters.INSTANCE.fromStreamingDetails(entity.getHlsStreamingDetails());
                if (stringHls == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, stringHls);
                }
                String stringMpeg = Converters.INSTANCE.fromMpegStreamingDetails(entity.getMpegStreamingDetails());
                if (stringMpeg == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, stringMpeg);
                }
                statement.bindLong(34, entity.getDrmDisabled() ? 1L : 0L);
                // assetType is followed by subtype. Both go through name helpers, so both must
                // hold listed constants or the bind throws.
                statement.bindString(35, LocalAssetDao_Impl.this.__AssetType_enumToString(entity.getAssetType()));
                // subtype is bound as TV_SHOW or SERIES. __ShowSubType_stringToEnum is its
                // inverse, and a null subtype throws here before anything is written.
                statement.bindString(36, LocalAssetDao_Impl.this.__ShowSubType_enumToString(entity.getSubtype()));
                if (entity.getTrailer() == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindString(37, entity.getTrailer());
                }
                // isComingSoonContent is a primitive boolean stored as 1 or 0.
                statement.bindLong(38, entity.isComingSoonContent() ? 1L : 0L);
                // seasonCount is stored as its own number next to the serialized seasons list.
                // Nothing here derives it from the list, so the two can disagree if the entity's
                // values do.
                statement.bindLong(39, entity.getSeasonCount());
                // The whole list of Season objects becomes one text value through fromSeasonList,
                // and getShow turns it back through toSeasonList.
                String stringSeasons = Converters.INSTANCE.fromSeasonList(entity.getSeasons());
                if (stringSeasons == null) {
                    statement.bindNull(40);
                } else {
                    statement.bindString(40, stringSeasons);
                }
            }

            // Untyped bridge called by insert. It casts to Show, so any other object throws
            // ClassCastException.
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                bind(statement, (Show) entity);
            }

            // Column list for the show upsert. The 40 placeholders match the 40 bind calls above.
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `user_local_show` (`id`,`title`,`description`,`images`,`directors`,`country`,`producers`,`provider`,`casts`,`genres`,`publishDate`,`publishDateRaw`,`isFavorite`,`parentalRatings`,`media`,`duration`,`progressInSeconds`,`downloadProgress`,`state`,`downloadBytes`,`downloadPath`,`cuePoints`,`premiumContentType`,`externalUrl`,`isExternalSource`,`isFamilySafe`,`requiredConsentCode`,`externalId`,`reverseOrder`,`liveStatus`,`containerId`,`hlsStreamingDetails`,`mpegStreamingDetails`,`drmDisabled`,`assetType`,`subtype`,`trailer`,`isComingSoonContent`,`seasonCount`,`seasons`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Adapter for user_local_season with 19 placeholders. A season row has no directors, cast,
        // download or stream columns, but it carries its own serialized episode list and episode
        // count.
        this.__insertionAdapterOfSeason = new EntityInsertionAdapter(database) {
            // Season overload holding the per-column bindings. The numbering is much shorter than
            // in the other media tables, so slot numbers from those adapters do not apply here.
            public void bind(SupportSQLiteStatement statement, Season entity) {
                Integer valueInteger;
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getDescription());
                }
                // images at 4 is the last column shared in position with the larger tables. From
                // isFavorite at 5 onward the numbering is specific to seasons.
                String stringImages = Converters.INSTANCE.fromList(entity.getImages());
                if (stringImages == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, stringImages);
                }
                // isFavorite is bound at 5 in this table, stored as 1 or 0.
                statement.bindLong(5, entity.isFavorite() ? 1L : 0L);
                String stringCuePoints = Converters.INSTANCE.fromCuePointList(entity.getCuePoints());
                if (stringCuePoints == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, stringCuePoints);
                }
                String stringPremiumContentType = Converters.INSTANCE.fromPremiumContentType(entity.getPremiumContentType());
                if (stringPremiumContentType == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, stringPremiumContentType);
                }
                if (entity.getExternalUrl() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getExternalUrl());
                }
                // Same three-state encoding as elsewhere, but at slot 9: a null Boolean becomes
                // NULL, true becomes 1 and false becomes 0.
                if (entity.isExternalSource() == null) {
                    valueInteger = null;
                } else {
                    valueInteger = Integer.valueOf(entity.isExternalSource().booleanValue() ? 1 : 0);
                }
                if (valueInteger == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, valueInteger.intValue());
                }
                statement.bindLong(10, entity.isFamilySafe() ? 1L : 0L);
                if (entity.getRequiredConsentCode() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getRequiredConsentCode());
                }
                // reverseOrder takes slot 12 here. Seasons have no externalId column, so the
                // numbering after requiredConsentCode moves up by one compared with the other
                // tables.
                statement.bindLong(12, entity.getReverseOrder() ? 1L : 0L);
                // liveStatus is bound by name at 13, and getSeason reads it back through
                // __LiveStatus_stringToEnum.
                statement.bindString(13, LocalAssetDao_Impl.this.__LiveStatus_enumToString(entity.getLiveStatus()));
                if (entity.getContainerId() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getContainerId());
                }
                // assetType is stored by name at 15, followed by seasonNumber and showId, which
                // place the season within a show.
                statement.bindString(15, LocalAssetDao_Impl.this.__AssetType_enumToString(entity.getAssetType()));
                statement.bindLong(16, entity.getSeasonNumber());
                if (entity.getShowId() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getShowId());
                }
                // The season's episodes become one text value through fromEpisodeList, the same
                // converter that insertOrUpdateEpisodes uses for user_local_episode_for_season.
                String stringEpisodes = Converters.INSTANCE.fromEpisodeList(entity.getEpisodes());
                if (stringEpisodes == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, stringEpisodes);
                }
                // episodeCount is stored independently of the serialized episodes list, so it is
                // whatever the Season holds, not a count of that list.
                statement.bindLong(19, entity.getEpisodeCount());
            }

            // Untyped bridge called by insert. It casts to Season, so any other object throws
            // ClassCastException.
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                bind(statement, (Season) entity);
            }

            // Column list for the season upsert. The 19 placeholders match the 19 bind calls
            // above.
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `user_local_season` (`id`,`title`,`description`,`images`,`isFavorite`,`cuePoints`,`premiumContentType`,`externalUrl`,`isExternalSource`,`isFamilySafe`,`requiredConsentCode`,`reverseOrder`,`liveStatus`,`containerId`,`assetType`,`seasonNumber`,`showId`,`episodes`,`episodeCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Adapter for user_local_trailer with 36 placeholders. It has the movie-style columns up
        // to externalId, then containerId before reverseOrder, and it ends with trailerId.
        this.__insertionAdapterOfTrailer = new EntityInsertionAdapter(database) {
            // Trailer overload holding the per-column bindings. containerId at 29 moves
            // reverseOrder and liveStatus to 30 and 31 in this table.
            public void bind(SupportSQLiteStatement statement, Trailer entity) {
                Integer valueInteger;
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getDescription());
                }
                String stringImages = Converters.INSTANCE.fromList(entity.getImages());
                if (stringImages == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, stringImages);
                }
                String stringDirectors = Converters.INSTANCE.fromStringList(entity.getDirectors());
                if (stringDirectors == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, stringDirectors);
                }
                if (entity.getCountry() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getCountry());
                }
                String stringProducers = Converters.INSTANCE.fromStringList(entity.getProducers());
                if (stringProducers == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, stringProducers);
                }
                if (entity.getProvider() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getProvider());
                }
                String stringCasts = Converters.INSTANCE.fromStringList(entity.getCasts());
                if (stringCasts == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, stringCasts);
                }
                String stringGenres = Converters.INSTANCE.fromGenre(entity.getGenres());
                if (stringGenres == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, stringGenres);
                }
                String stringParentalRatings = Converters.INSTANCE.fromParentalRatingList(entity.getParentalRatings());
                if (stringParentalRatings == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, stringParentalRatings);
                }
                statement.bindLong(12, entity.getPublishDate());
                if (entity.getPublishDateRaw() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getPublishDateRaw());
                }
                if (entity.getMedia() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getMedia());
                }
                // duration and progressInSeconds are primitive numbers, bound directly at 15 and
                // 16 as in the movie and episode tables.
                statement.bindLong(15, entity.getDuration());
                statement.bindLong(16, entity.getProgressInSeconds());
                statement.bindLong(17, entity.isFavorite() ? 1L : 0L);
                statement.bindDouble(18, entity.getDownloadProgress());
                statement.bindString(19, LocalAssetDao_Impl.this.__DownloadState_enumToString(entity.getState()));
                statement.bindLong(20, entity.getDownloadBytes());
                if (entity.getDownloadPath() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getDownloadPath());
                }
                String stringCuePoints = Converters.INSTANCE.fromCuePointList(entity.getCuePoints());
                if (stringCuePoints == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, stringCuePoints);
                }
                String stringPremiumContentType = Converters.INSTANCE.fromPremiumContentType(entity.getPremiumContentType());
                if (stringPremiumContentType == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, stringPremiumContentType);
                }
                if (entity.getExternalUrl() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.getExternalUrl());
                }
                if (entity.isExternalSource() == null) {
                    valueInteger = null;
                } else {
                    valueInteger = Integer.valueOf(entity.isExternalSource().booleanValue() ? 1 : 0);
                }
                if (valueInteger == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindLong(25, valueInteger.intValue());
                }
                statement.bindLong(26, entity.isFamilySafe() ? 1L : 0L);
                if (entity.getRequiredConsentCode() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, entity.getRequiredConsentCode());
                }
                if (entity.getExternalId() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, entity.getExternalId());
                }
                // containerId comes straight after externalId in this table, one slot earlier than
                // reverseOrder's position for movies.
                if (entity.getContainerId() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, entity.getContainerId());
                }
                // Because containerId took 29, reverseOrder is 30 and liveStatus 31, while for
                // movies and episodes they are 29 and 30.
                statement.bindLong(30, entity.getReverseOrder() ? 1L : 0L);
                statement.bindString(31, LocalAssetDao_Impl.this.__LiveStatus_enumToString(entity.getLiveStatus()));
                String stringHls = Converters.INSTANCE.fromStreamingDetails(entity.getHlsStreamingDetails());
                if (stringHls == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, stringHls);
                }
                String stringMpeg = Converters.INSTANCE.fromMpegStreamingDetails(entity.getMpegStreamingDetails());
                if (stringMpeg == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, stringMpeg);
                }
                statement.bindLong(34, entity.getDrmDisabled() ? 1L : 0L);
                statement.bindString(35, LocalAssetDao_Impl.this.__AssetType_enumToString(entity.getAssetType()));
                // trailerId is the last column, a nullable text distinct from the row's own id in
                // slot 1.
                if (entity.getTrailerId() == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, entity.getTrailerId());
                }
            }

            // Untyped bridge called by insert. It casts to Trailer, so any other object throws
            // ClassCastException.
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                bind(statement, (Trailer) entity);
            }

            // Column list for the trailer upsert. The 36 placeholders match the 36 bind calls
            // above.
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `user_local_trailer` (`id`,`title`,`description`,`images`,`directors`,`country`,`producers`,`provider`,`casts`,`genres`,`parentalRatings`,`publishDate`,`publishDateRaw`,`media`,`duration`,`progressInSeconds`,`isFavorite`,`downloadProgress`,`state`,`downloadBytes`,`downloadPath`,`cuePoints`,`premiumContentType`,`externalUrl`,`isExternalSource`,`isFamilySafe`,`requiredConsentCode`,`externalId`,`containerId`,`reverseOrder`,`liveStatus`,`hlsStreamingDetails`,`mpegStreamingDetails`,`drmDisabled`,`assetType`,`trailerId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Adapter for content_pages, caching one page of assets per combination of query text,
        // offset and page size.
        this.__insertionAdapterOfPagedResponseAssetCache = new EntityInsertionAdapter(database) {
            // Binds the five cache columns. getContentFromQuery later finds a page by matching
            // mQuery, mOffset and pageSize exactly.
            public void bind(SupportSQLiteStatement statement, PagedResponseAssetCache entity) {
                // The query text is the first part of the lookup key. A null query is stored as
                // NULL, and a later lookup that binds a null query cannot match it, because mQuery
                // = NULL is never true in SQL.
                if (entity.getMQuery() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getMQuery());
                }
                // The whole page of assets is stored as one text value through fromAssetList.
                // getContentFromQuery decodes it with toAssetList.
                String stringItems = Converters.INSTANCE.fromAssetList(entity.getItems());
                if (stringItems == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, stringItems);
                }
                // Offset and page size are stored as given. A lookup must use the same pair, so a
                // page cached with offset 20 and size 10 is not found by a request for offset 20
                // and size 20.
                statement.bindLong(3, entity.getMOffset());
                statement.bindLong(4, entity.getPageSize());
                // hasMorePage is stored as 1 or 0, and getContentFromQuery turns it back into a
                // boolean with != 0.
                statement.bindLong(5, entity.getHasMorePage() ? 1L : 0L);
            }

            // Untyped bridge called by insert. It casts to PagedResponseAssetCache, so any other
            // object throws ClassCastException.
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                bind(statement, (PagedResponseAssetCache) entity);
            }

            // Upsert into content_pages. Writing the same page again replaces the earlier row when
            // it collides on a uniqueness constraint.
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `content_pages` (`mQuery`,`items`,`mOffset`,`pageSize`,`hasMorePage`) VALUES (?,?,?,?,?)";
            }
        };
        // Adapter for user_local_episode_for_season, which stores one serialized episode list per
        // show, season and direction.
        this.__insertionAdapterOfEpisodesBySeasonId = new EntityInsertionAdapter(database) {
            // Binds the four columns in the order of createQuery: showId, seasonId, isReverse,
            // episodes.
            public void bind(SupportSQLiteStatement statement, EpisodesBySeasonId entity) {
                // showId and seasonId are nullable text. getEpisodesBySeasonId matches them with
                // =, so a row stored with NULL in either can never be found by that query.
                if (entity.getShowId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getShowId());
                }
                if (entity.getSeasonId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getSeasonId());
                }
                // The direction flag is stored as 1 or 0. getEpisodesBySeasonId binds the same
                // encoding, so a lookup for reverse order only matches rows written with isReverse
                // true.
                statement.bindLong(3, entity.isReverse() ? 1L : 0L);
                // The episode list becomes one text value through fromEpisodeList, and
                // getEpisodesBySeasonId decodes it with toEpisodeList.
                String stringEpisodes = Converters.INSTANCE.fromEpisodeList(entity.getEpisodes());
                if (stringEpisodes == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, stringEpisodes);
                }
            }

            // Untyped bridge called by insert. It casts to EpisodesBySeasonId, so any other object
            // throws ClassCastException.
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                bind(statement, (EpisodesBySeasonId) entity);
            }

            // Upsert of the per-season list. Writing again for the same key replaces the stored
            // list when the rows collide on a uniqueness constraint.
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `user_local_episode_for_season` (`showId`,`seasonId`,`isReverse`,`episodes`) VALUES (?,?,?,?)";
            }
        };
        // Shared statement for deleteAllUser. It has no placeholders, so nothing is bound before
        // it runs.
        this.__preparedStmtOfDeleteAllUser = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Deletes every row of user_local_asset only. The movie, episode, show, season,
                // trailer, page and per-season tables are left untouched.
                return "DELETE FROM user_local_asset";
            }
        };
    }

    /**
     * Turns an AssetType into text equal to the constant's name; for example, TvShow becomes
     * "TvShow". __AssetType_stringToEnum is its exact inverse, so a value written here reads back
     * as the same constant. A constant without a case lands in default and throws, and a null
     * argument fails the switch with NullPointerException.
     */
    private String __AssetType_enumToString(AssetType _value) {
        switch (_value) {
            case Movie:
                return "Movie";
            case TvShow:
                return "TvShow";
            case Episode:
                return "Episode";
            case Program:
                return "Program";
            case Trailer:
                return "Trailer";
            case Channel:
                return "Channel";
            case Season:
                return "Season";
            case Cast:
                return "Cast";
            case ViewAll:
                return "ViewAll";
            case Category:
                return "Category";
            case OTHER:
                return "OTHER";
            default:
                // Reached only by an AssetType constant with no case above. The write that needed
                // it fails, and the surrounding transaction is rolled back.
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * Case-sensitive inverse of __AssetType_enumToString: "Movie" gives AssetType.Movie, while
     * "movie" or "MOVIE" fall to default and throw. A null string fails the switch with
     * NullPointerException, so a NULL assetType column breaks the read.
     */
    private AssetType __AssetType_stringToEnum(String _value) {
        switch (_value) {
            case "Movie":
                return AssetType.Movie;
            case "TvShow":
                return AssetType.TvShow;
            case "Episode":
                return AssetType.Episode;
            case "Program":
                return AssetType.Program;
            case "Trailer":
                return AssetType.Trailer;
            case "Channel":
                return AssetType.Channel;
            case "Season":
                return AssetType.Season;
            case "Cast":
                return AssetType.Cast;
            case "ViewAll":
                return AssetType.ViewAll;
            case "Category":
                return AssetType.Category;
            case "OTHER":
                return AssetType.OTHER;
            default:
                // Unknown text in the assetType column aborts the whole read with
                // IllegalArgumentException instead of yielding a partial object.
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Stores LocalAssetType as its constant name, for example MOVIE. The user_local_asset queries
     * bind this same text for their localAssetType=? parameter, so the two uses always agree.
     */
    private String __LocalAssetType_enumToString(LocalAssetType _value) {
        switch (_value) {
            case MOVIE:
                return "MOVIE";
            case SHOW:
                return "SHOW";
            case EPISODE:
                return "EPISODE";
            case CHANNEL:
                return "CHANNEL";
            default:
                // A LocalAssetType without a case here throws, both when inserting a user row and
                // when a query binds that type as a parameter.
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * Inverse of __LocalAssetType_enumToString, applied to each user_local_asset row read back.
     * Text other than the four listed names throws and aborts the read.
     */
    private LocalAssetType __LocalAssetType_stringToEnum(String _value) {
        switch (_value) {
            case "MOVIE":
                return LocalAssetType.MOVIE;
            case "SHOW":
                return LocalAssetType.SHOW;
            case "EPISODE":
                return LocalAssetType.EPISODE;
            case "CHANNEL":
                return LocalAssetType.CHANNEL;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Stores ShowSubType as TV_SHOW or SERIES. It is used only by the show adapter's bind.
     */
    private String __ShowSubType_enumToString(ShowSubType _value) {
        switch (_value) {
            case TV_SHOW:
                return "TV_SHOW";
            case SERIES:
                return "SERIES";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * Inverse for ShowSubType. The cases are in a different order from the writer, but each name
     * maps back to its own constant, so the round trip holds.
     */
    private ShowSubType __ShowSubType_stringToEnum(String _value) {
        switch (_value) {
            case "SERIES":
                return ShowSubType.SERIES;
            case "TV_SHOW":
                return ShowSubType.TV_SHOW;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Stores DownloadState as its constant name; for example, Downloading becomes "Downloading".
     * Each media adapter except the season one calls it.
     */
    private String __DownloadState_enumToString(DownloadState _value) {
        switch (_value) {
            case Idle:
                return "Idle";
            case Paused:
                return "Paused";
            case Queued:
                return "Queued";
            case Downloading:
                return "Downloading";
            case Failed:
                return "Failed";
            case Expired:
                return "Expired";
            case Completed:
                return "Completed";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * Inverse for DownloadState. The cases are listed in a different order from the writer, but
     * each name returns its own constant; for example, "Expired" gives DownloadState.Expired.
     */
    private DownloadState __DownloadState_stringToEnum(String _value) {
        switch (_value) {
            case "Paused":
                return DownloadState.Paused;
            case "Queued":
                return DownloadState.Queued;
            case "Failed":
                return DownloadState.Failed;
            case "Downloading":
                return DownloadState.Downloading;
            case "Idle":
                return DownloadState.Idle;
            case "Expired":
                return DownloadState.Expired;
            case "Completed":
                return DownloadState.Completed;
            default:
                // A state column holding any other text, including a name written by a different
                // spelling, fails the read with IllegalArgumentException.
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Stores LiveStatus as NONE, LIVE_ACTIVE or LIVE_DISABLE. Every media adapter calls it,
     * including the season adapter.
     */
    private String __LiveStatus_enumToString(LiveStatus _value) {
        switch (_value) {
            case NONE:
                return "NONE";
            case LIVE_ACTIVE:
                return "LIVE_ACTIVE";
            case LIVE_DISABLE:
                return "LIVE_DISABLE";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * Inverse for LiveStatus, used by getMovie, getEpisode, getShow, getSeason and getTrailer. Any
     * other text throws.
     */
    private LiveStatus __LiveStatus_stringToEnum(String _value) {
        switch (_value) {
            case "NONE":
                return LiveStatus.NONE;
            case "LIVE_ACTIVE":
                return LiveStatus.LIVE_ACTIVE;
            case "LIVE_DISABLE":
                return LiveStatus.LIVE_DISABLE;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Tells Room that this DAO needs no type converters supplied from outside. Every conversion
     * here goes through Converters.INSTANCE or the private enum helpers instead.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Suspend upsert of one Episode. CoroutinesRoom.execute with inTransaction true runs the
     * callable and resumes the caller's continuation with Unit, or with the exception if the
     * insert fails.
     */
    @Override
    public Object addOrUpdateEpisode(final Episode episode, Continuation continuation) {
        // The true flag asks Room to run this callable as a transaction block. The callable still
        // opens its own explicit transaction below.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Sentry.getSpan returns the span currently active on this thread, or null. The
                // database work is traced only when a parent span exists.
                ISpan statsSpan = Sentry.getSpan();
                ISpan _span = null;
                // The child span uses operation db.sql.room, with the DAO interface name as its
                // description, so every query and write here is grouped under one label.
                if (statsSpan != null) {
                    _span = statsSpan.startChild("db.sql.room", "app1001.common.data.local.dao.LocalAssetDao");
                }
                // Begin, insert, mark success, then end in finally. If insert throws,
                // endTransaction runs without the success mark, so the change is rolled back and
                // the exception reaches the caller.
                LocalAssetDao_Impl.this.__db.beginTransaction();
                try {
                    LocalAssetDao_Impl.this.__insertionAdapterOfEpisode.insert(episode);
                    // The success mark must come after the insert and before endTransaction.
                    // Without it, endTransaction would roll back even a successful insert.
                    LocalAssetDao_Impl.this.__db.setTransactionSuccessful();
                    if (_span != null) {
                        _span.setStatus(SpanStatus.OK);
                    }
                    // Unit is the suspend function's result. Callers learn nothing about whether a
                    // row was newly added or replaced.
                    return Unit.INSTANCE;
                } finally {
                    // Runs on both success and failure. The span is finished either way, but its
                    // status is set to OK only on the success path, so a failed write appears as a
                    // span without OK.
                    LocalAssetDao_Impl.this.__db.endTransaction();
                    if (_span != null) {
                        _span.finish();
                    }
                }
            }
        }, continuation);
    }

    /**
     * Suspend upsert of one Movie into user_local_movie, using the same begin, insert, mark and
     * end sequence as addOrUpdateEpisode.
     */
    @Override
    public Object addOrUpdateMovie(final Movie movie, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                ISpan statsSpan = Sentry.getSpan();
                ISpan _span = null;
                if (statsSpan != null) {
                    _span = statsSpan.startChild("db.sql.room", "app1001.common.data.local.dao.LocalAssetDao");
                }
                LocalAssetDao_Impl.this.__db.beginTransaction();
                try {
                    // A converter or enum helper that throws during bind surfaces here. The
                    // finally block then ends the transaction without the success mark, so nothing
                    // is written.
                    LocalAssetDao_Impl.this.__insertionAdapterOfMovie.insert(movie);
                    LocalAssetDao_Impl.this.__db.setTransactionSuccessful();
                    if (_span != null) {
                        _span.setStatus(SpanStatus.OK);
                    }
                    return Unit.INSTANCE;
                } finally {
                    LocalAssetDao_Impl.this.__db.endTransaction();
                    if (_span != null) {
                        _span.finish();
                    }
                }
            }
        }, continuation);
    }

    /**
     * Suspend upsert of one Season into user_local_season inside its own transaction.
     */
    @Override
    public Object addOrUpdateSeason(final Season season, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                ISpan statsSpan = Sentry.getSpan();
                ISpan _span = null;
                if (statsSpan != null) {
                    _span = statsSpan.startChild("db.sql.room", "app1001.common.data.local.dao.LocalAssetDao");
                }
                LocalAssetDao_Impl.this.__db.beginTransaction();
                try {
                    // Writes the season together with its serialized episode list in one row. It
                    // does not touch user_local_episode or user_local_episode_for_season.
                    LocalAssetDao_Impl.this.__insertionAdapterOfSeason.insert(season);
                    LocalAssetDao_Impl.this.__db.setTransactionSuccessful();
                    if (_span != null) {
                        _span.setStatus(SpanStatus.OK);
                    }
                    return Unit.INSTANCE;
                } finally {
                    LocalAssetDao_Impl.this.__db.endTransaction();
                    if (_span != null) {
                        _span.finish();
                    }
                }
            }
        }, continuation);
    }

    /**
     * Suspend upsert of one Show into user_local_show inside its own transaction.
     */
    @Override
    public Object addOrUpdateShow(final Show show, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                ISpan statsSpan = Sentry.getSpan();
                ISpan _span = null;
                if (statsSpan != null) {
                    _span = statsSpan.startChild("db.sql.room", "app1001.common.data.local.dao.LocalAssetDao");
                }
                LocalAssetDao_Impl.this.__db.beginTransaction();
                try {
                    // The show's seasons are stored inside its row through fromSeasonList. No
                    // separate season rows are written by this call.
                    LocalAssetDao_Impl.this.__insertionAdapterOfShow.insert(show);
                    LocalAssetDao_Impl.this.__db.setTransactionSuccessful();
                    if (_span != null) {
                        _span.setStatus(SpanStatus.OK);
                    }
                    return Unit.INSTANCE;
                } finally {
                    LocalAssetDao_Impl.this.__db.endTransaction();
                    if (_span != null) {
                        _span.finish();
                    }
                }
            }
        }, continuation);
    }

    /**
     * Suspend upsert of one Trailer into user_local_trailer inside its own transaction.
     */
    @Override
    public Object addOrUpdateTrailer(final Trailer trailer, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                ISpan statsSpan = Sentry.getSpan();
                ISpan _span = null;
                if (statsSpan != null) {
                    _span = statsSpan.startChild("db.sql.room", "app1001.common.data.local.dao.LocalAssetDao");
                }
                LocalAssetDao_Impl.this.__db.beginTransaction();
                try {
                    // Same failure rule as the other single-entity writes: any exception from
                    // binding or executing leaves the table unchanged and is rethrown to the
                    // caller.
                    LocalAssetDao_Impl.this.__insertionAdapterOfTrailer.insert(trailer);
                    LocalAssetDao_Impl.this.__db.setTransactionSuccessful();
                    if (_span != null) {
                        _span.setStatus(SpanStatus.OK);
                    }
                    return Unit.INSTANCE;
                } finally {
                    LocalAssetDao_Impl.this.__db.endTransaction();
                    if (_span != null) {
                        _span.finish();
                    }
                }
            }
        }, continuation);
    }

    /**
     * Suspend delete of every user_local_asset row. It returns Unit, and the number of rows
     * removed is not reported.
     */
    @Override
    public Object deleteAllUser(Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                ISpan statsSpan = Sentry.getSpan();
                ISpan _span = null;
                if (statsSpan != null) {
                    _span = statsSpan.startChild("db.sql.room", "app1001.common.data.local.dao.LocalAssetDao");
                }
                // The shared statement is acquired before the transaction starts. The outer
                // finally releases it, even when beginning the transaction or the delete itself
                // throws.
                SupportSQLiteStatement _stmt = LocalAssetDao_Impl.this.__preparedStmtOfDeleteAllUser.acquire();
                try {
                    // The inner try and finally pair ends the transaction and finishes the span.
                    // The outer pair only returns the statement, so the release happens after
                    // endTransaction.
                    LocalAssetDao_Impl.this.__db.beginTransaction();
                    try {
                        // executeUpdateDelete returns the number of rows removed, which is
                        // discarded here. An empty table simply deletes nothing and still commits.
                        _stmt.executeUpdateDelete();
                        LocalAssetDao_Impl.this.__db.setTransactionSuccessful();
                        if (_span != null) {
                            _span.setStatus(SpanStatus.OK);
                        }
                        return Unit.INSTANCE;
                    } finally {
                        // Without the success mark this rolls the delete back, so an exception
                        // leaves every user row in place.
                        LocalAssetDao_Impl.this.__db.endTransaction();
                        if (_span != null) {
                            _span.finish();
                        }
                    }
                } finally {
                    // Hands the compiled statement back so that the next deleteAllUser call can
                    // reuse it. Skipping this would leave the shared statement marked as in use.
                    LocalAssetDao_Impl.this.__preparedStmtOfDeleteAllUser.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Returns a Flow of the cached page for one query text, offset and page size, or null when
     * none is stored. The flow emits again each time content_pages changes.
     */
    @Override
    public Flow getContentFromQuery(String query, int offset, int pageSize) {
        // The SQL text contains line breaks and indentation, which SQLite ignores. The 3 tells the
        // pooled query how many arguments it holds.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n        SELECT * FROM content_pages\n        WHERE mQuery = ? AND mOffset = ? AND pageSize = ?\n    ", 3);
        // Binding NULL here makes the lookup unmatchable, since mQuery = NULL is never true in
        // SQL. For a null query the flow therefore always emits null.
        if (query == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, query);
        }
        _statement.bindLong(2, offset);
        _statement.bindLong(3, pageSize);
        // createFlow emits the first result on collection, then runs call again whenever Room sees
        // a write to content_pages, such as insertOrUpdateContentFromQuery.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"content_pages"}, new Callable<PagedResponseAssetCache>() {
            @Override
            public void finalize() {
                // The bound query is reused by every run of call, so it cannot be released after
                // one run. It goes back to Room's pool only when the callable object is finalized.
                _statement.release();
            }

            @Override
            public PagedResponseAssetCache call() {
                // A span is opened for each emission, so a long-lived flow produces one span per
                // run of call rather than one in total.
                ISpan statsSpan = Sentry.getSpan();
                ISpan _span = null;
                if (statsSpan != null) {
                    _span = statsSpan.startChild("db.sql.room", "app1001.common.data.local.dao.LocalAssetDao");
                }
                // Runs the bound query on the database. The false argument asks Room not to copy
                // the cursor into memory first.
                Cursor _cursor = DBUtil.query(LocalAssetDao_Impl.this.__db, _statement, false, null);
                try {
                    // Columns are looked up by name rather than position, so the reads below do
                    // not depend on the column order of SELECT *. A missing column throws here,
                    // before any row is read.
                    int _cursorIndexOfMQuery = AppUtils.getColumnIndexOrThrow(_cursor, "mQuery");
                    int _cursorIndexOfItems = AppUtils.getColumnIndexOrThrow(_cursor, "items");
                    int _cursorIndexOfMOffset = AppUtils.getColumnIndexOrThrow(_cursor, "mOffset");
                    int _cursorIndexOfPageSize = AppUtils.getColumnIndexOrThrow(_cursor, "pageSize");
                    int _cursorIndexOfHasMorePage = AppUtils.getColumnIndexOrThrow(_cursor, "hasMorePage");
                    // Stays null when no row matches, which the flow emits as its value.
                    PagedResponseAssetCache _result = null;
                    // Only the first matching row is used. Any further rows are ignored.
                    if (_cursor.moveToFirst()) {
                        String _tmpMQuery = _cursor.isNull(_cursorIndexOfMQuery) ? null : _cursor.getString(_cursorIndexOfMQuery);
                        // A NULL items column passes null to toAssetList. What comes back in that
                        // case is up to Converters.
                        String _tmpItems = !_cursor.isNull(_cursorIndexOfItems) ? _cursor.getString(_cursorIndexOfItems) : null;
                        List<Asset> _tmpItemsConverted = Converters.INSTANCE.toAssetList(_tmpItems);
                        // Offset and page size are read with getInt. hasMorePage is true for any
                        // non-zero value; for example, a stored 1 gives true and 0 gives false.
                        _result = new PagedResponseAssetCache(_tmpMQuery, _tmpItemsConverted, _cursor.getInt(_cursorIndexOfMOffset), _cursor.getInt(_cursorIndexOfPageSize), _cursor.getInt(_cursorIndexOfHasMorePage) != 0);
                    }
                    return _result;
                } finally {
                    // Closes the cursor on every path, including exceptions from the converters or
                    // enum helpers, and then finishes the span.
                    _cursor.close();
                    if (_span != null) {
                        _span.finish();
                    }
                }
            }
        });
    }

    /**
     * Returns a Flow of the Episode with the given id, or null when none exists, emitting again
     * whenever user_local_episode changes.
     */
    @Override
    public Flow getEpisode(String id) {
        // The id is bound once here and stays bound for the life of the flow. A null id binds
        // NULL, which no row can match with =.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_local_episode WHERE id=?", 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        // The flow watches only user_local_episode. Writes to user_local_asset or
        // user_local_episode_for_season do not make it emit.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"user_local_episode"}, new Callable<Episode>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public Episode call() {
                // Holds the three-state isExternalSource value, filled in by the if and else
                // below.
                Boolean _tmpIsExternalSource;
                ISpan statsSpan = Sentry.getSpan();
                ISpan _span = null;
                if (statsSpan != null) {
                    _span = statsSpan.startChild("db.sql.room", "app1001.common.data.local.dao.LocalAssetDao");
                }
                Cursor _cursor = DBUtil.query(LocalAssetDao_Impl.this.__db, _statement, false, null);
                try {
                    // These ints are column positions, not values. The local id here is the
                    // position of the id column and hides the method's id argument, which was
                    // already bound above.
                    int id = AppUtils.getColumnIndexOrThrow(_cursor, "id");
                    int title = AppUtils.getColumnIndexOrThrow(_cursor, "title");
                    int description = AppUtils.getColumnIndexOrThrow(_cursor, "description");
                    int images = AppUtils.getColumnIndexOrThrow(_cursor, "images");
                    int directors = AppUtils.getColumnIndexOrThrow(_cursor, "directors");
                    int country = AppUtils.getColumnIndexOrThrow(_cursor, "country");
                    int producers = AppUtils.getColumnIndexOrThrow(_cursor, "producers");
                    int provider = AppUtils.getColumnIndexOrThrow(_cursor, "provider");
                    int casts = AppUtils.getColumnIndexOrThrow(_cursor, "casts");
                    int genres = AppUtils.getColumnIndexOrThrow(_cursor, "genres");
                    int parentalRatings = AppUtils.getColumnIndexOrThrow(_cursor, "parentalRatings");
                    int publishDate = AppUtils.getColumnIndexOrThrow(_cursor, "publishDate");
                    int publishDateRaw = AppUtils.getColumnIndexOrThrow(_cursor, "publishDateRaw");
                    int media = AppUtils.getColumnIndexOrThrow(_cursor, "media");
                    int duration = AppUtils.getColumnIndexOrThrow(_cursor, "duration");
                    int progressInSeconds = AppUtils.getColumnIndexOrThrow(_cursor, "progressInSeconds");
                    int isFavorite = AppUtils.getColumnIndexOrThrow(_cursor, "isFavorite");
                    int downloadProgress = AppUtils.getColumnIndexOrThrow(_cursor, "downloadProgress");
                    // The download state lives in a column named state. The local downloadState
                    // only holds that column's position.
                    int downloadState = AppUtils.getColumnIndexOrThrow(_cursor, "state");
                    int downloadBytes = AppUtils.getColumnIndexOrThrow(_cursor, "downloadBytes");
                    int downloadPath = AppUtils.getColumnIndexOrThrow(_cursor, "downloadPath");
                    int cuePoints = AppUtils.getColumnIndexOrThrow(_cursor, "cuePoints");
                    int premiumContentType = AppUtils.getColumnIndexOrThrow(_cursor, "premiumContentType");
                    int externalUrl = AppUtils.getColumnIndexOrThrow(_cursor, "externalUrl");
                    int isExternalSource = AppUtils.getColumnIndexOrThrow(_cursor, "isExternalSource");
                    int isFamilySafe = AppUtils.getColumnIndexOrThrow(_cursor, "isFamilySafe");
                    int requiredConsentCode = AppUtils.getColumnIndexOrThrow(_cursor, "requiredConsentCode");
                    int externalId = AppUtils.getColumnIndexOrThrow(_cursor, "externalId");
                    int reverseOrder = AppUtils.getColumnIndexOrThrow(_cursor, "reverseOrder");
                    int liveStatus = AppUtils.getColumnIndexOrThrow(_cursor, "liveStatus");
                    int containerId = AppUtils.getColumnIndexOrThrow(_cursor, "containerId");
                    int hlsStreamingDetails = AppUtils.getColumnIndexOrThrow(_cursor, "hlsStreamingDetails");
                    int mpegStreamingDetails = AppUtils.getColumnIndexOrThrow(_cursor, "mpegStreamingDetails");
                    int drmDisabled = AppUtils.getColumnIndexOrThrow(_cursor, "drmDisabled");
                    int assetType = AppUtils.getColumnIndexOrThrow(_cursor, "assetType");
                    int showId = AppUtils.getColumnIndexOrThrow(_cursor, "showId");
                    int showTitle = AppUtils.getColumnIndexOrThrow(_cursor, "showTitle");
                    int seasonNumber = AppUtils.getColumnIndexOrThrow(_cursor, "seasonNumber");
                    int seasonId = AppUtils.getColumnIndexOrThrow(_cursor, "seasonId");
                    int episodeNumber = AppUtils.getColumnIndexOrThrow(_cursor, "episodeNumber");
                    int lastWatchedAt = AppUtils.getColumnIndexOrThrow(_cursor, "lastWatchedAt");
                    // Stays null when no row matches. The flow emits that null rather than
                    // skipping the value.
                    Episode _result = null;
                    // Only the first row is decoded. With a uniqueness constraint on id there is
                    // at most one, but the code does not check.
                    if (_cursor.moveToFirst()) {
                        String _tmpId = _cursor.isNull(id) ? null : _cursor.getString(id);
                        String _tmpTitle = _cursor.isNull(title) ? null : _cursor.getString(title);
                        String _tmpDescription = _cursor.isNull(description) ? null : _cursor.getString(description);
                        // Each serialized column is read as text or null, then decoded by the
                        // matching Converters method, mirroring the from... call in the episode
                        // adapter.
                        String _tmp = _cursor.isNull(images) ? null : _cursor.getString(images);
                        List<Image> _tmpImagesConverted = Converters.INSTANCE.toImageList(_tmp);
                        List<String> _tmpDirectorsConverted = Converters.INSTANCE.toStringList(_cursor.isNull(directors) ? null : _cursor.getString(directors));
                        String _tmpCountry = _cursor.isNull(country) ? null : _cursor.getString(country);
                        String _tmp2 = _cursor.isNull(producers) ? null : _cursor.getString(producers);
                        List<String> _tmpProducersConverted = Converters.INSTANCE.toStringList(_tmp2);
                        String _tmpProvider = _cursor.isNull(provider) ? null : _cursor.getString(provider);
                        String _tmp3 = _cursor.isNull(casts) ? null : _cursor.getString(casts);
                        List<String> _tmpCastsConverted = Converters.INSTANCE.toStringList(_tmp3);
                        String _tmp4 = _cursor.isNull(genres) ? null : _cursor.getString(genres);
                        List<Genre> _tmpGenresConverted = Converters.INSTANCE.toGenre(_tmp4);
                        String _tmp5 = _cursor.isNull(parentalRatings) ? null : _cursor.getString(parentalRatings);
                        List<ParentalRating> _tmpParentalRatingsConverted = Converters.INSTANCE.toParentalRatingList(_tmp5);
                        // Primitive columns are read without a NULL check. A NULL there is read by
                        // the cursor as 0 instead of failing.
                        long _tmpPublishDate = _cursor.getLong(publishDate);
                        String _tmpPublishDateRaw = _cursor.isNull(publishDateRaw) ? null : _cursor.getString(publishDateRaw);
                        String _tmpMedia = _cursor.isNull(media) ? null : _cursor.getString(media);
                        long _tmpDuration = _cursor.getLong(duration);
                        int _tmpProgressInSeconds = _cursor.getInt(progressInSeconds);
                        boolean _tmpIsFavorite = _cursor.getInt(isFavorite) != 0;
                        // Read with getFloat although it was written with bindDouble, so the value
                        // comes back at float precision.
                        float _tmpDownloadProgress = _cursor.getFloat(downloadProgress);
                        // getString on the state column goes straight into the enum helper. A NULL
                        // or unknown name makes the helper throw, and the whole emission fails.
                        DownloadState _tmpState = LocalAssetDao_Impl.this.__DownloadState_stringToEnum(_cursor.getString(downloadState));
                        long _tmpDownloadBytes = _cursor.getLong(downloadBytes);
                        String _tmpDownloadPath = _cursor.isNull(downloadPath) ? null : _cursor.getString(downloadPath);
                        String _tmp6 = _cursor.isNull(cuePoints) ? null : _cursor.getString(cuePoints);
                        List<CuePoint> _tmpCuePointsConverted = Converters.INSTANCE.toCuePointList(_tmp6);
                        String _tmp7 = _cursor.isNull(premiumContentType) ? null : _cursor.getString(premiumContentType);
                        PremiumContentType _tmpPremiumContentTypeConverted = Converters.INSTANCE.toPremiumContentType(_tmp7);
                        String _tmpExternalUrl = _cursor.isNull(externalUrl) ? null : _cursor.getString(externalUrl);
                        // Rebuilds the three-state Boolean. NULL gives null, 0 gives false, and
                        // any other number gives true; for example, a stored 1 becomes
                        // Boolean.TRUE.
                        if (_cursor.isNull(isExternalSource)) {
                            _tmpIsExternalSource = null;
                        } else {
                            boolean z = true;
                            Integer _tmp8 = Integer.valueOf(_cursor.getInt(isExternalSource));
                            if (_tmp8.intValue() == 0) {
                                z = false;
                            }
                            _tmpIsExternalSource = Boolean.valueOf(z);
                        }
                        boolean _tmpIsFamilySafe = _cursor.getInt(isFamilySafe) != 0;
                        String _tmpRequiredConsentCode = _cursor.isNull(requiredConsentCode) ? null : _cursor.getString(requiredConsentCode);
                        String _tmpExternalId = _cursor.isNull(externalId) ? null : _cursor.getString(externalId);
                        boolean _tmpReverseOrder = _cursor.getInt(reverseOrder) != 0;
                        // The liveStatus and assetType columns must hold exactly the names written
                        // by the enum helpers, or this read throws.
                        LiveStatus _tmpLiveStatus = LocalAssetDao_Impl.this.__LiveStatus_stringToEnum(_cursor.getString(liveStatus));
                        String _tmpContainerId = _cursor.isNull(containerId) ? null : _cursor.getString(containerId);
                        String _tmp9 = _cursor.isNull(hlsStreamingDetails) ? null : _cursor.getString(hlsStreamingDetails);
                        StreamDetails _tmpHlsStreamingDetailsConverted = Converters.INSTANCE.toStreamingDetails(_tmp9);
                        String _tmp10 = _cursor.isNull(mpegStreamingDetails) ? null : _cursor.getString(mpegStreamingDetails);
                        MpegStreamDetails _tmpMpegStreamingDetailsConverted = Converters.INSTANCE.toMpegStreamingDetails(_tmp10);
                        boolean _tmpDrmDisabled = _cursor.getInt(drmDisabled) != 0;
                        // The asset type is decoded by name, so a row written with
                        // AssetType.Episode reads back as AssetType.Episode.
                        AssetType _tmpAssetType = LocalAssetDao_Impl.this.__AssetType_stringToEnum(_cursor.getString(assetType));
                        String _tmpShowId = _cursor.isNull(showId) ? null : _cursor.getString(showId);
                        String _tmpShowTitle = _cursor.isNull(showTitle) ? null : _cursor.getString(showTitle);
                        int _tmpSeasonNumber = _cursor.getInt(seasonNumber);
                        String _tmpSeasonId = _cursor.isNull(seasonId) ? null : _cursor.getString(seasonId);
                        int _tmpEpisodeNumber = _cursor.getInt(episodeNumber);
                        long _tmpLastWatchedAt = _cursor.getLong(lastWatchedAt);
                        // Arguments are positional and must follow the Episode constructor's
                        // order. Here that order matches the column order of user_local_episode.
                        _result = new Episode(_tmpId, _tmpTitle, _tmpDescription, _tmpImagesConverted, _tmpDirectorsConverted, _tmpCountry, _tmpProducersConverted, _tmpProvider, _tmpCastsConverted, _tmpGenresConverted, _tmpParentalRatingsConverted, _tmpPublishDate, _tmpPublishDateRaw, _tmpMedia, _tmpDuration, _tmpProgressInSeconds, _tmpIsFavorite, _tmpDownloadProgress, _tmpState, _tmpDownloadBytes, _tmpDownloadPath, _tmpCuePointsConverted, _tmpPremiumContentTypeConverted, _tmpExternalUrl, _tmpIsExternalSource, _tmpIsFamilySafe, _tmpRequiredConsentCode, _tmpExternalId, _tmpReverseOrder, _tmpLiveStatus, _tmpContainerId, _tmpHlsStreamingDetailsConverted, _tmpMpegStreamingDetailsConverted, _tmpDrmDisabled, _tmpAssetType, _tmpShowId, _tmpShowTitle, _tmpSeasonNumber, _tmpSeasonId, _tmpEpisodeNumber, _tmpLastWatchedAt);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    if (_span != null) {
                        _span.finish();
                    }
                }
            }
        });
    }

    /**
     * One-shot suspend lookup of the user_local_asset row for a content id and kind. It returns
     * the first match or null and is not re-run on later writes.
     */
    @Override
    public Object getEpisodeUser(String contentId, LocalAssetType localAssetType, Continuation continuation) {
        // The same SQL is used by getMovieUser and getWatchedEpisodesUser. Only the localAssetType
        // value passed in and the number of rows kept differ.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_local_asset WHERE contentId=? AND localAssetType=?", 2);
        if (contentId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, contentId);
        }
        // The kind is bound by its constant name, for example EPISODE. A null localAssetType fails
        // in the helper before the query is scheduled.
        _statement.bindString(2, __LocalAssetType_enumToString(localAssetType));
        // The signal is handed to CoroutinesRoom.execute, which cancels it when the calling
        // coroutine is cancelled.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // The false flag means no transaction is opened for this read. The result is returned
        // through the continuation.
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<UserLocalAssetEntity>() {
            @Override
            public UserLocalAssetEntity call() {
                String _tmpContentId;
                ISpan statsSpan = Sentry.getSpan();
                ISpan _span = null;
                if (statsSpan != null) {
                    _span = statsSpan.startChild("db.sql.room", "app1001.common.data.local.dao.LocalAssetDao");
                }
                Cursor _cursor = DBUtil.query(LocalAssetDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfContentId = AppUtils.getColumnIndexOrThrow(_cursor, "contentId");
                    int _cursorIndexOfOrder = AppUtils.getColumnIndexOrThrow(_cursor, "order");
                    int _cursorIndexOfAssetTypeExternal = AppUtils.getColumnIndexOrThrow(_cursor, "assetTypeExternal");
                    int _cursorIndexOfAssetTypeInternal = AppUtils.getColumnIndexOrThrow(_cursor, "assetTypeInternal");
                    int _cursorIndexOfDescription = AppUtils.getColumnIndexOrThrow(_cursor, "description");
                    int _cursorIndexOfDuration = AppUtils.getColumnIndexOrThrow(_cursor, "duration");
                    int _cursorIndexOfEpisodeNumber = AppUtils.getColumnIndexOrThrow(_cursor, "episodeNumber");
                    int _cursorIndexOfImageBanner = AppUtils.getColumnIndexOrThrow(_cursor, "imageBanner");
                    int _cursorIndexOfImageLandscape = AppUtils.getColumnIndexOrThrow(_cursor, "imageLandscape");
                    int _cursorIndexOfImagePortrait = AppUtils.getColumnIndexOrThrow(_cursor, "imagePortrait");
                    int _cursorIndexOfProgressInSeconds = AppUtils.getColumnIndexOrThrow(_cursor, "progressInSeconds");
                    int _cursorIndexOfRatingMpaa = AppUtils.getColumnIndexOrThrow(_cursor, "ratingMpaa");
                    int _cursorIndexOfReferenceId = AppUtils.getColumnIndexOrThrow(_cursor, "referenceId");
                    int _cursorIndexOfRequiredPackage = AppUtils.getColumnIndexOrThrow(_cursor, "requiredPackage");
                    int _cursorIndexOfSeasonNumber = AppUtils.getColumnIndexOrThrow(_cursor, "seasonNumber");
                    int _cursorIndexOfTitle = AppUtils.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfIsFavorite = AppUtils.getColumnIndexOrThrow(_cursor, "isFavorite");
                    int _cursorIndexOfLastWatchedAt = AppUtils.getColumnIndexOrThrow(_cursor, "lastWatchedAt");
                    int _cursorIndexOfLocalAssetType = AppUtils.getColumnIndexOrThrow(_cursor, "localAssetType");
                    // Stays null when no row matches, and that null is the suspend function's
                    // result.
                    UserLocalAssetEntity _result = null;
                    if (_cursor.moveToFirst()) {
                        // The title starts as null and is overwritten only for a non-NULL column.
                        // The result is the same as the ternary reads used for the other text
                        // columns.
                        String _tmpTitle = null;
                        if (_cursor.isNull(_cursorIndexOfContentId)) {
                            _tmpContentId = null;
                        } else {
                            _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
                        }
                        int _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        String _tmpAssetTypeExternal = _cursor.isNull(_cursorIndexOfAssetTypeExternal) ? null : _cursor.getString(_cursorIndexOfAssetTypeExternal);
                        String _tmpAssetTypeInternal = _cursor.isNull(_cursorIndexOfAssetTypeInternal) ? null : _cursor.getString(_cursorIndexOfAssetTypeInternal);
                        String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                        long _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                        int _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
                        String _tmpImageBanner = _cursor.isNull(_cursorIndexOfImageBanner) ? null : _cursor.getString(_cursorIndexOfImageBanner);
                        String _tmpImageLandscape = _cursor.isNull(_cursorIndexOfImageLandscape) ? null : _cursor.getString(_cursorIndexOfImageLandscape);
                        String _tmpImagePortrait = _cursor.isNull(_cursorIndexOfImagePortrait) ? null : _cursor.getString(_cursorIndexOfImagePortrait);
                        int _tmpProgressInSeconds = _cursor.getInt(_cursorIndexOfProgressInSeconds);
                        String _tmpRatingMpaa = _cursor.isNull(_cursorIndexOfRatingMpaa) ? null : _cursor.getString(_cursorIndexOfRatingMpaa);
                        String _tmpReferenceId = _cursor.isNull(_cursorIndexOfReferenceId) ? null : _cursor.getString(_cursorIndexOfReferenceId);
                        int _tmpRequiredPackage = _cursor.getInt(_cursorIndexOfRequiredPackage);
                        int _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
                        if (!_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        boolean _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite) != 0;
                        long _tmpLastWatchedAt = _cursor.getLong(_cursorIndexOfLastWatchedAt);
                        // The localAssetType column is mapped back through its helper. Rows
                        // holding anything other than MOVIE, SHOW, EPISODE or CHANNEL make this
                        // read throw.
                        LocalAssetType _tmpLocalAssetType = LocalAssetDao_Impl.this.__LocalAssetType_stringToEnum(_cursor.getString(_cursorIndexOfLocalAssetType));
                        // Positional constructor call whose argument order matches the
                        // user_local_asset column order used by the insertion adapter.
                        _result = new UserLocalAssetEntity(_tmpContentId, _tmpOrder, _tmpAssetTypeExternal, _tmpAssetTypeInternal, _tmpDescription, _tmpDuration, _tmpEpisodeNumber, _tmpImageBanner, _tmpImageLandscape, _tmpImagePortrait, _tmpProgressInSeconds, _tmpRatingMpaa, _tmpReferenceId, _tmpRequiredPackage, _tmpSeasonNumber, _tmpTitle, _tmpIsFavorite, _tmpLastWatchedAt, _tmpLocalAssetType);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    if (_span != null) {
                        _span.finish();
                    }
                    // A one-shot query is released right after its single run, unlike the flow
                    // queries, which release theirs in finalize.
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns a Flow of the stored episode list for one show, season and direction, or null when
     * none is stored. It emits again on every write to user_local_episode_for_season.
     */
    @Override
    public Flow getEpisodesBySeasonId(String showId, String seasonId, boolean isReverse) {
        // All three keys must match. Reading the forward and the reverse list of the same season
        // takes two separate calls.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_local_episode_for_season WHERE showId=? AND seasonId=? AND isReverse=?", 3);
        if (showId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, showId);
        }
        if (seasonId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, seasonId);
        }
        // The direction is bound as 1 or 0, matching how the adapter stored isReverse.
        _statement.bindLong(3, isReverse ? 1L : 0L);
        // Only writes to user_local_episode_for_season trigger a new emission. Saving a single
        // Episode with addOrUpdateEpisode does not.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"user_local_episode_for_season"}, new Callable<EpisodesBySeasonId>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public EpisodesBySeasonId call() {
                ISpan statsSpan = Sentry.getSpan();
                ISpan _span = null;
                if (statsSpan != null) {
                    _span = statsSpan.startChild("db.sql.room", "app1001.common.data.local.dao.LocalAssetDao");
                }
                Cursor _cursor = DBUtil.query(LocalAssetDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfShowId = AppUtils.getColumnIndexOrThrow(_cursor, "showId");
                    int _cursorIndexOfSeasonId = AppUtils.getColumnIndexOrThrow(_cursor, "seasonId");
                    int _cursorIndexOfIsReverse = AppUtils.getColumnIndexOrThrow(_cursor, "isReverse");
                    int _cursorIndexOfEpisodes = AppUtils.getColumnIndexOrThrow(_cursor, "episodes");
                    // Stays null when no row matches all three keys.
                    EpisodesBySeasonId _result = null;
                    if (_cursor.moveToFirst()) {
                        String _tmpShowId = _cursor.isNull(_cursorIndexOfShowId) ? null : _cursor.getString(_cursorIndexOfShowId);
                        String _tmpSeasonId = _cursor.isNull(_cursorIndexOfSeasonId) ? null : _cursor.getString(_cursorIndexOfSeasonId);
                        boolean _tmpIsReverse = _cursor.getInt(_cursorIndexOfIsReverse) != 0;
                        String _tmp = _cursor.isNull(_cursorIndexOfEpisodes) ? null : _cursor.getString(_cursorIndexOfEpisodes);
                        List<Episode> _tmpEpisodesConverted = Converters.INSTANCE.toEpisodeList(_tmp);
                        // The constructor takes the list first and the keys last, which is not the
                        // column order. Arguments are matched by position, so this order must
                        // follow EpisodesBySeasonId's constructor.
                        _result = new EpisodesBySeasonId(_tmpEpisodesConverted, _tmpIsReverse, _tmpShowId, _tmpSeasonId);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    if (_span != null) {
                        _span.finish();
                    }
                }
            }
        });
    }

    /**
     * One-shot suspend read of every user_local_asset row marked as a favourite, of any kind. It
     * returns an empty list, not null, when there are none.
     */
    @Override
    public Object getFavoritesUser(Continuation continuation) {
        // The query takes no arguments, so nothing is bound. isFavorite=1 matches the 1 that the
        // adapter writes for true.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_local_asset WHERE isFavorite=1", 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // Runs without a transaction, and the result list reaches the caller through the
        // continuation.
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<List<UserLocalAssetEntity>>() {
            @Override
            public List<UserLocalAssetEntity> call() {
                String _tmpContentId;
                ISpan statsSpan = Sentry.getSpan();
                ISpan _span = null;
                if (statsSpan != null) {
                    _span = statsSpan.startChild("db.sql.room", "app1001.common.data.local.dao.LocalAssetDao");
                }
                Cursor _cursor = DBUtil.query(LocalAssetDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfContentId = AppUtils.getColumnIndexOrThrow(_cursor, "contentId");
                    int _cursorIndexOfOrder = AppUtils.getColumnIndexOrThrow(_cursor, "order");
                    int _cursorIndexOfAssetTypeExternal = AppUtils.getColumnIndexOrThrow(_cursor, "assetTypeExternal");
                    int _cursorIndexOfAssetTypeInternal = AppUtils.getColumnIndexOrThrow(_cursor, "assetTypeInternal");
                    int _cursorIndexOfDescription = AppUtils.getColumnIndexOrThrow(_cursor, "description");
                    int _cursorIndexOfDuration = AppUtils.getColumnIndexOrThrow(_cursor, "duration");
                    int _cursorIndexOfEpisodeNumber = AppUtils.getColumnIndexOrThrow(_cursor, "episodeNumber");
                    int _cursorIndexOfImageBanner = AppUtils.getColumnIndexOrThrow(_cursor, "imageBanner");
                    int _cursorIndexOfImageLandscape = AppUtils.getColumnIndexOrThrow(_cursor, "imageLandscape");
                    int _cursorIndexOfImagePortrait = AppUtils.getColumnIndexOrThrow(_cursor, "imagePortrait");
                    int _cursorIndexOfProgressInSeconds = AppUtils.getColumnIndexOrThrow(_cursor, "progressInSeconds");
                    int _cursorIndexOfRatingMpaa = AppUtils.getColumnIndexOrThrow(_cursor, "ratingMpaa");
                    int _cursorIndexOfReferenceId = AppUtils.getColumnIndexOrThrow(_cursor, "referenceId");
                    int _cursorIndexOfRequiredPackage = AppUtils.getColumnIndexOrThrow(_cursor, "requiredPackage");
                    int _cursorIndexOfSeasonNumber = AppUtils.getColumnIndexOrThrow(_cursor, "seasonNumber");
                    int _cursorIndexOfTitle = AppUtils.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfIsFavorite = AppUtils.getColumnIndexOrThrow(_cursor, "isFavorite");
                    int _cursorIndexOfLastWatchedAt = AppUtils.getColumnIndexOrThrow(_cursor, "lastWatchedAt");
                    int _cursorIndexOfLocalAssetType = AppUtils.getColumnIndexOrThrow(_cursor, "localAssetType");
                    // The list is sized to the cursor's row count up front, so adding the rows
                    // does not grow it again.
                    List<UserLocalAssetEntity> _result = new ArrayList<>(_cursor.getCount());
                    // moveToNext starts before the first row, so every row is visited once. With
                    // no rows the loop never runs and the empty list is returned.
                    while (_cursor.moveToNext()) {
                        if (_cursor.isNull(_cursorIndexOfContentId)) {
                            _tmpContentId = null;
                        } else {
                            _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
                        }
                        int _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        String _tmpAssetTypeExternal = _cursor.isNull(_cursorIndexOfAssetTypeExternal) ? null : _cursor.getString(_cursorIndexOfAssetTypeExternal);
                        String _tmpAssetTypeInternal = _cursor.isNull(_cursorIndexOfAssetTypeInternal) ? null : _cursor.getString(_cursorIndexOfAssetTypeInternal);
                        String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                        long _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                        int _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
                        String _tmpImageBanner = _cursor.isNull(_cursorIndexOfImageBanner) ? null : _cursor.getString(_cursorIndexOfImageBanner);
                        String _tmpImageLandscape = _cursor.isNull(_cursorIndexOfImageLandscape) ? null : _cursor.getString(_cursorIndexOfImageLandscape);
                        String _tmpImagePortrait = _cursor.isNull(_cursorIndexOfImagePortrait) ? null : _cursor.getString(_cursorIndexOfImagePortrait);
                        int _tmpProgressInSeconds = _cursor.getInt(_cursorIndexOfProgressInSeconds);
                        String _tmpRatingMpaa = _cursor.isNull(_cursorIndexOfRatingMpaa) ? null : _cursor.getString(_cursorIndexOfRatingMpaa);
                        String _tmpReferenceId = _cursor.isNull(_cursorIndexOfReferenceId) ? null : _cursor.getString(_cursorIndexOfReferenceId);
                        int _tmpRequiredPackage = _cursor.getInt(_cursorIndexOfRequiredPackage);
                        int _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
                        String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        boolean _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite) != 0;
                        long _tmpLastWatchedAt = _cursor.getLong(_cursorIndexOfLastWatchedAt);
                        // Decoding is done row by row. One row with an unknown localAssetType
                        // makes the whole call throw, and no partial list is returned.
                        LocalAssetType _tmpLocalAssetType = LocalAssetDao_Impl.this.__LocalAssetType_stringToEnum(_cursor.getString(_cursorIndexOfLocalAssetType));
                        _result.add(new UserLocalAssetEntity(_tmpContentId, _tmpOrder, _tmpAssetTypeExternal, _tmpAssetTypeInternal, _tmpDescription, _tmpDuration, _tmpEpisodeNumber, _tmpImageBanner, _tmpImageLandscape, _tmpImagePortrait, _tmpProgressInSeconds, _tmpRatingMpaa, _tmpReferenceId, _tmpRequiredPackage, _tmpSeasonNumber, _tmpTitle, _tmpIsFavorite, _tmpLastWatchedAt, _tmpLocalAssetType));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    if (_span != null) {
                        _span.finish();
                    }
                    // The query is released in finally, after the cursor is closed and the span is
                    // finished, because this call runs only once.
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns a Flow of the Movie with the given id, or null when none exists, emitting again
     * whenever user_local_movie changes.
     */
    @Override
    public Flow getMovie(String id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_local_movie WHERE id=?", 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"user_local_movie"}, new Callable<Movie>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public Movie call() {
                // Declared up front and filled by the if and else below. containerId is read only
                // after assetType, matching this table's column order.
                String _tmpContainerId;
                Boolean _tmpIsExternalSource;
                ISpan statsSpan = Sentry.getSpan();
                ISpan _span = null;
                if (statsSpan != null) {
                    _span = statsSpan.startChild("db.sql.room", "app1001.common.data.local.dao.LocalAssetDao");
                }
                Cursor _cursor = DBUtil.query(LocalAssetDao_Impl.this.__db, _statement, false, null);
                try {
                    int id = AppUtils.getColumnIndexOrThrow(_cursor, "id");
                    int title = AppUtils.getColumnIndexOrThrow(_cursor, "title");
                    int description = AppUtils.getColumnIndexOrThrow(_cursor, "description");
                    int images = AppUtils.getColumnIndexOrThrow(_cursor, "images");
                    int directors = AppUtils.getColumnIndexOrThrow(_cursor, "directors");
                    int country = AppUtils.getColumnIndexOrThrow(_cursor, "country");
                    int producers = AppUtils.getColumnIndexOrThrow(_cursor, "producers");
                    int provider = AppUtils.getColumnIndexOrThrow(_cursor, "provider");
                    int casts = AppUtils.getColumnIndexOrThrow(_cursor, "casts");
                    int genres = AppUtils.getColumnIndexOrThrow(_cursor, "genres");
                    int parentalRatings = AppUtils.getColumnIndexOrThrow(_cursor, "parentalRatings");
                    int publishDate = AppUtils.getColumnIndexOrThrow(_cursor, "publishDate");
                    int publishDateRaw = AppUtils.getColumnIndexOrThrow(_cursor, "publishDateRaw");
                    int media = AppUtils.getColumnIndexOrThrow(_cursor, "media");
                    int duration = AppUtils.getColumnIndexOrThrow(_cursor, "duration");
                    int progressInSeconds = AppUtils.getColumnIndexOrThrow(_cursor, "progressInSeconds");
                    int isFavorite = AppUtils.getColumnIndexOrThrow(_cursor, "isFavorite");
                    int downloadProgress = AppUtils.getColumnIndexOrThrow(_cursor, "downloadProgress");
                    int downloadState = AppUtils.getColumnIndexOrThrow(_cursor, "state");
                    int downloadBytes = AppUtils.getColumnIndexOrThrow(_cursor, "downloadBytes");
                    int downloadPath = AppUtils.getColumnIndexOrThrow(_cursor, "downloadPath");
                    int cuePoints = AppUtils.getColumnIndexOrThrow(_cursor, "cuePoints");
                    int premiumContentType = AppUtils.getColumnIndexOrThrow(_cursor, "premiumContentType");
                    int externalUrl = AppUtils.getColumnIndexOrThrow(_cursor, "externalUrl");
                    int isExternalSource = AppUtils.getColumnIndexOrThrow(_cursor, "isExternalSource");
                    int isFamilySafe = AppUtils.getColumnIndexOrThrow(_cursor, "isFamilySafe");
                    int requiredConsentCode = AppUtils.getColumnIndexOrThrow(_cursor, "requiredConsentCode");
                    int externalId = AppUtils.getColumnIndexOrThrow(_cursor, "externalId");
                    int reverseOrder = AppUtils.getColumnIndexOrThrow(_cursor, "reverseOrder");
                    int liveStatus = AppUtils.getColumnIndexOrThrow(_cursor, "liveStatus");
                    int hlsStreamingDetails = AppUtils.getColumnIndexOrThrow(_cursor, "hlsStreamingDetails");
                    int mpegStreamingDetails = AppUtils.getColumnIndexOrThrow(_cursor, "mpegStreamingDetails");
                    int drmDisabled = AppUtils.getColumnIndexOrThrow(_cursor, "drmDisabled");
                    int assetType = AppUtils.getColumnIndexOrThrow(_cursor, "assetType");
                    int containerId = AppUtils.getColumnIndexOrThrow(_cursor, "containerId");
                    int trailer = AppUtils.getColumnIndexOrThrow(_cursor, "trailer");
                    int isLive = AppUtils.getColumnIndexOrThrow(_cursor, "isLive");
                    int isComingSoonContent = AppUtils.getColumnIndexOrThrow(_cursor, "isComingSoonContent");
                    // Stays null when no row matches the id, and the flow emits that null.
                    Movie _result = null;
                    if (_cursor.moveToFirst()) {
                        String _tmpId = _cursor.isNull(id) ? null : _cursor.getString(id);
                        String _tmpTitle = _cursor.isNull(title) ? null : _cursor.getString(title);
                        String _tmpDescription = _cursor.isNull(description) ? null : _cursor.getString(description);
                        String _tmp = _cursor.isNull(images) ? null : _cursor.getString(images);
                        List<Image> _tmpImagesConverted = Converters.INSTANCE.toImageList(_tmp);
                        List<String> _tmpDirectorsConverted = Converters.INSTANCE.toStringList(_cursor.isNull(directors) ? null : _cursor.getString(directors));
                        String _tmpCountry = _cursor.isNull(country) ? null : _cursor.getString(country);
                        String _tmp2 = _cursor.isNull(producers) ? null : _cursor.getString(producers);
                        List<String> _tmpProducersConverted = Converters.INSTANCE.toStringList(_tmp2);
                        String _tmpProvider = _cursor.isNull(provider) ? null : _cursor.getString(provider);
                        String _tmp3 = _cursor.isNull(casts) ? null : _cursor.getString(casts);
                        List<String> _tmpCastsConverted = Converters.INSTANCE.toStringList(_tmp3);
                        String _tmp4 = _cursor.isNull(genres) ? null : _cursor.getString(genres);
                        List<Genre> _tmpGenresConverted = Converters.INSTANCE.toGenre(_tmp4);
                        String _tmp5 = _cursor.isNull(parentalRatings) ? null : _cursor.getString(parentalRatings);
                        List<ParentalRating> _tmpParentalRatingsConverted = Converters.INSTANCE.toParentalRatingList(_tmp5);
                        long _tmpPublishDate = _cursor.getLong(publishDate);
                        String _tmpPublishDateRaw = _cursor.isNull(publishDateRaw) ? null : _cursor.getString(publishDateRaw);
                        String _tmpMedia = _cursor.isNull(media) ? null : _cursor.getString(media);
                        long _tmpDuration = _cursor.getLong(duration);
                        int _tmpProgressInSeconds = _cursor.getInt(progressInSeconds);
                        boolean _tmpIsFavorite = _cursor.getInt(isFavorite) != 0;
                        // Read with getFloat although it was written with bindDouble, so the value
                        // comes back at float precision.
                        float _tmpDownloadProgress = _cursor.getFloat(downloadProgress);
                        DownloadState _tmpState = LocalAssetDao_Impl.this.__DownloadState_stringToEnum(_cursor.getString(downloadState));
                        long _tmpDownloadBytes = _cursor.getLong(downloadBytes);
                        String _tmpDownloadPath = _cursor.isNull(downloadPath) ? null : _cursor.getString(downloadPath);
                        String _tmp6 = _cursor.isNull(cuePoints) ? null : _cursor.getString(cuePoints);
                        List<CuePoint> _tmpCuePointsConverted = Converters.INSTANCE.toCuePointList(_tmp6);
                        String _tmp7 = _cursor.isNull(premiumContentType) ? null : _cursor.getString(premiumContentType);
                        PremiumContentType _tmpPremiumContentTypeConverted = Converters.INSTANCE.toPremiumContentType(_tmp7);
                        String _tmpExternalUrl = _cursor.isNull(externalUrl) ? null : _cursor.getString(externalUrl);
                        if (_cursor.isNull(isExternalSource)) {
                            _tmpIsExternalSource = null;
                        } else {
                            boolean z2 = true;
                            Integer _tmp8 = Integer.valueOf(_cursor.getInt(isExternalSource));
                            if (_tmp8.intValue() == 0) {
                                z2 = false;
                            }
                            _tmpIsExternalSource = Boolean.valueOf(z2);
                        }
                        boolean _tmpIsFamilySafe = _cursor.getInt(isFamilySafe) != 0;
                        String _tmpRequiredConsentCode = _cursor.isNull(requiredConsentCode) ? null : _cursor.getString(requiredConsentCode);
                        String _tmpExternalId = _cursor.isNull(externalId) ? null : _cursor.getString(externalId);
                        boolean _tmpReverseOrder = _cursor.getInt(reverseOrder) != 0;
                        LiveStatus _tmpLiveStatus = LocalAssetDao_Impl.this.__LiveStatus_stringToEnum(_cursor.getString(liveStatus));
                        String _tmp9 = _cursor.isNull(hlsStreamingDetails) ? null : _cursor.getString(hlsStreamingDetails);
                        StreamDetails _tmpHlsStreamingDetailsConverted = Converters.INSTANCE.toStreamingDetails(_tmp9);
                        String _tmp10 = _cursor.isNull(mpegStreamingDetails) ? null : _cursor.getString(mpegStreamingDetails);
                        MpegStreamDetails _tmpMpegStreamingDetailsConverted = Converters.INSTANCE.toMpegStreamingDetails(_tmp10);
                        boolean _tmpDrmDisabled = _cursor.getInt(drmDisabled) != 0;
                        AssetType _tmpAssetType = LocalAssetDao_Impl.this.__AssetType_stringToEnum(_cursor.getString(assetType));
                        // containerId is nullable text. A NULL column gives a null string rather
                        // than an empty one.
                        if (_cursor.isNull(containerId)) {
                            _tmpContainerId = null;
                        } else {
                            _tmpContainerId = _cursor.getString(containerId);
                        }
                        String _tmpTrailer = _cursor.isNull(trailer) ? null : _cursor.getString(trailer);
                        boolean _tmpIsLive = _cursor.getInt(isLive) != 0;
                        boolean _tmpIsComingSoonContent = _cursor.getInt(isComingSoonContent) != 0;
                        // Positional Movie constructor call. containerId, trailer, isLive and
                        // isComingSoonContent come after assetType, as in the table.
                        _result = new Movie(_tmpId, _tmpTitle, _tmpDescription, _tmpImagesConverted, _tmpDirectorsConverted, _tmpCountry, _tmpProducersConverted, _tmpProvider, _tmpCastsConverted, _tmpGenresConverted, _tmpParentalRatingsConverted, _tmpPublishDate, _tmpPublishDateRaw, _tmpMedia, _tmpDuration, _tmpProgressInSeconds, _tmpIsFavorite, _tmpDownloadProgress, _tmpState, _tmpDownloadBytes, _tmpDownloadPath, _tmpCuePointsConverted, _tmpPremiumContentTypeConverted, _tmpExternalUrl, _tmpIsExternalSource, _tmpIsFamilySafe, _tmpRequiredConsentCode, _tmpExternalId, _tmpReverseOrder, _tmpLiveStatus, _tmpHlsStreamingDetailsConverted, _tmpMpegStreamingDetailsConverted, _tmpDrmDisabled, _tmpAssetType, _tmpContainerId, _tmpTrailer, _tmpIsLive, _tmpIsComingSoonContent);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    if (_span != null) {
                        _span.finish();
                    }
                }
            }
        });
    }

    /**
     * One-shot suspend lookup of a user_local_asset row by content id and kind, returning the
     * first match or null. The query is the same as getEpisodeUser's, and the localAssetType
     * argument alone selects which kind is read.
     */
    @Override
    public Object getMovieUser(String contentId, LocalAssetType localAssetType, Continuation continuation) {
        // Both conditions must match, so the same contentId stored under a different
        // localAssetType is not returned.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_local_asset WHERE contentId=? AND localAssetType=?", 2);
        if (contentId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, contentId);
        }
        // Bound by constant name, for example MOVIE. A null kind fails in the helper before the
        // query runs.
        _statement.bindString(2, __LocalAssetType_enumToString(localAssetType));
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<UserLocalAssetEntity>() {
            @Override
            public UserLocalAssetEntity call() {
                String _tmpContentId;
                ISpan statsSpan = Sentry.getSpan();
                ISpan _span = null;
                if (statsSpan != null) {
                    _span = statsSpan.startChild("db.sql.room", "app1001.common.data.local.dao.LocalAssetDao");
                }
                Cursor _cursor = DBUtil.query(LocalAssetDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfContentId = AppUtils.getColumnIndexOrThrow(_cursor, "contentId");
                    int _cursorIndexOfOrder = AppUtils.getColumnIndexOrThrow(_cursor, "order");
                    int _cursorIndexOfAssetTypeExternal = AppUtils.getColumnIndexOrThrow(_cursor, "assetTypeExternal");
                    int _cursorIndexOfAssetTypeInternal = AppUtils.getColumnIndexOrThrow(_cursor, "assetTypeInternal");
                    int _cursorIndexOfDescription = AppUtils.getColumnIndexOrThrow(_cursor, "description");
                    int _cursorIndexOfDuration = AppUtils.getColumnIndexOrThrow(_cursor, "duration");
                    int _cursorIndexOfEpisodeNumber = AppUtils.getColumnIndexOrThrow(_cursor, "episodeNumber");
                    int _cursorIndexOfImageBanner = AppUtils.getColumnIndexOrThrow(_cursor, "imageBanner");
                    int _cursorIndexOfImageLandscape = AppUtils.getColumnIndexOrThrow(_cursor, "imageLandscape");
                    int _cursorIndexOfImagePortrait = AppUtils.getColumnIndexOrThrow(_cursor, "imagePortrait");
                    int _cursorIndexOfProgressInSeconds = AppUtils.getColumnIndexOrThrow(_cursor, "progressInSeconds");
                    int _cursorIndexOfRatingMpaa = AppUtils.getColumnIndexOrThrow(_cursor, "ratingMpaa");
                    int _cursorIndexOfReferenceId = AppUtils.getColumnIndexOrThrow(_cursor, "referenceId");
                    int _cursorIndexOfRequiredPackage = AppUtils.getColumnIndexOrThrow(_cursor, "requiredPackage");
                    int _cursorIndexOfSeasonNumber = AppUtils.getColumnIndexOrThrow(_cursor, "seasonNumber");
                    int _cursorIndexOfTitle = AppUtils.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfIsFavorite = AppUtils.getColumnIndexOrThrow(_cursor, "isFavorite");
                    int _cursorIndexOfLastWatchedAt = AppUtils.getColumnIndexOrThrow(_cursor, "lastWatchedAt");
                    int _cursorIndexOfLocalAssetType = AppUtils.getColumnIndexOrThrow(_cursor, "localAssetType");
                    UserLocalAssetEntity _result = null;
                    if (_cursor.moveToFirst()) {
                        String _tmpTitle = null;
                        if (_cursor.isNull(_cursorIndexOfContentId)) {
                            _tmpContentId = null;
                        } else {
                            _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
                        }
                        int _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        String _tmpAssetTypeExternal = _cursor.isNull(_cursorIndexOfAssetTypeExternal) ? null : _cursor.getString(_cursorIndexOfAssetTypeExternal);
                        String _tmpAssetTypeInternal = _cursor.isNull(_cursorIndexOfAssetTypeInternal) ? null : _cursor.getString(_cursorIndexOfAssetTypeInternal);
                        String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                        long _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                        int _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
                        String _tmpImageBanner = _cursor.isNull(_cursorIndexOfImageBanner) ? null : _cursor.getString(_cursorIndexOfImageBanner);
                        String _tmpImageLandscape = _cursor.isNull(_cursorIndexOfImageLandscape) ? null : _cursor.getString(_cursorIndexOfImageLandscape);
                        String _tmpImagePortrait = _cursor.isNull(_cursorIndexOfImagePortrait) ? null : _cursor.getString(_cursorIndexOfImagePortrait);
                        int _tmpProgressInSeconds = _cursor.getInt(_cursorIndexOfProgressInSeconds);
                        String _tmpRatingMpaa = _cursor.isNull(_cursorIndexOfRatingMpaa) ? null : _cursor.getString(_cursorIndexOfRatingMpaa);
                        String _tmpReferenceId = _cursor.isNull(_cursorIndexOfReferenceId) ? null : _cursor.getString(_cursorIndexOfReferenceId);
                        int _tmpRequiredPackage = _cursor.getInt(_cursorIndexOfRequiredPackage);
                        int _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
                        if (!_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        boolean _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite) != 0;
                        long _tmpLastWatchedAt = _cursor.getLong(_cursorIndexOfLastWatchedAt);
                        LocalAssetType _tmpLocalAssetType = LocalAssetDao_Impl.this.__LocalAssetType_stringToEnum(_cursor.getString(_cursorIndexOfLocalAssetType));
                        _result = new UserLocalAssetEntity(_tmpContentId, _tmpOrder, _tmpAssetTypeExternal, _tmpAssetTypeInternal, _tmpDescription, _tmpDuration, _tmpEpisodeNumber, _tmpImageBanner, _tmpImageLandscape, _tmpImagePortrait, _tmpProgressInSeconds, _tmpRatingMpaa, _tmpReferenceId, _tmpRequiredPackage, _tmpSeasonNumber, _tmpTitle, _tmpIsFavorite, _tmpLastWatchedAt, _tmpLocalAssetType);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    if (_span != null) {
                        _span.finish();
                    }
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns a Flow of the Season with the given id, or null when none exists, emitting again
     * whenever user_local_season changes.
     */
    @Override
    public Flow getSeason(String id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_local_season WHERE id=?", 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"user_local_season"}, new Callable<Season>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public Season call() {
                // Holds the id column's value, filled by the if and else below. A NULL id gives
                // null.
                String _tmpId;
                Boolean _tmpIsExternalSource;
                ISpan statsSpan = Sentry.getSpan();
                ISpan _span = null;
                if (statsSpan != null) {
                    _span = statsSpan.startChild("db.sql.room", "app1001.common.data.local.dao.LocalAssetDao");
                }
                Cursor _cursor = DBUtil.query(LocalAssetDao_Impl.this.__db, _statement, false, null);
                try {
                    int id = AppUtils.getColumnIndexOrThrow(_cursor, "id");
                    int title = AppUtils.getColumnIndexOrThrow(_cursor, "title");
                    int description = AppUtils.getColumnIndexOrThrow(_cursor, "description");
                    int images = AppUtils.getColumnIndexOrThrow(_cursor, "images");
                    int isFavorite = AppUtils.getColumnIndexOrThrow(_cursor, "isFavorite");
                    int cuePoints = AppUtils.getColumnIndexOrThrow(_cursor, "cuePoints");
                    int premiumContentType = AppUtils.getColumnIndexOrThrow(_cursor, "premiumContentType");
                    int externalUrl = AppUtils.getColumnIndexOrThrow(_cursor, "externalUrl");
                    int isExternalSource = AppUtils.getColumnIndexOrThrow(_cursor, "isExternalSource");
                    int isFamilySafe = AppUtils.getColumnIndexOrThrow(_cursor, "isFamilySafe");
                    int requiredConsentCode = AppUtils.getColumnIndexOrThrow(_cursor, "requiredConsentCode");
                    int reverseOrder = AppUtils.getColumnIndexOrThrow(_cursor, "reverseOrder");
                    int liveStatus = AppUtils.getColumnIndexOrThrow(_cursor, "liveStatus");
                    int containerId = AppUtils.getColumnIndexOrThrow(_cursor, "containerId");
                    int assetType = AppUtils.getColumnIndexOrThrow(_cursor, "assetType");
                    int seasonNumber = AppUtils.getColumnIndexOrThrow(_cursor, "seasonNumber");
                    int showId = AppUtils.getColumnIndexOrThrow(_cursor, "showId");
                    int episodes = AppUtils.getColumnIndexOrThrow(_cursor, "episodes");
                    int episodeCount = AppUtils.getColumnIndexOrThrow(_cursor, "episodeCount");
                    Season _result = null;
                    if (_cursor.moveToFirst()) {
                        // Only the first row is decoded, and the flow emits null when the cursor
                        // is empty.
                        if (_cursor.isNull(id)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(id);
                        }
                        String _tmpTitle = _cursor.isNull(title) ? null : _cursor.getString(title);
                        String _tmpDescription = _cursor.isNull(description) ? null : _cursor.getString(description);
                        String _tmp = _cursor.isNull(images) ? null : _cursor.getString(images);
                        List<Image> _tmpImagesConverted = Converters.INSTANCE.toImageList(_tmp);
                        boolean _tmpIsFavorite = _cursor.getInt(isFavorite) != 0;
                        String _tmp2 = _cursor.isNull(cuePoints) ? null : _cursor.getString(cuePoints);
                        List<CuePoint> _tmpCuePointsConverted = Converters.INSTANCE.toCuePointList(_tmp2);
                        String _tmp3 = _cursor.isNull(premiumContentType) ? null : _cursor.getString(premiumContentType);
                        PremiumContentType _tmpPremiumContentTypeConverted = Converters.INSTANCE.toPremiumContentType(_tmp3);
                        String _tmpExternalUrl = _cursor.isNull(externalUrl) ? null : _cursor.getString(externalUrl);
                        if (_cursor.isNull(isExternalSource)) {
                            _tmpIsExternalSource = null;
                        } else {
                            boolean z = true;
                            Integer _tmp4 = Integer.valueOf(_cursor.getInt(isExternalSource));
                            if (_tmp4.intValue() == 0) {
                                z = false;
                            }
                            _tmpIsExternalSource = Boolean.valueOf(z);
                        }
                        boolean _tmpIsFamilySafe = _cursor.getInt(isFamilySafe) != 0;
                        String _tmpRequiredConsentCode = _cursor.isNull(requiredConsentCode) ? null : _cursor.getString(requiredConsentCode);
                        boolean _tmpReverseOrder = _cursor.getInt(reverseOrder) != 0;
                        // liveStatus and, two lines below, assetType must hold exact names from
                        // the enum helpers, or the read throws.
                        LiveStatus _tmpLiveStatus = LocalAssetDao_Impl.this.__LiveStatus_stringToEnum(_cursor.getString(liveStatus));
                        String _tmpContainerId = _cursor.isNull(containerId) ? null : _cursor.getString(containerId);
                        AssetType _tmpAssetType = LocalAssetDao_Impl.this.__AssetType_stringToEnum(_cursor.getString(assetType));
                        int _tmpSeasonNumber = _cursor.getInt(seasonNumber);
                        String _tmpShowId = _cursor.isNull(showId) ? null : _cursor.getString(showId);
                        String _tmp5 = _cursor.isNull(episodes) ? null : _cursor.getString(episodes);
                        // The season's episodes come back from the serialized column through
                        // toEpisodeList, independent of the rows in user_local_episode.
                        List<Episode> _tmpEpisodesConverted = Converters.INSTANCE.toEpisodeList(_tmp5);
                        int _tmpEpisodeCount = _cursor.getInt(episodeCount);
                        // Positional Season constructor call whose argument order matches the 19
                        // columns of user_local_season.
                        _result = new Season(_tmpId, _tmpTitle, _tmpDescription, _tmpImagesConverted, _tmpIsFavorite, _tmpCuePointsConverted, _tmpPremiumContentTypeConverted, _tmpExternalUrl, _tmpIsExternalSource, _tmpIsFamilySafe, _tmpRequiredConsentCode, _tmpReverseOrder, _tmpLiveStatus, _tmpContainerId, _tmpAssetType, _tmpSeasonNumber, _tmpShowId, _tmpEpisodesConverted, _tmpEpisodeCount);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    if (_span != null) {
                        _span.finish();
                    }
                }
            }
        });
    }

    /**
     * Returns a Flow of the Show with the given id, or null when none exists, emitting again
     * whenever user_local_show changes.
     */
    @Override
    public Flow getShow(String id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_local_show WHERE id=?", 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"user_local_show"}, new Callable<Show>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public Show call() {
                String _tmpId;
                Boolean _tmpIsExternalSource;
                ISpan statsSpan = Sentry.getSpan();
                ISpan _span = null;
                if (statsSpan != null) {
                    _span = statsSpan.startChild("db.sql.room", "app1001.common.data.local.dao.LocalAssetDao");
                }
                Cursor _cursor = DBUtil.query(LocalAssetDao_Impl.this.__db, _statement, false, null);
                try {
                    int id = AppUtils.getColumnIndexOrThrow(_cursor, "id");
                    int title = AppUtils.getColumnIndexOrThrow(_cursor, "title");
                    int description = AppUtils.getColumnIndexOrThrow(_cursor, "description");
                    int images = AppUtils.getColumnIndexOrThrow(_cursor, "images");
                    int directors = AppUtils.getColumnIndexOrThrow(_cursor, "directors");
                    int country = AppUtils.getColumnIndexOrThrow(_cursor, "country");
                    int producers = AppUtils.getColumnIndexOrThrow(_cursor, "producers");
                    int provider = AppUtils.getColumnIndexOrThrow(_cursor, "provider");
                    int casts = AppUtils.getColumnIndexOrThrow(_cursor, "casts");
                    int genres = AppUtils.getColumnIndexOrThrow(_cursor, "genres");
                    int publishDate = AppUtils.getColumnIndexOrThrow(_cursor, "publishDate");
                    int publishDateRaw = AppUtils.getColumnIndexOrThrow(_cursor, "publishDateRaw");
                    int isFavorite = AppUtils.getColumnIndexOrThrow(_cursor, "isFavorite");
                    int parentalRatings = AppUtils.getColumnIndexOrThrow(_cursor, "parentalRatings");
                    int media = AppUtils.getColumnIndexOrThrow(_cursor, "media");
                    int duration = AppUtils.getColumnIndexOrThrow(_cursor, "duration");
                    int progressInSeconds = AppUtils.getColumnIndexOrThrow(_cursor, "progressInSeconds");
                    int downloadProgress = AppUtils.getColumnIndexOrThrow(_cursor, "downloadProgress");
                    int downloadState = AppUtils.getColumnIndexOrThrow(_cursor, "state");
                    int downloadBytes = AppUtils.getColumnIndexOrThrow(_cursor, "downloadBytes");
                    int downloadPath = AppUtils.getColumnIndexOrThrow(_cursor, "downloadPath");
                    int cuePoints = AppUtils.getColumnIndexOrThrow(_cursor, "cuePoints");
                    int premiumContentType = AppUtils.getColumnIndexOrThrow(_cursor, "premiumContentType");
                    int externalUrl = AppUtils.getColumnIndexOrThrow(_cursor, "externalUrl");
                    int isExternalSource = AppUtils.getColumnIndexOrThrow(_cursor, "isExternalSource");
                    int isFamilySafe = AppUtils.getColumnIndexOrThrow(_cursor, "isFamilySafe");
                    int requiredConsentCode = AppUtils.getColumnIndexOrThrow(_cursor, "requiredConsentCode");
                    int externalId = AppUtils.getColumnIndexOrThrow(_cursor, "externalId");
                    int reverseOrder = AppUtils.getColumnIndexOrThrow(_cursor, "reverseOrder");
                    int liveStatus = AppUtils.getColumnIndexOrThrow(_cursor, "liveStatus");
                    int containerId = AppUtils.getColumnIndexOrThrow(_cursor, "containerId");
                    int hlsStreamingDetails = AppUtils.getColumnIndexOrThrow(_cursor, "hlsStreamingDetails");
                    int mpegStreamingDetails = AppUtils.getColumnIndexOrThrow(_cursor, "mpegStreamingDetails");
                    int drmDisabled = AppUtils.getColumnIndexOrThrow(_cursor, "drmDisabled");
                    int assetType = AppUtils.getColumnIndexOrThrow(_cursor, "assetType");
                    // The show table adds subtype, seasonCount and seasons to the shared media
                    // columns. A missing column makes its lookup throw.
                    int subtype = AppUtils.getColumnIndexOrThrow(_cursor, "subtype");
                    int trailer = AppUtils.getColumnIndexOrThrow(_cursor, "trailer");
                    int isComingSoonContent = AppUtils.getColumnIndexOrThrow(_cursor, "isComingSoonContent");
                    int seasonCount = AppUtils.getColumnIndexOrThrow(_cursor, "seasonCount");
                    int seasons = AppUtils.getColumnIndexOrThrow(_cursor, "seasons");
                    Show _result = null;
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(id)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(id);
                        }
                        String _tmpTitle = _cursor.isNull(title) ? null : _cursor.getString(title);
                        String _tmpDescription = _cursor.isNull(description) ? null : _cursor.getString(description);
                        String _tmp = _cursor.isNull(images) ? null : _cursor.getString(images);
                        List<Image> _tmpImagesConverted = Converters.INSTANCE.toImageList(_tmp);
                        List<String> _tmpDirectorsConverted = Converters.INSTANCE.toStringList(_cursor.isNull(directors) ? null : _cursor.getString(directors));
                        String _tmpCountry = _cursor.isNull(country) ? null : _cursor.getString(country);
                        String _tmp2 = _cursor.isNull(producers) ? null : _cursor.getString(producers);
                        List<String> _tmpProducersConverted = Converters.INSTANCE.toStringList(_tmp2);
                        String _tmpProvider = _cursor.isNull(provider) ? null : _cursor.getString(provider);
                        String _tmp3 = _cursor.isNull(casts) ? null : _cursor.getString(casts);
                        List<String> _tmpCastsConverted = Converters.INSTANCE.toStringList(_tmp3);
                        String _tmp4 = _cursor.isNull(genres) ? null : _cursor.getString(genres);
                        List<Genre> _tmpGenresConverted = Converters.INSTANCE.toGenre(_tmp4);
                        long _tmpPublishDate = _cursor.getLong(publishDate);
                        String _tmpPublishDateRaw = _cursor.isNull(publishDateRaw) ? null : _cursor.getString(publishDateRaw);
                        boolean _tmpIsFavorite = _cursor.getInt(isFavorite) != 0;
                        String _tmp5 = _cursor.isNull(parentalRatings) ? null : _cursor.getString(parentalRatings);
                        List<ParentalRating> _tmpParentalRatingsConverted = Converters.INSTANCE.toParentalRatingList(_tmp5);
                        String _tmpMedia = _cursor.isNull(media) ? null : _cursor.getString(media);
                        long _tmpDuration = _cursor.getLong(duration);
                        int _tmpProgressInSeconds = _cursor.getInt(progressInSeconds);
                        float _tmpDownloadProgress = _cursor.getFloat(downloadProgress);
                        DownloadState _tmpState = LocalAssetDao_Impl.this.__DownloadState_stringToEnum(_cursor.getString(downloadState));
                        long _tmpDownloadBytes = _cursor.getLong(downloadBytes);
                        String _tmpDownloadPath = _cursor.isNull(downloadPath) ? null : _cursor.getString(downloadPath);
                        String _tmp6 = _cursor.isNull(cuePoints) ? null : _cursor.getString(cuePoints);
                        List<CuePoint> _tmpCuePointsConverted = Converters.INSTANCE.toCuePointList(_tmp6);
                        String _tmp7 = _cursor.isNull(premiumContentType) ? null : _cursor.getString(premiumContentType);
                        PremiumContentType _tmpPremiumContentTypeConverted = Converters.INSTANCE.toPremiumContentType(_tmp7);
                        String _tmpExternalUrl = _cursor.isNull(externalUrl) ? null : _cursor.getString(externalUrl);
                        if (_cursor.isNull(isExternalSource)) {
                            _tmpIsExternalSource = null;
                        } else {
                            boolean z = true;
                            Integer _tmp8 = Integer.valueOf(_cursor.getInt(isExternalSource));
                            if (_tmp8.intValue() == 0) {
                                z = false;
                            }
                            _tmpIsExternalSource = Boolean.valueOf(z);
                        }
                        // isFamilySafe is a primitive boolean, so a NULL in its column reads as
                        // false instead of failing.
                        boolean _tmpIsFamilySafe2 = _cursor.getInt(isFamilySafe) != 0;
                        String _tmpRequiredConsentCode = _cursor.isNull(requiredConsentCode) ? null : _cursor.getString(requiredConsentCode);
                        String _tmpExternalId = _cursor.isNull(externalId) ? null : _cursor.getString(externalId);
                        boolean _tmpReverseOrder = _cursor.getInt(reverseOrder) != 0;
                        LiveStatus _tmpLiveStatus = LocalAssetDao_Impl.this.__LiveStatus_stringToEnum(_cursor.getString(liveStatus));
                        String _tmpContainerId = _cursor.isNull(containerId) ? null : _cursor.getString(containerId);
                        String _tmp9 = _cursor.isNull(hlsStreamingDetails) ? null : _cursor.getString(hlsStreamingDetails);
                        StreamDetails _tmpHlsStreamingDetailsConverted = Converters.INSTANCE.toStreamingDetails(_tmp9);
                        String _tmp10 = _cursor.isNull(mpegStreamingDetails) ? null : _cursor.getString(mpegStreamingDetails);
                        MpegStreamDetails _tmpMpegStreamingDetailsConverted = Converters.INSTANCE.toMpegStreamingDetails(_tmp10);
                        boolean _tmpDrmDisabled = _cursor.getInt(drmDisabled) != 0;
                        AssetType _tmpAssetType = LocalAssetDao_Impl.this.__AssetType_stringToEnum(_cursor.getString(assetType));
                        // subtype has no NULL branch. A NULL or unknown text makes
                        // __ShowSubType_stringToEnum throw and fail this emission.
                        ShowSubType _tmpSubtype = LocalAssetDao_Impl.this.__ShowSubType_stringToEnum(_cursor.getString(subtype));
                        String _tmpTrailer = _cursor.isNull(trailer) ? null : _cursor.getString(trailer);
                        boolean _tmpIsComingSoonContent = _cursor.getInt(isComingSoonContent) != 0;
                        int _tmpSeasonCount = _cursor.getInt(seasonCount);
                        String _tmp11 = _cursor.isNull(seasons) ? null : _cursor.getString(seasons);
                        // The whole list of seasons, each with whatever it carried when
                        // serialized, is decoded from one text column.
                        List<Season> _tmpSeasonsConverted = Converters.INSTANCE.toSeasonList(_tmp11);
                        // Positional Show constructor call. isFavorite comes before
                        // parentalRatings here, the same order as in user_local_show.
                        _result = new Show(_tmpId, _tmpTitle, _tmpDescription, _tmpImagesConverted, _tmpDirectorsConverted, _tmpCountry, _tmpProducersConverted, _tmpProvider, _tmpCastsConverted, _tmpGenresConverted, _tmpPublishDate, _tmpPublishDateRaw, _tmpIsFavorite, _tmpParentalRatingsConverted, _tmpMedia, _tmpDuration, _tmpProgressInSeconds, _tmpDownloadProgress, _tmpState, _tmpDownloadBytes, _tmpDownloadPath, _tmpCuePointsConverted, _tmpPremiumContentTypeConverted, _tmpExternalUrl, _tmpIsExternalSource, _tmpIsFamilySafe2, _tmpRequiredConsentCode, _tmpExternalId, _tmpReverseOrder, _tmpLiveStatus, _tmpContainerId, _tmpHlsStreamingDetailsConverted, _tmpMpegStreamingDetailsConverted, _tmpDrmDisabled, _tmpAssetType, _tmpSubtype, _tmpTrailer, _tmpIsComingSoonContent, _tmpSeasonCount, _tmpSeasonsConverted);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    if (_span != null) {
                        _span.finish();
                    }
                }
            }
        });
    }

    /**
     * Returns a Flow of the Trailer with the given id, or null when none exists, emitting again
     * whenever user_local_trailer changes.
     */
    @Override
    public Flow getTrailer(String id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_local_trailer WHERE id=?", 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"user_local_trailer"}, new Callable<Trailer>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public Trailer call() {
                String _tmpId;
                String _tmpTrailerId;
                Boolean _tmpIsExternalSource;
                ISpan statsSpan = Sentry.getSpan();
                ISpan _span = null;
                if (statsSpan != null) {
                    _span = statsSpan.startChild("db.sql.room", "app1001.common.data.local.dao.LocalAssetDao");
                }
                Cursor _cursor = DBUtil.query(LocalAssetDao_Impl.this.__db, _statement, false, null);
                try {
                    int id = AppUtils.getColumnIndexOrThrow(_cursor, "id");
                    int title = AppUtils.getColumnIndexOrThrow(_cursor, "title");
                    int description = AppUtils.getColumnIndexOrThrow(_cursor, "description");
                    int images = AppUtils.getColumnIndexOrThrow(_cursor, "images");
                    int directors = AppUtils.getColumnIndexOrThrow(_cursor, "directors");
                    int country = AppUtils.getColumnIndexOrThrow(_cursor, "country");
                    int producers = AppUtils.getColumnIndexOrThrow(_cursor, "producers");
                    int provider = AppUtils.getColumnIndexOrThrow(_cursor, "provider");
                    int casts = AppUtils.getColumnIndexOrThrow(_cursor, "casts");
                    int genres = AppUtils.getColumnIndexOrThrow(_cursor, "genres");
                    int parentalRatings = AppUtils.getColumnIndexOrThrow(_cursor, "parentalRatings");
                    int publishDate = AppUtils.getColumnIndexOrThrow(_cursor, "publishDate");
                    int publishDateRaw = AppUtils.getColumnIndexOrThrow(_cursor, "publishDateRaw");
                    int media = AppUtils.getColumnIndexOrThrow(_cursor, "media");
                    int duration = AppUtils.getColumnIndexOrThrow(_cursor, "duration");
                    int progressInSeconds = AppUtils.getColumnIndexOrThrow(_cursor, "progressInSeconds");
                    int isFavorite = AppUtils.getColumnIndexOrThrow(_cursor, "isFavorite");
                    int downloadProgress = AppUtils.getColumnIndexOrThrow(_cursor, "downloadProgress");
                    int downloadState = AppUtils.getColumnIndexOrThrow(_cursor, "state");
                    int downloadBytes = AppUtils.getColumnIndexOrThrow(_cursor, "downloadBytes");
                    int downloadPath = AppUtils.getColumnIndexOrThrow(_cursor, "downloadPath");
                    int cuePoints = AppUtils.getColumnIndexOrThrow(_cursor, "cuePoints");
                    int premiumContentType = AppUtils.getColumnIndexOrThrow(_cursor, "premiumContentType");
                    int externalUrl = AppUtils.getColumnIndexOrThrow(_cursor, "externalUrl");
                    int isExternalSource = AppUtils.getColumnIndexOrThrow(_cursor, "isExternalSource");
                    int isFamilySafe = AppUtils.getColumnIndexOrThrow(_cursor, "isFamilySafe");
                    int requiredConsentCode = AppUtils.getColumnIndexOrThrow(_cursor, "requiredConsentCode");
                    int externalId = AppUtils.getColumnIndexOrThrow(_cursor, "externalId");
                    int containerId = AppUtils.getColumnIndexOrThrow(_cursor, "containerId");
                    int reverseOrder = AppUtils.getColumnIndexOrThrow(_cursor, "reverseOrder");
                    int liveStatus = AppUtils.getColumnIndexOrThrow(_cursor, "liveStatus");
                    int hlsStreamingDetails = AppUtils.getColumnIndexOrThrow(_cursor, "hlsStreamingDetails");
                    int mpegStreamingDetails = AppUtils.getColumnIndexOrThrow(_cursor, "mpegStreamingDetails");
                    int drmDisabled = AppUtils.getColumnIndexOrThrow(_cursor, "drmDisabled");
                    int assetType = AppUtils.getColumnIndexOrThrow(_cursor, "assetType");
                    // trailerId is the last column of user_local_trailer and is read into its own
                    // nullable string below.
                    int trailerId = AppUtils.getColumnIndexOrThrow(_cursor, "trailerId");
                    Trailer _result = null;
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(id)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(id);
                        }
                        String _tmpTitle = _cursor.isNull(title) ? null : _cursor.getString(title);
                        String _tmpDescription = _cursor.isNull(description) ? null : _cursor.getString(description);
                        String _tmp = _cursor.isNull(images) ? null : _cursor.getString(images);
                        List<Image> _tmpImagesConverted = Converters.INSTANCE.toImageList(_tmp);
                        List<String> _tmpDirectorsConverted = Converters.INSTANCE.toStringList(_cursor.isNull(directors) ? null : _cursor.getString(directors));
                        String _tmpCountry = _cursor.isNull(country) ? null : _cursor.getString(country);
                        String _tmp2 = _cursor.isNull(producers) ? null : _cursor.getString(producers);
                        List<String> _tmpProducersConverted = Converters.INSTANCE.toStringList(_tmp2);
                        String _tmpProvider = _cursor.isNull(provider) ? null : _cursor.getString(provider);
                        String _tmp3 = _cursor.isNull(casts) ? null : _cursor.getString(casts);
                        List<String> _tmpCastsConverted = Converters.INSTANCE.toStringList(_tmp3);
                        String _tmp4 = _cursor.isNull(genres) ? null : _cursor.getString(genres);
                        List<Genre> _tmpGenresConverted = Converters.INSTANCE.toGenre(_tmp4);
                        String _tmp5 = _cursor.isNull(parentalRatings) ? null : _cursor.getString(parentalRatings);
                        List<ParentalRating> _tmpParentalRatingsConverted = Converters.INSTANCE.toParentalRatingList(_tmp5);
                        long _tmpPublishDate = _cursor.getLong(publishDate);
                        String _tmpPublishDateRaw = _cursor.isNull(publishDateRaw) ? null : _cursor.getString(publishDateRaw);
                        String _tmpMedia = _cursor.isNull(media) ? null : _cursor.getString(media);
                        long _tmpDuration = _cursor.getLong(duration);
                        int _tmpProgressInSeconds = _cursor.getInt(progressInSeconds);
                        boolean _tmpIsFavorite = _cursor.getInt(isFavorite) != 0;
                        float _tmpDownloadProgress = _cursor.getFloat(downloadProgress);
                        DownloadState _tmpState = LocalAssetDao_Impl.this.__DownloadState_stringToEnum(_cursor.getString(downloadState));
                        long _tmpDownloadBytes = _cursor.getLong(downloadBytes);
                        String _tmpDownloadPath = _cursor.isNull(downloadPath) ? null : _cursor.getString(downloadPath);
                        String _tmp6 = _cursor.isNull(cuePoints) ? null : _cursor.getString(cuePoints);
                        List<CuePoint> _tmpCuePointsConverted = Converters.INSTANCE.toCuePointList(_tmp6);
                        String _tmp7 = _cursor.isNull(premiumContentType) ? null : _cursor.getString(premiumContentType);
                        PremiumContentType _tmpPremiumContentTypeConverted = Converters.INSTANCE.toPremiumContentType(_tmp7);
                        String _tmpExternalUrl = _cursor.isNull(externalUrl) ? null : _cursor.getString(externalUrl);
                        if (_cursor.isNull(isExternalSource)) {
                            _tmpIsExternalSource = null;
                        } else {
                            boolean z = true;
                            Integer _tmp8 = Integer.valueOf(_cursor.getInt(isExternalSource));
                            if (_tmp8.intValue() == 0) {
                                z = false;
                            }
                            _tmpIsExternalSource = Boolean.valueOf(z);
                        }
                        boolean _tmpIsFamilySafe2 = _cursor.getInt(isFamilySafe) != 0;
                        String _tmpRequiredConsentCode = _cursor.isNull(requiredConsentCode) ? null : _cursor.getString(requiredConsentCode);
                        String _tmpExternalId = _cursor.isNull(externalId) ? null : _cursor.getString(externalId);
                        String _tmpContainerId = _cursor.isNull(containerId) ? null : _cursor.getString(containerId);
                        boolean _tmpReverseOrder = _cursor.getInt(reverseOrder) != 0;
                        LiveStatus _tmpLiveStatus = LocalAssetDao_Impl.this.__LiveStatus_stringToEnum(_cursor.getString(liveStatus));
                        String _tmp9 = _cursor.isNull(hlsStreamingDetails) ? null : _cursor.getString(hlsStreamingDetails);
                        StreamDetails _tmpHlsStreamingDetailsConverted = Converters.INSTANCE.toStreamingDetails(_tmp9);
                        String _tmp10 = _cursor.isNull(mpegStreamingDetails) ? null : _cursor.getString(mpegStreamingDetails);
                        MpegStreamDetails _tmpMpegStreamingDetailsConverted = Converters.INSTANCE.toMpegStreamingDetails(_tmp10);
                        boolean _tmpDrmDisabled = _cursor.getInt(drmDisabled) != 0;
                        AssetType _tmpAssetType = LocalAssetDao_Impl.this.__AssetType_stringToEnum(_cursor.getString(assetType));
                        // A NULL trailerId gives null. A stored value is returned as is.
                        if (_cursor.isNull(trailerId)) {
                            _tmpTrailerId = null;
                        } else {
                            _tmpTrailerId = _cursor.getString(trailerId);
                        }
                        // Positional Trailer constructor call. containerId comes before
                        // reverseOrder here, following this table's column order.
                        _result = new Trailer(_tmpId, _tmpTitle, _tmpDescription, _tmpImagesConverted, _tmpDirectorsConverted, _tmpCountry, _tmpProducersConverted, _tmpProvider, _tmpCastsConverted, _tmpGenresConverted, _tmpParentalRatingsConverted, _tmpPublishDate, _tmpPublishDateRaw, _tmpMedia, _tmpDuration, _tmpProgressInSeconds, _tmpIsFavorite, _tmpDownloadProgress, _tmpState, _tmpDownloadBytes, _tmpDownloadPath, _tmpCuePointsConverted, _tmpPremiumContentTypeConverted, _tmpExternalUrl, _tmpIsExternalSource, _tmpIsFamilySafe2, _tmpRequiredConsentCode, _tmpExternalId, _tmpContainerId, _tmpReverseOrder, _tmpLiveStatus, _tmpHlsStreamingDetailsConverted, _tmpMpegStreamingDetailsConverted, _tmpDrmDisabled, _tmpAssetType, _tmpTrailerId);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    if (_span != null) {
                        _span.finish();
                    }
                }
            }
        });
    }

    /**
     * One-shot suspend read of every user_local_asset row for a content id and kind. Unlike
     * getEpisodeUser, which keeps only the first match, it returns all of them.
     */
    @Override
    public Object getWatchedEpisodesUser(String contentId, LocalAssetType localAssetType, Continuation continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_local_asset WHERE contentId=? AND localAssetType=?", 2);
        if (contentId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, contentId);
        }
        _statement.bindString(2, __LocalAssetType_enumToString(localAssetType));
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<List<UserLocalAssetEntity>>() {
            @Override
            public List<UserLocalAssetEntity> call() {
                String _tmpContentId;
                ISpan statsSpan = Sentry.getSpan();
                ISpan _span = null;
                if (statsSpan != null) {
                    _span = statsSpan.startChild("db.sql.room", "app1001.common.data.local.dao.LocalAssetDao");
                }
                Cursor _cursor = DBUtil.query(LocalAssetDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfContentId = AppUtils.getColumnIndexOrThrow(_cursor, "contentId");
                    int _cursorIndexOfOrder = AppUtils.getColumnIndexOrThrow(_cursor, "order");
                    int _cursorIndexOfAssetTypeExternal = AppUtils.getColumnIndexOrThrow(_cursor, "assetTypeExternal");
                    int _cursorIndexOfAssetTypeInternal = AppUtils.getColumnIndexOrThrow(_cursor, "assetTypeInternal");
                    int _cursorIndexOfDescription = AppUtils.getColumnIndexOrThrow(_cursor, "description");
                    int _cursorIndexOfDuration = AppUtils.getColumnIndexOrThrow(_cursor, "duration");
                    int _cursorIndexOfEpisodeNumber = AppUtils.getColumnIndexOrThrow(_cursor, "episodeNumber");
                    int _cursorIndexOfImageBanner = AppUtils.getColumnIndexOrThrow(_cursor, "imageBanner");
                    int _cursorIndexOfImageLandscape = AppUtils.getColumnIndexOrThrow(_cursor, "imageLandscape");
                    int _cursorIndexOfImagePortrait = AppUtils.getColumnIndexOrThrow(_cursor, "imagePortrait");
                    int _cursorIndexOfProgressInSeconds = AppUtils.getColumnIndexOrThrow(_cursor, "progressInSeconds");
                    int _cursorIndexOfRatingMpaa = AppUtils.getColumnIndexOrThrow(_cursor, "ratingMpaa");
                    int _cursorIndexOfReferenceId = AppUtils.getColumnIndexOrThrow(_cursor, "referenceId");
                    int _cursorIndexOfRequiredPackage = AppUtils.getColumnIndexOrThrow(_cursor, "requiredPackage");
                    int _cursorIndexOfSeasonNumber = AppUtils.getColumnIndexOrThrow(_cursor, "seasonNumber");
                    int _cursorIndexOfTitle = AppUtils.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfIsFavorite = AppUtils.getColumnIndexOrThrow(_cursor, "isFavorite");
                    int _cursorIndexOfLastWatchedAt = AppUtils.getColumnIndexOrThrow(_cursor, "lastWatchedAt");
                    int _cursorIndexOfLocalAssetType = AppUtils.getColumnIndexOrThrow(_cursor, "localAssetType");
                    // Sized to the number of matching rows, so the list does not grow while rows
                    // are added.
                    List<UserLocalAssetEntity> _result = new ArrayList<>(_cursor.getCount());
                    // Each matching row becomes one entity, in the order SQLite returns them. The
                    // query has no ORDER BY, so that order is not fixed.
                    while (_cursor.moveToNext()) {
                        if (_cursor.isNull(_cursorIndexOfContentId)) {
                            _tmpContentId = null;
                        } else {
                            _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
                        }
                        int _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        String _tmpAssetTypeExternal = _cursor.isNull(_cursorIndexOfAssetTypeExternal) ? null : _cursor.getString(_cursorIndexOfAssetTypeExternal);
                        String _tmpAssetTypeInternal = _cursor.isNull(_cursorIndexOfAssetTypeInternal) ? null : _cursor.getString(_cursorIndexOfAssetTypeInternal);
                        String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                        long _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                        int _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
                        String _tmpImageBanner = _cursor.isNull(_cursorIndexOfImageBanner) ? null : _cursor.getString(_cursorIndexOfImageBanner);
                        String _tmpImageLandscape = _cursor.isNull(_cursorIndexOfImageLandscape) ? null : _cursor.getString(_cursorIndexOfImageLandscape);
                        String _tmpImagePortrait = _cursor.isNull(_cursorIndexOfImagePortrait) ? null : _cursor.getString(_cursorIndexOfImagePortrait);
                        int _tmpProgressInSeconds = _cursor.getInt(_cursorIndexOfProgressInSeconds);
                        String _tmpRatingMpaa = _cursor.isNull(_cursorIndexOfRatingMpaa) ? null : _cursor.getString(_cursorIndexOfRatingMpaa);
                        String _tmpReferenceId = _cursor.isNull(_cursorIndexOfReferenceId) ? null : _cursor.getString(_cursorIndexOfReferenceId);
                        int _tmpRequiredPackage = _cursor.getInt(_cursorIndexOfRequiredPackage);
                        int _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
                        String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        boolean _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite) != 0;
                        long _tmpLastWatchedAt = _cursor.getLong(_cursorIndexOfLastWatchedAt);
                        LocalAssetType _tmpLocalAssetType = LocalAssetDao_Impl.this.__LocalAssetType_stringToEnum(_cursor.getString(_cursorIndexOfLocalAssetType));
                        _result.add(new UserLocalAssetEntity(_tmpContentId, _tmpOrder, _tmpAssetTypeExternal, _tmpAssetTypeInternal, _tmpDescription, _tmpDuration, _tmpEpisodeNumber, _tmpImageBanner, _tmpImageLandscape, _tmpImagePortrait, _tmpProgressInSeconds, _tmpRatingMpaa, _tmpReferenceId, _tmpRequiredPackage, _tmpSeasonNumber, _tmpTitle, _tmpIsFavorite, _tmpLastWatchedAt, _tmpLocalAssetType));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    if (_span != null) {
                        _span.finish();
                    }
                    // Released after the single run, once the cursor is closed and the span is
                    // finished.
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Suspend upsert of one cached page into content_pages inside its own transaction. Any open
     * getContentFromQuery flow then runs again.
     */
    @Override
    public Object insertOrUpdateContentFromQuery(final PagedResponseAssetCache page, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                ISpan statsSpan = Sentry.getSpan();
                ISpan _span = null;
                if (statsSpan != null) {
                    _span = statsSpan.startChild("db.sql.room", "app1001.common.data.local.dao.LocalAssetDao");
                }
                LocalAssetDao_Impl.this.__db.beginTransaction();
                try {
                    // The page's items are serialized during bind. An exception there rolls back
                    // the transaction, and the previous cached page stays as it was.
                    LocalAssetDao_Impl.this.__insertionAdapterOfPagedResponseAssetCache.insert(page);
                    LocalAssetDao_Impl.this.__db.setTransactionSuccessful();
                    if (_span != null) {
                        _span.setStatus(SpanStatus.OK);
                    }
                    return Unit.INSTANCE;
                } finally {
                    LocalAssetDao_Impl.this.__db.endTransaction();
                    if (_span != null) {
                        _span.finish();
                    }
                }
            }
        }, continuation);
    }

    /**
     * Suspend upsert of one per-season episode list inside its own transaction. Open
     * getEpisodesBySeasonId flows then run again.
     */
    @Override
    public Object insertOrUpdateEpisodes(final EpisodesBySeasonId episodes, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                ISpan statsSpan = Sentry.getSpan();
                ISpan _span = null;
                if (statsSpan != null) {
                    _span = statsSpan.startChild("db.sql.room", "app1001.common.data.local.dao.LocalAssetDao");
                }
                LocalAssetDao_Impl.this.__db.beginTransaction();
                try {
                    // Writes only user_local_episode_for_season. The individual Episode rows in
                    // user_local_episode are not changed.
                    LocalAssetDao_Impl.this.__insertionAdapterOfEpisodesBySeasonId.insert(episodes);
                    LocalAssetDao_Impl.this.__db.setTransactionSuccessful();
                    if (_span != null) {
                        _span.setStatus(SpanStatus.OK);
                    }
                    return Unit.INSTANCE;
                } finally {
                    LocalAssetDao_Impl.this.__db.endTransaction();
                    if (_span != null) {
                        _span.finish();
                    }
                }
            }
        }, continuation);
    }

    /**
     * Suspend upsert of a whole list of user rows in one transaction, so either all of them are
     * written or none are. For a list of three where the third fails to bind, the first two are
     * rolled back too.
     */
    @Override
    public Object insertOrUpdateListUser(final List<UserLocalAssetEntity> localAssetList, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                ISpan statsSpan = Sentry.getSpan();
                ISpan _span = null;
                if (statsSpan != null) {
                    _span = statsSpan.startChild("db.sql.room", "app1001.common.data.local.dao.LocalAssetDao");
                }
                LocalAssetDao_Impl.this.__db.beginTransaction();
                try {
                    // The adapter binds and executes once per element. An empty list writes
                    // nothing, and the transaction still commits.
                    LocalAssetDao_Impl.this.__insertionAdapterOfUserLocalAssetEntity.insert(localAssetList);
                    LocalAssetDao_Impl.this.__db.setTransactionSuccessful();
                    if (_span != null) {
                        _span.setStatus(SpanStatus.OK);
                    }
                    return Unit.INSTANCE;
                } finally {
                    LocalAssetDao_Impl.this.__db.endTransaction();
                    if (_span != null) {
                        _span.finish();
                    }
                }
            }
        }, continuation);
    }

    /**
     * Suspend upsert of a single user_local_asset row inside its own transaction. Every flow
     * watching user_local_asset runs again afterwards.
     */
    @Override
    public Object insertOrUpdateUser(final UserLocalAssetEntity localAsset, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                ISpan statsSpan = Sentry.getSpan();
                ISpan _span = null;
                if (statsSpan != null) {
                    _span = statsSpan.startChild("db.sql.room", "app1001.common.data.local.dao.LocalAssetDao");
                }
                LocalAssetDao_Impl.this.__db.beginTransaction();
                try {
                    // OR REPLACE overwrites an existing row only on a uniqueness conflict. A row
                    // whose contentId and kind differ from every stored row is simply added.
                    LocalAssetDao_Impl.this.__insertionAdapterOfUserLocalAssetEntity.insert(localAsset);
                    LocalAssetDao_Impl.this.__db.setTransactionSuccessful();
                    if (_span != null) {
                        _span.setStatus(SpanStatus.OK);
                    }
                    return Unit.INSTANCE;
                } finally {
                    LocalAssetDao_Impl.this.__db.endTransaction();
                    if (_span != null) {
                        _span.finish();
                    }
                }
            }
        }, continuation);
    }

    /**
     * Returns a Flow of the favourite flag for one content id. It emits null when no row exists or
     * the column is NULL, and emits again on any change to user_local_asset.
     */
    @Override
    public Flow observeFavoriteUser(String contentId) {
        // Only the isFavorite column is selected and the kind is not filtered. If the same
        // contentId is stored under several kinds, the first row returned decides.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT isFavorite FROM user_local_asset WHERE contentId=?", 1);
        if (contentId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, contentId);
        }
        // The flow runs again on every write to user_local_asset, including writes for other
        // content ids, so it can emit the same value repeatedly.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"user_local_asset"}, new Callable<Boolean>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public Boolean call() {
                ISpan statsSpan = Sentry.getSpan();
                // Stays null unless a row exists and its column is not NULL.
                Boolean bool = null;
                ISpan _span = null;
                if (statsSpan != null) {
                    _span = statsSpan.startChild("db.sql.room", "app1001.common.data.local.dao.LocalAssetDao");
                }
                Cursor _cursor = DBUtil.query(LocalAssetDao_Impl.this.__db, _statement, false, null);
                try {
                    // The single selected column is column 0, so it is read by position without a
                    // name lookup.
                    if (_cursor.moveToFirst()) {
                        // NULL becomes null. Otherwise 0 gives false and any other number gives
                        // true; for example, a stored 1 emits Boolean.TRUE.
                        Integer _tmp = _cursor.isNull(0) ? null : Integer.valueOf(_cursor.getInt(0));
                        if (_tmp != null) {
                            bool = Boolean.valueOf(_tmp.intValue() != 0);
                        }
                    }
                    // The Boolean is returned from inside try, so the cursor is still closed by
                    // finally before the value reaches the flow.
                    return bool;
                } finally {
                    _cursor.close();
                    if (_span != null) {
                        _span.finish();
                    }
                }
            }
        });
    }

    /**
     * Returns a Flow of all favourite user rows of every kind, emitting a fresh list, empty when
     * there are none, on each change to user_local_asset.
     */
    @Override
    public Flow observeFavoritesUser() {
        // No arguments are bound. The query is kept for the life of the flow and released in
        // finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_local_asset WHERE isFavorite=1", 0);
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"user_local_asset"}, new Callable<List<UserLocalAssetEntity>>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<UserLocalAssetEntity> call() {
                String _tmpContentId;
                ISpan statsSpan = Sentry.getSpan();
                ISpan _span = null;
                if (statsSpan != null) {
                    _span = statsSpan.startChild("db.sql.room", "app1001.common.data.local.dao.LocalAssetDao");
                }
                Cursor _cursor = DBUtil.query(LocalAssetDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfContentId = AppUtils.getColumnIndexOrThrow(_cursor, "contentId");
                    int _cursorIndexOfOrder = AppUtils.getColumnIndexOrThrow(_cursor, "order");
                    int _cursorIndexOfAssetTypeExternal = AppUtils.getColumnIndexOrThrow(_cursor, "assetTypeExternal");
                    int _cursorIndexOfAssetTypeInternal = AppUtils.getColumnIndexOrThrow(_cursor, "assetTypeInternal");
                    int _cursorIndexOfDescription = AppUtils.getColumnIndexOrThrow(_cursor, "description");
                    int _cursorIndexOfDuration = AppUtils.getColumnIndexOrThrow(_cursor, "duration");
                    int _cursorIndexOfEpisodeNumber = AppUtils.getColumnIndexOrThrow(_cursor, "episodeNumber");
                    int _cursorIndexOfImageBanner = AppUtils.getColumnIndexOrThrow(_cursor, "imageBanner");
                    int _cursorIndexOfImageLandscape = AppUtils.getColumnIndexOrThrow(_cursor, "imageLandscape");
                    int _cursorIndexOfImagePortrait = AppUtils.getColumnIndexOrThrow(_cursor, "imagePortrait");
                    int _cursorIndexOfProgressInSeconds = AppUtils.getColumnIndexOrThrow(_cursor, "progressInSeconds");
                    int _cursorIndexOfRatingMpaa = AppUtils.getColumnIndexOrThrow(_cursor, "ratingMpaa");
                    int _cursorIndexOfReferenceId = AppUtils.getColumnIndexOrThrow(_cursor, "referenceId");
                    int _cursorIndexOfRequiredPackage = AppUtils.getColumnIndexOrThrow(_cursor, "requiredPackage");
                    int _cursorIndexOfSeasonNumber = AppUtils.getColumnIndexOrThrow(_cursor, "seasonNumber");
                    int _cursorIndexOfTitle = AppUtils.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfIsFavorite = AppUtils.getColumnIndexOrThrow(_cursor, "isFavorite");
                    int _cursorIndexOfLastWatchedAt = AppUtils.getColumnIndexOrThrow(_cursor, "lastWatchedAt");
                    int _cursorIndexOfLocalAssetType = AppUtils.getColumnIndexOrThrow(_cursor, "localAssetType");
                    // A new list is built on every emission, so a list from an earlier emission is
                    // not reused for a later one.
                    List<UserLocalAssetEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        if (_cursor.isNull(_cursorIndexOfContentId)) {
                            _tmpContentId = null;
                        } else {
                            _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
                        }
                        int _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        String _tmpAssetTypeExternal = _cursor.isNull(_cursorIndexOfAssetTypeExternal) ? null : _cursor.getString(_cursorIndexOfAssetTypeExternal);
                        String _tmpAssetTypeInternal = _cursor.isNull(_cursorIndexOfAssetTypeInternal) ? null : _cursor.getString(_cursorIndexOfAssetTypeInternal);
                        String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                        long _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                        int _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
                        String _tmpImageBanner = _cursor.isNull(_cursorIndexOfImageBanner) ? null : _cursor.getString(_cursorIndexOfImageBanner);
                        String _tmpImageLandscape = _cursor.isNull(_cursorIndexOfImageLandscape) ? null : _cursor.getString(_cursorIndexOfImageLandscape);
                        String _tmpImagePortrait = _cursor.isNull(_cursorIndexOfImagePortrait) ? null : _cursor.getString(_cursorIndexOfImagePortrait);
                        int _tmpProgressInSeconds = _cursor.getInt(_cursorIndexOfProgressInSeconds);
                        String _tmpRatingMpaa = _cursor.isNull(_cursorIndexOfRatingMpaa) ? null : _cursor.getString(_cursorIndexOfRatingMpaa);
                        String _tmpReferenceId = _cursor.isNull(_cursorIndexOfReferenceId) ? null : _cursor.getString(_cursorIndexOfReferenceId);
                        int _tmpRequiredPackage = _cursor.getInt(_cursorIndexOfRequiredPackage);
                        int _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
                        String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        boolean _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite) != 0;
                        long _tmpLastWatchedAt = _cursor.getLong(_cursorIndexOfLastWatchedAt);
                        LocalAssetType _tmpLocalAssetType = LocalAssetDao_Impl.this.__LocalAssetType_stringToEnum(_cursor.getString(_cursorIndexOfLocalAssetType));
                        _result.add(new UserLocalAssetEntity(_tmpContentId, _tmpOrder, _tmpAssetTypeExternal, _tmpAssetTypeInternal, _tmpDescription, _tmpDuration, _tmpEpisodeNumber, _tmpImageBanner, _tmpImageLandscape, _tmpImagePortrait, _tmpProgressInSeconds, _tmpRatingMpaa, _tmpReferenceId, _tmpRequiredPackage, _tmpSeasonNumber, _tmpTitle, _tmpIsFavorite, _tmpLastWatchedAt, _tmpLocalAssetType));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    if (_span != null) {
                        _span.finish();
                    }
                }
            }
        });
    }

    /**
     * Returns a Flow of user rows with some watch progress, newest first, emitting again on each
     * change to user_local_asset.
     */
    @Override
    public Flow observeLatestWatchedItemsUser() {
        // Rows with progressInSeconds of 0 or less are left out. ORDER BY lastWatchedAt DESC puts
        // the latest first; for example, rows watched at 100, 300 and 200 come back as 300, 200,
        // 100.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_local_asset WHERE progressInSeconds > 0 ORDER BY lastWatchedAt DESC", 0);
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"user_local_asset"}, new Callable<List<UserLocalAssetEntity>>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<UserLocalAssetEntity> call() {
                String _tmpContentId;
                ISpan statsSpan = Sentry.getSpan();
                ISpan _span = null;
                if (statsSpan != null) {
                    _span = statsSpan.startChild("db.sql.room", "app1001.common.data.local.dao.LocalAssetDao");
                }
                Cursor _cursor = DBUtil.query(LocalAssetDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfContentId = AppUtils.getColumnIndexOrThrow(_cursor, "contentId");
                    int _cursorIndexOfOrder = AppUtils.getColumnIndexOrThrow(_cursor, "order");
                    int _cursorIndexOfAssetTypeExternal = AppUtils.getColumnIndexOrThrow(_cursor, "assetTypeExternal");
                    int _cursorIndexOfAssetTypeInternal = AppUtils.getColumnIndexOrThrow(_cursor, "assetTypeInternal");
                    int _cursorIndexOfDescription = AppUtils.getColumnIndexOrThrow(_cursor, "description");
                    int _cursorIndexOfDuration = AppUtils.getColumnIndexOrThrow(_cursor, "duration");
                    int _cursorIndexOfEpisodeNumber = AppUtils.getColumnIndexOrThrow(_cursor, "episodeNumber");
                    int _cursorIndexOfImageBanner = AppUtils.getColumnIndexOrThrow(_cursor, "imageBanner");
                    int _cursorIndexOfImageLandscape = AppUtils.getColumnIndexOrThrow(_cursor, "imageLandscape");
                    int _cursorIndexOfImagePortrait = AppUtils.getColumnIndexOrThrow(_cursor, "imagePortrait");
                    int _cursorIndexOfProgressInSeconds = AppUtils.getColumnIndexOrThrow(_cursor, "progressInSeconds");
                    int _cursorIndexOfRatingMpaa = AppUtils.getColumnIndexOrThrow(_cursor, "ratingMpaa");
                    int _cursorIndexOfReferenceId = AppUtils.getColumnIndexOrThrow(_cursor, "referenceId");
                    int _cursorIndexOfRequiredPackage = AppUtils.getColumnIndexOrThrow(_cursor, "requiredPackage");
                    int _cursorIndexOfSeasonNumber = AppUtils.getColumnIndexOrThrow(_cursor, "seasonNumber");
                    int _cursorIndexOfTitle = AppUtils.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfIsFavorite = AppUtils.getColumnIndexOrThrow(_cursor, "isFavorite");
                    int _cursorIndexOfLastWatchedAt = AppUtils.getColumnIndexOrThrow(_cursor, "lastWatchedAt");
                    int _cursorIndexOfLocalAssetType = AppUtils.getColumnIndexOrThrow(_cursor, "localAssetType");
                    // The list is filled in cursor order, which is the descending lastWatchedAt
                    // order produced by the SQL.
                    List<UserLocalAssetEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        if (_cursor.isNull(_cursorIndexOfContentId)) {
                            _tmpContentId = null;
                        } else {
                            _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
                        }
                        int _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        String _tmpAssetTypeExternal = _cursor.isNull(_cursorIndexOfAssetTypeExternal) ? null : _cursor.getString(_cursorIndexOfAssetTypeExternal);
                        String _tmpAssetTypeInternal = _cursor.isNull(_cursorIndexOfAssetTypeInternal) ? null : _cursor.getString(_cursorIndexOfAssetTypeInternal);
                        String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                        long _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                        int _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
                        String _tmpImageBanner = _cursor.isNull(_cursorIndexOfImageBanner) ? null : _cursor.getString(_cursorIndexOfImageBanner);
                        String _tmpImageLandscape = _cursor.isNull(_cursorIndexOfImageLandscape) ? null : _cursor.getString(_cursorIndexOfImageLandscape);
                        String _tmpImagePortrait = _cursor.isNull(_cursorIndexOfImagePortrait) ? null : _cursor.getString(_cursorIndexOfImagePortrait);
                        int _tmpProgressInSeconds = _cursor.getInt(_cursorIndexOfProgressInSeconds);
                        String _tmpRatingMpaa = _cursor.isNull(_cursorIndexOfRatingMpaa) ? null : _cursor.getString(_cursorIndexOfRatingMpaa);
                        String _tmpReferenceId = _cursor.isNull(_cursorIndexOfReferenceId) ? null : _cursor.getString(_cursorIndexOfReferenceId);
                        int _tmpRequiredPackage = _cursor.getInt(_cursorIndexOfRequiredPackage);
                        int _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
                        String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        boolean _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite) != 0;
                        long _tmpLastWatchedAt = _cursor.getLong(_cursorIndexOfLastWatchedAt);
                        LocalAssetType _tmpLocalAssetType = LocalAssetDao_Impl.this.__LocalAssetType_stringToEnum(_cursor.getString(_cursorIndexOfLocalAssetType));
                        _result.add(new UserLocalAssetEntity(_tmpContentId, _tmpOrder, _tmpAssetTypeExternal, _tmpAssetTypeInternal, _tmpDescription, _tmpDuration, _tmpEpisodeNumber, _tmpImageBanner, _tmpImageLandscape, _tmpImagePortrait, _tmpProgressInSeconds, _tmpRatingMpaa, _tmpReferenceId, _tmpRequiredPackage, _tmpSeasonNumber, _tmpTitle, _tmpIsFavorite, _tmpLastWatchedAt, _tmpLocalAssetType));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    if (_span != null) {
                        _span.finish();
                    }
                }
            }
        });
    }

    /**
     * Returns a Flow of user rows for one id that have progress above 0, newest first, emitting
     * again on each change to user_local_asset.
     */
    @Override
    public Flow observeWatchedEpisodesByShowUser(String showId) {
        // The showId argument is bound to the contentId column, so this returns the rows stored
        // under that id with any kind, not rows linked to a show by another column.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_local_asset WHERE contentId=? AND progressInSeconds > 0 ORDER BY lastWatchedAt DESC", 1);
        if (showId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, showId);
        }
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"user_local_asset"}, new Callable<List<UserLocalAssetEntity>>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<UserLocalAssetEntity> call() {
                String _tmpContentId;
                ISpan statsSpan = Sentry.getSpan();
                ISpan _span = null;
                if (statsSpan != null) {
                    _span = statsSpan.startChild("db.sql.room", "app1001.common.data.local.dao.LocalAssetDao");
                }
                Cursor _cursor = DBUtil.query(LocalAssetDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfContentId = AppUtils.getColumnIndexOrThrow(_cursor, "contentId");
                    int _cursorIndexOfOrder = AppUtils.getColumnIndexOrThrow(_cursor, "order");
                    int _cursorIndexOfAssetTypeExternal = AppUtils.getColumnIndexOrThrow(_cursor, "assetTypeExternal");
                    int _cursorIndexOfAssetTypeInternal = AppUtils.getColumnIndexOrThrow(_cursor, "assetTypeInternal");
                    int _cursorIndexOfDescription = AppUtils.getColumnIndexOrThrow(_cursor, "description");
                    int _cursorIndexOfDuration = AppUtils.getColumnIndexOrThrow(_cursor, "duration");
                    int _cursorIndexOfEpisodeNumber = AppUtils.getColumnIndexOrThrow(_cursor, "episodeNumber");
                    int _cursorIndexOfImageBanner = AppUtils.getColumnIndexOrThrow(_cursor, "imageBanner");
                    int _cursorIndexOfImageLandscape = AppUtils.getColumnIndexOrThrow(_cursor, "imageLandscape");
                    int _cursorIndexOfImagePortrait = AppUtils.getColumnIndexOrThrow(_cursor, "imagePortrait");
                    int _cursorIndexOfProgressInSeconds = AppUtils.getColumnIndexOrThrow(_cursor, "progressInSeconds");
                    int _cursorIndexOfRatingMpaa = AppUtils.getColumnIndexOrThrow(_cursor, "ratingMpaa");
                    int _cursorIndexOfReferenceId = AppUtils.getColumnIndexOrThrow(_cursor, "referenceId");
                    int _cursorIndexOfRequiredPackage = AppUtils.getColumnIndexOrThrow(_cursor, "requiredPackage");
                    int _cursorIndexOfSeasonNumber = AppUtils.getColumnIndexOrThrow(_cursor, "seasonNumber");
                    int _cursorIndexOfTitle = AppUtils.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfIsFavorite = AppUtils.getColumnIndexOrThrow(_cursor, "isFavorite");
                    int _cursorIndexOfLastWatchedAt = AppUtils.getColumnIndexOrThrow(_cursor, "lastWatchedAt");
                    int _cursorIndexOfLocalAssetType = AppUtils.getColumnIndexOrThrow(_cursor, "localAssetType");
                    // Sized to the number of matches. With no match the flow emits an empty list,
                    // not null.
                    List<UserLocalAssetEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        if (_cursor.isNull(_cursorIndexOfContentId)) {
                            _tmpContentId = null;
                        } else {
                            _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
                        }
                        int _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        String _tmpAssetTypeExternal = _cursor.isNull(_cursorIndexOfAssetTypeExternal) ? null : _cursor.getString(_cursorIndexOfAssetTypeExternal);
                        String _tmpAssetTypeInternal = _cursor.isNull(_cursorIndexOfAssetTypeInternal) ? null : _cursor.getString(_cursorIndexOfAssetTypeInternal);
                        String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                        long _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                        int _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
                        String _tmpImageBanner = _cursor.isNull(_cursorIndexOfImageBanner) ? null : _cursor.getString(_cursorIndexOfImageBanner);
                        String _tmpImageLandscape = _cursor.isNull(_cursorIndexOfImageLandscape) ? null : _cursor.getString(_cursorIndexOfImageLandscape);
                        String _tmpImagePortrait = _cursor.isNull(_cursorIndexOfImagePortrait) ? null : _cursor.getString(_cursorIndexOfImagePortrait);
                        int _tmpProgressInSeconds = _cursor.getInt(_cursorIndexOfProgressInSeconds);
                        String _tmpRatingMpaa = _cursor.isNull(_cursorIndexOfRatingMpaa) ? null : _cursor.getString(_cursorIndexOfRatingMpaa);
                        String _tmpReferenceId = _cursor.isNull(_cursorIndexOfReferenceId) ? null : _cursor.getString(_cursorIndexOfReferenceId);
                        int _tmpRequiredPackage = _cursor.getInt(_cursorIndexOfRequiredPackage);
                        int _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
                        String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        boolean _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite) != 0;
                        long _tmpLastWatchedAt = _cursor.getLong(_cursorIndexOfLastWatchedAt);
                        LocalAssetType _tmpLocalAssetType = LocalAssetDao_Impl.this.__LocalAssetType_stringToEnum(_cursor.getString(_cursorIndexOfLocalAssetType));
                        _result.add(new UserLocalAssetEntity(_tmpContentId, _tmpOrder, _tmpAssetTypeExternal, _tmpAssetTypeInternal, _tmpDescription, _tmpDuration, _tmpEpisodeNumber, _tmpImageBanner, _tmpImageLandscape, _tmpImagePortrait, _tmpProgressInSeconds, _tmpRatingMpaa, _tmpReferenceId, _tmpRequiredPackage, _tmpSeasonNumber, _tmpTitle, _tmpIsFavorite, _tmpLastWatchedAt, _tmpLocalAssetType));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    if (_span != null) {
                        _span.finish();
                    }
                }
            }
        });
    }

    /**
     * Returns a Flow of the first user_local_asset row with the given content id, of any kind, or
     * null when none exists. It does not check progress, despite the query's purpose suggested by
     * callers.
     */
    @Override
    public Flow observeWatchedMovieUser(String id) {
        // Filters on contentId only. A movie and an episode stored under the same id would both
        // match, and the first row returned is used.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_local_asset WHERE contentId=?", 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"user_local_asset"}, new Callable<UserLocalAssetEntity>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public UserLocalAssetEntity call() {
                String _tmpContentId;
                ISpan statsSpan = Sentry.getSpan();
                ISpan _span = null;
                if (statsSpan != null) {
                    _span = statsSpan.startChild("db.sql.room", "app1001.common.data.local.dao.LocalAssetDao");
                }
                Cursor _cursor = DBUtil.query(LocalAssetDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfContentId = AppUtils.getColumnIndexOrThrow(_cursor, "contentId");
                    int _cursorIndexOfOrder = AppUtils.getColumnIndexOrThrow(_cursor, "order");
                    int _cursorIndexOfAssetTypeExternal = AppUtils.getColumnIndexOrThrow(_cursor, "assetTypeExternal");
                    int _cursorIndexOfAssetTypeInternal = AppUtils.getColumnIndexOrThrow(_cursor, "assetTypeInternal");
                    int _cursorIndexOfDescription = AppUtils.getColumnIndexOrThrow(_cursor, "description");
                    int _cursorIndexOfDuration = AppUtils.getColumnIndexOrThrow(_cursor, "duration");
                    int _cursorIndexOfEpisodeNumber = AppUtils.getColumnIndexOrThrow(_cursor, "episodeNumber");
                    int _cursorIndexOfImageBanner = AppUtils.getColumnIndexOrThrow(_cursor, "imageBanner");
                    int _cursorIndexOfImageLandscape = AppUtils.getColumnIndexOrThrow(_cursor, "imageLandscape");
                    int _cursorIndexOfImagePortrait = AppUtils.getColumnIndexOrThrow(_cursor, "imagePortrait");
                    int _cursorIndexOfProgressInSeconds = AppUtils.getColumnIndexOrThrow(_cursor, "progressInSeconds");
                    int _cursorIndexOfRatingMpaa = AppUtils.getColumnIndexOrThrow(_cursor, "ratingMpaa");
                    int _cursorIndexOfReferenceId = AppUtils.getColumnIndexOrThrow(_cursor, "referenceId");
                    int _cursorIndexOfRequiredPackage = AppUtils.getColumnIndexOrThrow(_cursor, "requiredPackage");
                    int _cursorIndexOfSeasonNumber = AppUtils.getColumnIndexOrThrow(_cursor, "seasonNumber");
                    int _cursorIndexOfTitle = AppUtils.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfIsFavorite = AppUtils.getColumnIndexOrThrow(_cursor, "isFavorite");
                    int _cursorIndexOfLastWatchedAt = AppUtils.getColumnIndexOrThrow(_cursor, "lastWatchedAt");
                    int _cursorIndexOfLocalAssetType = AppUtils.getColumnIndexOrThrow(_cursor, "localAssetType");
                    // Stays null when no row has this content id, and the flow emits that null.
                    UserLocalAssetEntity _result = null;
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(_cursorIndexOfContentId)) {
                            _tmpContentId = null;
                        } else {
                            _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
                        }
                        int _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        String _tmpAssetTypeExternal = _cursor.isNull(_cursorIndexOfAssetTypeExternal) ? null : _cursor.getString(_cursorIndexOfAssetTypeExternal);
                        String _tmpAssetTypeInternal = _cursor.isNull(_cursorIndexOfAssetTypeInternal) ? null : _cursor.getString(_cursorIndexOfAssetTypeInternal);
                        String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                        long _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                        int _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
                        String _tmpImageBanner = _cursor.isNull(_cursorIndexOfImageBanner) ? null : _cursor.getString(_cursorIndexOfImageBanner);
                        String _tmpImageLandscape = _cursor.isNull(_cursorIndexOfImageLandscape) ? null : _cursor.getString(_cursorIndexOfImageLandscape);
                        String _tmpImagePortrait = _cursor.isNull(_cursorIndexOfImagePortrait) ? null : _cursor.getString(_cursorIndexOfImagePortrait);
                        int _tmpProgressInSeconds = _cursor.getInt(_cursorIndexOfProgressInSeconds);
                        String _tmpRatingMpaa = _cursor.isNull(_cursorIndexOfRatingMpaa) ? null : _cursor.getString(_cursorIndexOfRatingMpaa);
                        String _tmpReferenceId = _cursor.isNull(_cursorIndexOfReferenceId) ? null : _cursor.getString(_cursorIndexOfReferenceId);
                        int _tmpRequiredPackage = _cursor.getInt(_cursorIndexOfRequiredPackage);
                        int _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
                        String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        boolean _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite) != 0;
                        long _tmpLastWatchedAt = _cursor.getLong(_cursorIndexOfLastWatchedAt);
                        LocalAssetType _tmpLocalAssetType = LocalAssetDao_Impl.this.__LocalAssetType_stringToEnum(_cursor.getString(_cursorIndexOfLocalAssetType));
                        _result = new UserLocalAssetEntity(_tmpContentId, _tmpOrder, _tmpAssetTypeExternal, _tmpAssetTypeInternal, _tmpDescription, _tmpDuration, _tmpEpisodeNumber, _tmpImageBanner, _tmpImageLandscape, _tmpImagePortrait, _tmpProgressInSeconds, _tmpRatingMpaa, _tmpReferenceId, _tmpRequiredPackage, _tmpSeasonNumber, _tmpTitle, _tmpIsFavorite, _tmpLastWatchedAt, _tmpLocalAssetType);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    if (_span != null) {
                        _span.finish();
                    }
                }
            }
        });
    }

    /** Room's cursor helper under the name this generated code calls it by. */
    private static final class AppUtils {
        /**
         * Forwards to Room's CursorUtil.getColumnIndexOrThrow, which finds the column by name and
         * throws IllegalArgumentException when it is absent from the cursor.
         */
        static int getColumnIndexOrThrow(Cursor cursor, String name) {
            return CursorUtil.getColumnIndexOrThrow(cursor, name);
        }
    }
}
