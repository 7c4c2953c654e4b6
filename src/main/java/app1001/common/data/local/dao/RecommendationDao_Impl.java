/*
 * Stores and reads recommendation rows in the SQLite table user_local_recommendations through
 * Room. Writes go through one insertion adapter and one shared delete statement, each run inside a
 * transaction on Room's coroutine executor. The two readers return Flows that re-run their SELECT
 * whenever Room reports the table changed, so an insertAll or deleteData makes every open reader
 * emit a fresh list. Lists and the premium type are turned into strings by the Converters
 * singleton, while the two enum columns are stored as their constant names by private switch
 * helpers that must stay in step in both directions. Each database call opens a Sentry child span,
 * but only when a span is already active on the calling thread.
 */
package app1001.common.data.local.dao;

import kotlin.Unit;

import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app1001.common.data.local.Converters;
import app1001.common.domain.model.AssetType;
import app1001.common.domain.model.CuePoint;
import app1001.common.domain.model.Image;
import app1001.common.domain.model.LiveStatus;
import app1001.common.domain.model.RecommendationEntity;
import app1001.common.domain.model.subscription.PremiumContentType;

import androidx.room.util.CursorUtil;
import kotlin.coroutines.Continuation;

import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class RecommendationDao_Impl implements RecommendationDao {
  /**
   * Every statement, adapter and Flow here is bound to this one database, which also owns the
   * transactions opened below.
   */
  private final RoomDatabase __db;

  /**
   * Holds the insert SQL from createQuery and fills its placeholders per entity through bind, so
   * insertAll never builds SQL itself.
   */
  private final EntityInsertionAdapter<RecommendationEntity> __insertionAdapterOfRecommendationEntity;

  /**
   * Shared statement for deleting all rows; each use must acquire it and later release it, as
   * deleteData does in its outer finally.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteData;

  public RecommendationDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecommendationEntity = new EntityInsertionAdapter<RecommendationEntity>(__db) {
      @Override
      public String createQuery() {
        // On a primary-key or unique conflict, OR REPLACE removes the existing row and writes the
        // new one, so re-inserting an entity with the same key updates it instead of failing. The
        // 18 column names fix the placeholder order that bind must follow index by index.
        return "INSERT OR REPLACE INTO `user_local_recommendations` (`id`,`title`,`description`,`images`,`isFavorite`,`cuePoints`,`premiumContentType`,`externalUrl`,`isExternalSource`,`isFamilySafe`,`requiredConsentCode`,`containerId`,`reverseOrder`,`liveStatus`,`assetType`,`language`,`recommendationId`,`assetId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Each nullable value is checked and bound as SQL NULL instead of being passed to
      // bindString, keeping placeholder N tied to column N of the list above.
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final RecommendationEntity entity) {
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
        // Images are stored as one serialized string; if the converter gives null the column is
        // stored as NULL, and reading it back passes that null to toImageList.
        final String _tmp = Converters.INSTANCE.fromList(entity.getImages());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        // Primitive booleans have no null state and are stored as integers, e.g. true becomes 1
        // and false becomes 0.
        final int _tmp_1 = entity.isFavorite() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        final String _tmp_2 = Converters.INSTANCE.fromCuePointList(entity.getCuePoints());
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_2);
        }
        final String _tmp_3 = Converters.INSTANCE.fromPremiumContentType(entity.getPremiumContentType());
        if (_tmp_3 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_3);
        }
        if (entity.getExternalUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getExternalUrl());
        }
        // isExternalSource is a nullable Boolean with three states kept apart: null is stored as
        // NULL, true as 1, false as 0, and the reader maps them back the same way.
        final Integer _tmp_4 = entity.isExternalSource() == null ? null : (entity.isExternalSource() ? 1 : 0);
        if (_tmp_4 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_4);
        }
        final int _tmp_5 = entity.isFamilySafe() ? 1 : 0;
        statement.bindLong(10, _tmp_5);
        if (entity.getRequiredConsentCode() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getRequiredConsentCode());
        }
        if (entity.getContainerId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getContainerId());
        }
        final int _tmp_6 = entity.getReverseOrder() ? 1 : 0;
        statement.bindLong(13, _tmp_6);
        // Both enum columns are bound with no null check; a null enum makes the helper's switch
        // throw a NullPointerException, which aborts the whole insert.
        statement.bindString(14, __LiveStatus_enumToString(entity.getLiveStatus()));
        statement.bindString(15, __AssetType_enumToString(entity.getAssetType()));
        if (entity.getLanguage() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getLanguage());
        }
        if (entity.getRecommendationId() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getRecommendationId());
        }
        if (entity.getAssetId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getAssetId());
        }
      }
    };
    this.__preparedStmtOfDeleteData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so running it empties the table.
        final String _query = "DELETE FROM user_local_recommendations";
        return _query;
      }
    };
  }

  /**
   * Compiled form of a suspend function: the result is returned through the continuation. The true
   * flag runs the work inside Room's transaction executor, and the explicit transaction makes the
   * list all-or-nothing, so if the third of five entities fails to bind, none of the five stay
   * written.
   */
  @Override
  public Object insertAll(final List<RecommendationEntity> recommendations,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // getSpan yields the current active span or null; the child span is made only when there
        // is one, so every later span call checks for null.
        final io.sentry.ISpan _sentry_tx = Sentry.getSpan();
        final io.sentry.ISpan _sentry_span = _sentry_tx != null ? _sentry_tx.startChild("db.sql.room", "app1001.common.data.local.dao.RecommendationDao") : null;
        __db.beginTransaction();
        try {
          __insertionAdapterOfRecommendationEntity.insert(recommendations);
          // Marked successful only after every row is inserted; if insert throws, this step is
          // skipped and endTransaction rolls the batch back.
          __db.setTransactionSuccessful();
          if (_sentry_span != null) {
            _sentry_span.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } finally {
          // Runs on both paths so the transaction is always closed and the span always finished;
          // on failure the span is finished without the OK status.
          __db.endTransaction();
          if (_sentry_span != null) {
            _sentry_span.finish();
          }
        }
      }
    }, $completion);
  }

  /**
   * Removes every row in one transaction, which invalidates the table and makes open
   * recommendation Flows emit an empty list.
   */
  @Override
  public Object deleteData(final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final io.sentry.ISpan _sentry_tx = Sentry.getSpan();
        final io.sentry.ISpan _sentry_span = _sentry_tx != null ? _sentry_tx.startChild("db.sql.room", "app1001.common.data.local.dao.RecommendationDao") : null;
        // The outer try releases the acquired statement even when the transaction or the delete
        // throws, so the shared statement is never left held.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteData.acquire();
        try {
          __db.beginTransaction();
          try {
            // The count of deleted rows is returned by this call but not used.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_sentry_span != null) {
              _sentry_span.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_sentry_span != null) {
              _sentry_span.finish();
            }
          }
        } finally {
          __preparedStmtOfDeleteData.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Both arguments are bound once, here, and the same bound query is reused each time the Flow
   * re-runs. A null argument is bound as NULL, and in SQL a comparison with NULL is never true, so
   * a null recommendationId or language always yields an empty list.
   */
  @Override
  public Flow getRecommendations(final String recommendationId, final String language) {
    final String _sql = "SELECT * FROM user_local_recommendations WHERE recommendationId = ? AND language = ?";
    // The pooled query is sized for exactly two arguments, matching the two placeholders in the
    // SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (recommendationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, recommendationId);
    }
    _argIndex = 2;
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    // The false flag runs the read outside a transaction. Naming the table makes Room re-run the
    // callable and emit a new list after any write to that table, such as insertAll or deleteData.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"user_local_recommendations"}, new Callable<List<RecommendationEntity>>() {
      @Override
      public List<RecommendationEntity> call() throws Exception {
        final io.sentry.ISpan _sentry_tx = Sentry.getSpan();
        final io.sentry.ISpan _sentry_span = _sentry_tx != null ? _sentry_tx.startChild("db.sql.room", "app1001.common.data.local.dao.RecommendationDao") : null;
        // Runs the bound query with no cursor copy and no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, before the row loop, so SELECT *
          // column order does not matter; a missing column throws before any row is mapped.
          final int _cursorIndexOfId = AppUtils.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = AppUtils.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = AppUtils.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfImages = AppUtils.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfIsFavorite = AppUtils.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfCuePoints = AppUtils.getColumnIndexOrThrow(_cursor, "cuePoints");
          final int _cursorIndexOfPremiumContentType = AppUtils.getColumnIndexOrThrow(_cursor, "premiumContentType");
          final int _cursorIndexOfExternalUrl = AppUtils.getColumnIndexOrThrow(_cursor, "externalUrl");
          final int _cursorIndexOfIsExternalSource = AppUtils.getColumnIndexOrThrow(_cursor, "isExternalSource");
          final int _cursorIndexOfIsFamilySafe = AppUtils.getColumnIndexOrThrow(_cursor, "isFamilySafe");
          final int _cursorIndexOfRequiredConsentCode = AppUtils.getColumnIndexOrThrow(_cursor, "requiredConsentCode");
          final int _cursorIndexOfContainerId = AppUtils.getColumnIndexOrThrow(_cursor, "containerId");
          final int _cursorIndexOfReverseOrder = AppUtils.getColumnIndexOrThrow(_cursor, "reverseOrder");
          final int _cursorIndexOfLiveStatus = AppUtils.getColumnIndexOrThrow(_cursor, "liveStatus");
          final int _cursorIndexOfAssetType = AppUtils.getColumnIndexOrThrow(_cursor, "assetType");
          final int _cursorIndexOfLanguage = AppUtils.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfRecommendationId = AppUtils.getColumnIndexOrThrow(_cursor, "recommendationId");
          final int _cursorIndexOfAssetId = AppUtils.getColumnIndexOrThrow(_cursor, "assetId");
          // Pre-sized to the row count; when nothing matches, the loop never runs and an empty
          // list is emitted rather than null.
          final List<RecommendationEntity> _result = new ArrayList<RecommendationEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RecommendationEntity _item;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfImages);
            }
            // The converter receives null when the images column is NULL, so its null handling
            // decides what the entity gets.
            final List<Image> _tmp_4 = Converters.INSTANCE.toImageList(_tmp_3);
            final boolean _tmp_5;
            // Any non-zero integer reads as true, e.g. 1 or 2 gives true and 0 gives false.
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsFavorite) != 0;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfCuePoints)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfCuePoints);
            }
            final List<CuePoint> _tmp_7 = Converters.INSTANCE.toCuePointList(_tmp_6);
            // Same NULL-to-null handling as the other string columns, written inline before
            // passing the value to the converter.
            final PremiumContentType _tmp_8 = Converters.INSTANCE.toPremiumContentType(_cursor.isNull(_cursorIndexOfPremiumContentType) ? null : _cursor.getString(_cursorIndexOfPremiumContentType));
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfExternalUrl)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfExternalUrl);
            }
            // Read in two steps, first NULL or an integer, then null or a Boolean, so the three
            // states written by bind survive the round trip.
            final Boolean _tmp_10;
            final Integer _tmp_11;
            if (_cursor.isNull(_cursorIndexOfIsExternalSource)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getInt(_cursorIndexOfIsExternalSource);
            }
            if (_tmp_11 == null) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _tmp_11 != 0;
            }
            final boolean _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsFamilySafe) != 0;
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfRequiredConsentCode)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfRequiredConsentCode);
            }
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfContainerId)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfContainerId);
            }
            final boolean _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfReverseOrder) != 0;
            // The enum columns are read without a NULL check; any stored string the helpers do not
            // list throws IllegalArgumentException and ends this emission with an error.
            final LiveStatus _tmp_16 = __LiveStatus_stringToEnum(_cursor.getString(_cursorIndexOfLiveStatus));
            final AssetType _tmp_17 = __AssetType_stringToEnum(_cursor.getString(_cursorIndexOfAssetType));
            final String _tmp_18;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getString(_cursorIndexOfLanguage);
            }
            final String _tmp_19;
            if (_cursor.isNull(_cursorIndexOfRecommendationId)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfRecommendationId);
            }
            final String _tmp_20;
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getString(_cursorIndexOfAssetId);
            }
            // Arguments are passed by position, so their order must match the entity constructor's
            // parameter order exactly; swapping two same-typed strings such as title and
            // description would compile but store them crossed.
            _item = new RecommendationEntity(_tmp, _tmp_1, _tmp_2, _tmp_4, _tmp_5, _tmp_7, _tmp_8, _tmp_9, _tmp_10, _tmp_12, _tmp_13, _tmp_14, _tmp_15, _tmp_16, _tmp_17, _tmp_18, _tmp_19, _tmp_20);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs even if mapping a row throws, so the cursor is never left open and the span
          // always ends.
          _cursor.close();
          if (_sentry_span != null) {
            _sentry_span.finish();
          }
        }
      }

      // The bound query lives as long as the Flow's callable, and it is handed back to Room's pool
      // only when that callable is finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same mapping and re-run behaviour as getRecommendations; only the filter differs, matching on
   * assetId instead of recommendationId, with the same empty result for a null argument.
   */
  @Override
  public Flow getAssetRecommendations(final String assetId, final String language) {
    final String _sql = "SELECT * FROM user_local_recommendations WHERE assetId = ? AND language = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (assetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetId);
    }
    _argIndex = 2;
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    // Watches the same table, so any write re-runs this query as well.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"user_local_recommendations"}, new Callable<List<RecommendationEntity>>() {
      @Override
      public List<RecommendationEntity> call() throws Exception {
        final io.sentry.ISpan _sentry_tx = Sentry.getSpan();
        final io.sentry.ISpan _sentry_span = _sentry_tx != null ? _sentry_tx.startChild("db.sql.room", "app1001.common.data.local.dao.RecommendationDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = AppUtils.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = AppUtils.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = AppUtils.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfImages = AppUtils.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfIsFavorite = AppUtils.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfCuePoints = AppUtils.getColumnIndexOrThrow(_cursor, "cuePoints");
          final int _cursorIndexOfPremiumContentType = AppUtils.getColumnIndexOrThrow(_cursor, "premiumContentType");
          final int _cursorIndexOfExternalUrl = AppUtils.getColumnIndexOrThrow(_cursor, "externalUrl");
          final int _cursorIndexOfIsExternalSource = AppUtils.getColumnIndexOrThrow(_cursor, "isExternalSource");
          final int _cursorIndexOfIsFamilySafe = AppUtils.getColumnIndexOrThrow(_cursor, "isFamilySafe");
          final int _cursorIndexOfRequiredConsentCode = AppUtils.getColumnIndexOrThrow(_cursor, "requiredConsentCode");
          final int _cursorIndexOfContainerId = AppUtils.getColumnIndexOrThrow(_cursor, "containerId");
          final int _cursorIndexOfReverseOrder = AppUtils.getColumnIndexOrThrow(_cursor, "reverseOrder");
          final int _cursorIndexOfLiveStatus = AppUtils.getColumnIndexOrThrow(_cursor, "liveStatus");
          final int _cursorIndexOfAssetType = AppUtils.getColumnIndexOrThrow(_cursor, "assetType");
          final int _cursorIndexOfLanguage = AppUtils.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfRecommendationId = AppUtils.getColumnIndexOrThrow(_cursor, "recommendationId");
          final int _cursorIndexOfAssetId = AppUtils.getColumnIndexOrThrow(_cursor, "assetId");
          // Empty when no row matches both assetId and language.
          final List<RecommendationEntity> _result = new ArrayList<RecommendationEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RecommendationEntity _item;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfImages);
            }
            final List<Image> _tmp_4 = Converters.INSTANCE.toImageList(_tmp_3);
            final boolean _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsFavorite) != 0;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfCuePoints)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfCuePoints);
            }
            final List<CuePoint> _tmp_7 = Converters.INSTANCE.toCuePointList(_tmp_6);
            final PremiumContentType _tmp_8 = Converters.INSTANCE.toPremiumContentType(_cursor.isNull(_cursorIndexOfPremiumContentType) ? null : _cursor.getString(_cursorIndexOfPremiumContentType));
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfExternalUrl)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfExternalUrl);
            }
            final Boolean _tmp_10;
            final Integer _tmp_11;
            if (_cursor.isNull(_cursorIndexOfIsExternalSource)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getInt(_cursorIndexOfIsExternalSource);
            }
            if (_tmp_11 == null) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _tmp_11 != 0;
            }
            final boolean _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsFamilySafe) != 0;
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfRequiredConsentCode)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfRequiredConsentCode);
            }
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfContainerId)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfContainerId);
            }
            final boolean _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfReverseOrder) != 0;
            final LiveStatus _tmp_16 = __LiveStatus_stringToEnum(_cursor.getString(_cursorIndexOfLiveStatus));
            final AssetType _tmp_17 = __AssetType_stringToEnum(_cursor.getString(_cursorIndexOfAssetType));
            final String _tmp_18;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getString(_cursorIndexOfLanguage);
            }
            final String _tmp_19;
            if (_cursor.isNull(_cursorIndexOfRecommendationId)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfRecommendationId);
            }
            final String _tmp_20;
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getString(_cursorIndexOfAssetId);
            }
            // Same positional argument order as the other reader; a change to the entity
            // constructor must be made in both places.
            _item = new RecommendationEntity(_tmp, _tmp_1, _tmp_2, _tmp_4, _tmp_5, _tmp_7, _tmp_8, _tmp_9, _tmp_10, _tmp_12, _tmp_13, _tmp_14, _tmp_15, _tmp_16, _tmp_17, _tmp_18, _tmp_19, _tmp_20);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          if (_sentry_span != null) {
            _sentry_span.finish();
          }
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Writes the exact constant name, e.g. LIVE_ACTIVE becomes "LIVE_ACTIVE". The default branch is
   * reached only by a constant not listed here, which then cannot be stored.
   */
  private String __LiveStatus_enumToString(final LiveStatus _value) {
    switch (_value) {
      case NONE: return "NONE";
      case LIVE_ACTIVE: return "LIVE_ACTIVE";
      case LIVE_DISABLE: return "LIVE_DISABLE";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Stored names keep the enum's own casing, so both "Movie" and "OTHER" appear in the column as
   * written here.
   */
  private String __AssetType_enumToString(final AssetType _value) {
    switch (_value) {
      case Movie: return "Movie";
      case TvShow: return "TvShow";
      case Episode: return "Episode";
      case Program: return "Program";
      case Trailer: return "Trailer";
      case Channel: return "Channel";
      case Season: return "Season";
      case Cast: return "Cast";
      case ViewAll: return "ViewAll";
      case Category: return "Category";
      case OTHER: return "OTHER";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * String matching is case-sensitive, so a stored "live_active" throws rather than mapping to
   * LIVE_ACTIVE; a null value makes the string switch throw a NullPointerException.
   */
  private LiveStatus __LiveStatus_stringToEnum(final String _value) {
    switch (_value) {
      case "NONE": return LiveStatus.NONE;
      case "LIVE_ACTIVE": return LiveStatus.LIVE_ACTIVE;
      case "LIVE_DISABLE": return LiveStatus.LIVE_DISABLE;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  /**
   * Must list the same strings as __AssetType_enumToString, or a value written by one cannot be
   * read back by the other, e.g. a stored "movie" would throw here.
   */
  private AssetType __AssetType_stringToEnum(final String _value) {
    switch (_value) {
      case "Movie": return AssetType.Movie;
      case "TvShow": return AssetType.TvShow;
      case "Episode": return AssetType.Episode;
      case "Program": return AssetType.Program;
      case "Trailer": return AssetType.Trailer;
      case "Channel": return AssetType.Channel;
      case "Season": return AssetType.Season;
      case "Cast": return AssetType.Cast;
      case "ViewAll": return AssetType.ViewAll;
      case "Category": return AssetType.Category;
      case "OTHER": return AssetType.OTHER;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  /**
   * Empty because Converters is reached through its INSTANCE singleton rather than supplied to the
   * database as a converter object.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

    /** Room's cursor helper under the name this generated code calls it by. */
    private static final class AppUtils {
        /**
         * Throws when the cursor has no column of that name, which stops mapping before any row is
         * read.
         */
        static int getColumnIndexOrThrow(Cursor cursor, String name) {
            return CursorUtil.getColumnIndexOrThrow(cursor, name);
        }
    }
}
