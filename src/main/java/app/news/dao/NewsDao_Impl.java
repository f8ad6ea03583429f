/*
 * Reads and writes rows of the SQLite table WorldTable through Room, turning each row into either
 * a TrendingEntity or a WorldEntity with the same seventeen columns. The list reads return the
 * whole table newest first by Date_Time, once on demand or as LiveData that refreshes when the
 * table changes, and two lookups fetch one column of the first row with a given ImageUrl. Writes
 * go through the adapters and shared statements built once in the constructor, and each write runs
 * inside a database transaction. The blocking methods all follow one order: assert that no
 * suspending transaction is active, acquire a statement, bind, run it, then close or release
 * everything in finally.
 */
package app.news.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.news.model.TrendingEntity;
import app.news.model.WorldEntity;

import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements TrendingDao over one RoomDatabase; every query and write in the class targets the
 * single table WorldTable.
 */
public final class NewsDao_Impl implements TrendingDao {
  /**
   * The database that every query, transaction and adapter in this class goes through.
   */
  public final RoomDatabase __db;

  /**
   * Binds all seventeen WorldEntity fields into an INSERT OR REPLACE; used by insert().
   */
  public final EntityInsertionAdapter<WorldEntity> __insertionAdapterOfWorldEntity;

  /**
   * Binds only the id into a DELETE by id; no method shown here calls it.
   */
  public final EntityDeletionOrUpdateAdapter<WorldEntity> __deletionAdapterOfWorldEntity;

  /**
   * Binds all fields plus the id again for the WHERE clause; used by update().
   */
  public final EntityDeletionOrUpdateAdapter<WorldEntity> __updateAdapterOfWorldEntity;

  /**
   * A reusable two-parameter statement that sets STATUS by id; updateStatus() acquires it and must
   * hand it back with release().
   */
  public final SharedSQLiteStatement __updateStatusStatement;

  /**
   * A reusable parameterless statement used by deleteAll().
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  @Override
  public List<TrendingEntity> getAllNews() {
    // SQLite's datetime() parses the stored Date_Time text, so rows sort by time rather than by
    // raw string; a value it cannot parse gives NULL, and SQLite places NULLs last in a descending
    // sort.
    final String _sql = "SELECT * FROM WorldTable ORDER BY datetime(Date_Time) DESC";
    // The argument count of 0 matches the query, which has no placeholders; the pooled query
    // object is handed back in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails fast when this blocking read is called from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Runs the query synchronously on the caller's thread, so the caller must not be the main
    // thread if Room forbids main-thread queries.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up once by name before the loop, so the table's physical
      // column order does not matter; a renamed or missing column throws here before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageUrl");
      final int _cursorIndexOfFullNews = CursorUtil.getColumnIndexOrThrow(_cursor, "FullNews");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
      final int _cursorIndexOfToDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ToDate");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
      final int _cursorIndexOfSite = CursorUtil.getColumnIndexOrThrow(_cursor, "Site");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "STATUS");
      final int _cursorIndexOfDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "Date_Time");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfCate = CursorUtil.getColumnIndexOrThrow(_cursor, "CATE");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "LOGO");
      final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "ViewType");
      final int _cursorIndexOfYtbLink = CursorUtil.getColumnIndexOrThrow(_cursor, "YoutubeLinks");
      // Presizing with the row count avoids regrowing the list; an empty table yields an empty
      // list, never null.
      final List<TrendingEntity> _result = new ArrayList<TrendingEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // TrendingEntity is built with its no-argument constructor and then filled field by field.
        final TrendingEntity _item = new TrendingEntity();
        final Integer _tmpId;
        // Checking isNull first keeps a NULL id as null in the Integer field instead of turning it
        // into a number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.id = _tmpId;
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.link = _cursor.getString(_cursorIndexOfLink);
        _item.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.fullNews = _cursor.getString(_cursorIndexOfFullNews);
        _item.date = _cursor.getString(_cursorIndexOfDate);
        _item.time = _cursor.getString(_cursorIndexOfTime);
        _item.toDate = _cursor.getString(_cursorIndexOfToDate);
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.site = _cursor.getString(_cursorIndexOfSite);
        _item.status = _cursor.getString(_cursorIndexOfStatus);
        _item.datetime = _cursor.getString(_cursorIndexOfDatetime);
        _item.category = _cursor.getString(_cursorIndexOfCategory);
        _item.cate = _cursor.getString(_cursorIndexOfCate);
        _item.logo = _cursor.getString(_cursorIndexOfLogo);
        final Integer _tmpViewType;
        // ViewType is the other integer column and gets the same NULL check as id; every other
        // column is read as a string.
        if (_cursor.isNull(_cursorIndexOfViewType)) {
          _tmpViewType = null;
        } else {
          _tmpViewType = _cursor.getInt(_cursorIndexOfViewType);
        }
        _item.viewType = _tmpViewType;
        _item.ytbLink = _cursor.getString(_cursorIndexOfYtbLink);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WorldEntity> getAllWorlds() {
    final String _sql = "SELECT * FROM WorldTable ORDER BY datetime(Date_Time) DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageUrl");
      final int _cursorIndexOfFullNews = CursorUtil.getColumnIndexOrThrow(_cursor, "FullNews");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
      final int _cursorIndexOfToDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ToDate");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
      final int _cursorIndexOfSite = CursorUtil.getColumnIndexOrThrow(_cursor, "Site");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "STATUS");
      final int _cursorIndexOfDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "Date_Time");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfCate = CursorUtil.getColumnIndexOrThrow(_cursor, "CATE");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "LOGO");
      final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "ViewType");
      final int _cursorIndexOfYtbLink = CursorUtil.getColumnIndexOrThrow(_cursor, "YoutubeLinks");
      final List<WorldEntity> _result = new ArrayList<WorldEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // 524287 marks all 19 constructor arguments as defaulted
        final WorldEntity _item = new WorldEntity(null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,524287);
        // Every field set below overwrites whatever the constructor chose, so the resulting object
        // depends only on the row.
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.id = _tmpId;
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.link = _cursor.getString(_cursorIndexOfLink);
        _item.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.fullNews = _cursor.getString(_cursorIndexOfFullNews);
        _item.date = _cursor.getString(_cursorIndexOfDate);
        _item.time = _cursor.getString(_cursorIndexOfTime);
        _item.toDate = _cursor.getString(_cursorIndexOfToDate);
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.site = _cursor.getString(_cursorIndexOfSite);
        _item.status = _cursor.getString(_cursorIndexOfStatus);
        _item.datetime = _cursor.getString(_cursorIndexOfDatetime);
        _item.category = _cursor.getString(_cursorIndexOfCategory);
        _item.cate = _cursor.getString(_cursorIndexOfCate);
        _item.logo = _cursor.getString(_cursorIndexOfLogo);
        final Integer _tmpViewType;
        if (_cursor.isNull(_cursorIndexOfViewType)) {
          _tmpViewType = null;
        } else {
          _tmpViewType = _cursor.getInt(_cursorIndexOfViewType);
        }
        _item.viewType = _tmpViewType;
        _item.ytbLink = _cursor.getString(_cursorIndexOfYtbLink);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds every adapter and shared statement once; each pairs a bind method with the SQL from
   * createQuery, and each bind position must follow the order of the placeholders in that SQL.
   */
  public NewsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWorldEntity = new EntityInsertionAdapter<WorldEntity>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, WorldEntity value) {
        // Positions 1 to 17 follow the column list of the INSERT below; adding, removing or
        // reordering a column means changing both together.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        if (value.link == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.link);
        }
        if (value.imgUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.imgUrl);
        }
        if (value.fullNews == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.fullNews);
        }
        if (value.date == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.date);
        }
        if (value.time == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.time);
        }
        if (value.toDate == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.toDate);
        }
        if (value.type == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.type);
        }
        if (value.site == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.site);
        }
        if (value.status == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.status);
        }
        if (value.datetime == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.datetime);
        }
        if (value.category == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.category);
        }
        if (value.cate == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.cate);
        }
        if (value.logo == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.logo);
        }
        if (value.viewType == null) {
          stmt.bindNull(16);
        } else {
          // viewType is an Integer bound with bindLong, so it is widened to a long before binding.
          stmt.bindLong(16, value.viewType);
        }
        if (value.ytbLink == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.ytbLink);
        }
      }

      @Override
      public String createQuery() {
        // OR REPLACE means a new row that collides with an existing row on a unique key, such as
        // the same id, deletes the old row and takes its place rather than failing.
        return "INSERT OR REPLACE INTO `WorldTable` (`id`,`Title`,`link`,`ImageUrl`,`FullNews`,`Date`,`Time`,`ToDate`,`Type`,`Site`,`STATUS`,`Date_Time`,`category`,`CATE`,`LOGO`,`ViewType`,`YoutubeLinks`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Matches rows only by id; a null id binds NULL, and because id = NULL is never true in SQL,
    // nothing is deleted.
    this.__deletionAdapterOfWorldEntity = new EntityDeletionOrUpdateAdapter<WorldEntity>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, WorldEntity value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `WorldTable` WHERE `id` = ?";
      }
    };
    // The UPDATE has eighteen placeholders: seventeen for the SET list and one more for the WHERE
    // id.
    this.__updateAdapterOfWorldEntity = new EntityDeletionOrUpdateAdapter<WorldEntity>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, WorldEntity value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        if (value.link == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.link);
        }
        if (value.imgUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.imgUrl);
        }
        if (value.fullNews == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.fullNews);
        }
        if (value.date == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.date);
        }
        if (value.time == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.time);
        }
        if (value.toDate == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.toDate);
        }
        if (value.type == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.type);
        }
        if (value.site == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.site);
        }
        if (value.status == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.status);
        }
        if (value.datetime == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.datetime);
        }
        if (value.category == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.category);
        }
        if (value.cate == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.cate);
        }
        if (value.logo == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.logo);
        }
        if (value.viewType == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.viewType);
        }
        if (value.ytbLink == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.ytbLink);
        }
        // Position 18 is the WHERE id, bound from the same field as position 1, so the row's id is
        // written back unchanged and only the other columns change.
        if (value.id == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.id);
        }
      }

      @Override
      public String createQuery() {
        // With a null id the WHERE clause matches no row and the update affects 0 rows.
        return "UPDATE OR REPLACE `WorldTable` SET `id` = ?,`Title` = ?,`link` = ?,`ImageUrl` = ?,`FullNews` = ?,`Date` = ?,`Time` = ?,`ToDate` = ?,`Type` = ?,`Site` = ?,`STATUS` = ?,`Date_Time` = ?,`category` = ?,`CATE` = ?,`LOGO` = ?,`ViewType` = ?,`YoutubeLinks` = ? WHERE `id` = ?";
      }
    };
    // Placeholder 1 is the new STATUS and placeholder 2 the id, which is the order updateStatus()
    // binds them in.
    this.__updateStatusStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE WorldTable SET STATUS =? WHERE id = ?";
        return _query;
      }
    };
    // Clear-table statement, kept for deleteAll()
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM WorldTable";
        return _query;
      }
    };
  }

  @Override
  public int getIdByImageUrl(final String imageUrl) {
    // LIMIT 1 with no ORDER BY means that, if several rows share an ImageUrl, which one's id comes
    // back is not fixed.
    final String _sql = "SELECT id FROM WorldTable WHERE ImageUrl= ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null imageUrl binds NULL, and ImageUrl = NULL never matches, so the result is then always
    // 0.
    if (imageUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, imageUrl);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The query selects a single column, so index 0 is id; an empty cursor makes moveToFirst
      // return false and the method fall back to 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getStatusByImageUrl(final String imageUrl) {
    // The lowercase status still finds the STATUS column because SQLite column names are
    // case-insensitive.
    final String _sql = "SELECT status FROM WorldTable WHERE ImageUrl= ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (imageUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, imageUrl);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // As in getIdByImageUrl, a null imageUrl never matches, so the result is null.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<TrendingEntity>> observeAllNews() {
    final String _sql = "SELECT * FROM WorldTable ORDER BY datetime(Date_Time) DESC";
    // This query object is acquired once here and reused by every re-run of the callable below, so
    // it is released only in finalize, not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Listing WorldTable ties invalidation to that table, so every insert, update or delete
    // through this class triggers a fresh query; false means the query does not run inside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"WorldTable"}, false, new Callable<List<TrendingEntity>>() {
      @Override
      public List<TrendingEntity> call() throws Exception {
        // No suspending-transaction assertion here, because the callable runs when LiveData
        // refreshes rather than on the caller's thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageUrl");
          final int _cursorIndexOfFullNews = CursorUtil.getColumnIndexOrThrow(_cursor, "FullNews");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
          final int _cursorIndexOfToDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ToDate");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
          final int _cursorIndexOfSite = CursorUtil.getColumnIndexOrThrow(_cursor, "Site");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "STATUS");
          final int _cursorIndexOfDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "Date_Time");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfCate = CursorUtil.getColumnIndexOrThrow(_cursor, "CATE");
          final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "LOGO");
          final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "ViewType");
          final int _cursorIndexOfYtbLink = CursorUtil.getColumnIndexOrThrow(_cursor, "YoutubeLinks");
          final List<TrendingEntity> _result = new ArrayList<TrendingEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TrendingEntity _item = new TrendingEntity();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.id = _tmpId;
            _item.title = _cursor.getString(_cursorIndexOfTitle);
            _item.link = _cursor.getString(_cursorIndexOfLink);
            _item.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
            _item.fullNews = _cursor.getString(_cursorIndexOfFullNews);
            _item.date = _cursor.getString(_cursorIndexOfDate);
            _item.time = _cursor.getString(_cursorIndexOfTime);
            _item.toDate = _cursor.getString(_cursorIndexOfToDate);
            _item.type = _cursor.getString(_cursorIndexOfType);
            _item.site = _cursor.getString(_cursorIndexOfSite);
            _item.status = _cursor.getString(_cursorIndexOfStatus);
            _item.datetime = _cursor.getString(_cursorIndexOfDatetime);
            _item.category = _cursor.getString(_cursorIndexOfCategory);
            _item.cate = _cursor.getString(_cursorIndexOfCate);
            _item.logo = _cursor.getString(_cursorIndexOfLogo);
            final Integer _tmpViewType;
            if (_cursor.isNull(_cursorIndexOfViewType)) {
              _tmpViewType = null;
            } else {
              _tmpViewType = _cursor.getInt(_cursorIndexOfViewType);
            }
            _item.viewType = _tmpViewType;
            _item.ytbLink = _cursor.getString(_cursorIndexOfYtbLink);
            _result.add(_item);
          }
          // Each refresh builds a new list, so observers receive a new list object after every
          // change.
          return _result;
        } finally {
          // Only the cursor is closed per run; releasing the statement here would break the next
          // refresh, which reuses it.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public long insert(final WorldEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfWorldEntity.insertAndReturnId(entity);
      // Marking the transaction successful before endTransaction is what commits the insert; if
      // insertAndReturnId throws, this is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final WorldEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _result = __updateAdapterOfWorldEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateStatus(final String status, final int id) {
    __db.assertNotSuspendingTransaction();
    // Acquiring the shared statement reuses the compiled UPDATE when it is free; it must be
    // released in finally so the next caller can take it.
    final SupportSQLiteStatement _stmt = __updateStatusStatement.acquire();
    if (status == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, status);
    }
    // The id is a primitive int, so unlike status it can never be bound as NULL.
    _stmt.bindLong(2, id);
    // The parameters are bound before the transaction starts; only the execution itself runs
    // inside it.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction and runs even if the update throws, so the shared
      // statement is always returned.
      __updateStatusStatement.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // An already empty table is not an error; the DELETE simply affects 0 rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returned to the shared statement after the transaction ends, on success or failure, so
      // later deleteAll() calls can reuse it.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
