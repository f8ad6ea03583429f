/*
 * Reads and writes rows of MultiImageTable in a Room database for the NewsRowSource contract. The
 * constructor prepares four reusable statements tied to the one RoomDatabase: an insert-or-replace
 * adapter, an update-by-id adapter, a delete-by-id statement and a delete-everything statement.
 * Each write method runs its statement inside its own transaction and commits only if execution
 * returned normally. Read methods run SELECT queries, copy each cursor row into a new
 * MultiImageEntity by column name, and close the cursor and release the query in finally. Every
 * method first calls assertNotSuspendingTransaction on the database.
 */
package app.news.dao;

import android.database.Cursor;

import app.news.model.MultiImageEntity;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class MultiImageDaoImpl implements NewsRowSource {
  /**
   * Database that owns every statement below and whose transactions wrap each write.
   */
  public final RoomDatabase database;

  /**
   * Writes one entity per call with INSERT OR REPLACE; used only by insert().
   */
  public final EntityInsertionAdapter<MultiImageEntity> insertAdapter;

  /**
   * Rewrites the row whose id matches the entity's id; used only by update().
   */
  public final EntityDeletionOrUpdateAdapter<MultiImageEntity> updateAdapter;

  /**
   * Reusable single-row delete; acquire() and release() must be paired around each use, as
   * deleteById does.
   */
  public final SharedSQLiteStatement deleteStatement;

  /**
   * Reusable statement that empties the table; acquired and released by deleteAll().
   */
  public final SharedSQLiteStatement deleteAllStatement;

  public MultiImageDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<MultiImageEntity>(__db) {
      @Override
      public String createQuery() {
        // On a uniqueness conflict the existing row is replaced instead of the insert failing. The
        // 18 placeholders follow the column list order exactly, which bind() relies on.
        return "INSERT OR REPLACE INTO `MultiImageTable` (`id`,`Title`,`link`,`ImageUrl`,`FullNews`,`Date`,`Time`,`ToDate`,`Type`,`Site`,`STATUS`,`Date_Time`,`category`,`CATE`,`LOGO`,`ViewType`,`YoutubeLinks`,`MultiImage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MultiImageEntity value) {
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
        if (value.groupImg == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.groupImg);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<MultiImageEntity>(__db) {
      @Override
      public String createQuery() {
        // Sets all 18 columns, then uses a 19th placeholder for the WHERE id match, so an entity
        // whose id field is changed still updates the row holding the bound id.
        return "UPDATE OR REPLACE `MultiImageTable` SET `id` = ?,`Title` = ?,`link` = ?,`ImageUrl` = ?,`FullNews` = ?,`Date` = ?,`Time` = ?,`ToDate` = ?,`Type` = ?,`Site` = ?,`STATUS` = ?,`Date_Time` = ?,`category` = ?,`CATE` = ?,`LOGO` = ?,`ViewType` = ?,`YoutubeLinks` = ?,`MultiImage` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MultiImageEntity value) {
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
        if (value.groupImg == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.groupImg);
        }
        // Because id = NULL is never true in SQL, an entity with a null id binds NULL here and
        // updates no row.
        if (value.id == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.id);
        }
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // One placeholder, filled with the id passed to deleteById.
        return "DELETE FROM MultiImageTable WHERE id=?";
      }
    };
    // Kept for deleteAll().
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM MultiImageTable";
      }
    };
  }

  @Override
  public int deleteById(int id) {
    database.assertNotSuspendingTransaction();
    SupportSQLiteStatement stmt = deleteStatement.acquire();
    stmt.bindLong(1, id);
    database.beginTransaction();
    SupportSQLiteStatement execStmt = stmt;
    // setTransactionSuccessful() is reached only if execution did not throw. The finally block
    // always runs endTransaction() and hands the statement back.
    try {
      final int _result = execStmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      // Release the shared statement if it is the one held by deleteStatement.
      deleteStatement.release(stmt);
    }
  }

  @Override
  public List<MultiImageEntity> getAll() {
    final String _sql = "SELECT * FROM MultiImageTable ORDER BY datetime(Date_Time) DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws here
      // instead of returning partial rows.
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
      final int _cursorIndexOfGroupImg = CursorUtil.getColumnIndexOrThrow(_cursor, "MultiImage");
      // Sized from the row count so the list does not grow while rows are added.
      final List<MultiImageEntity> _result = new ArrayList<MultiImageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MultiImageEntity _item;
        _item = new MultiImageEntity();
        final Integer _tmpId;
        // getInt would turn NULL into 0, so the isNull check keeps a missing id as null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.id = _tmpId;
        // getString gives null for a NULL column, so text fields need no separate null check.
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
        // Same null check as id: a NULL ViewType stays null instead of becoming 0.
        final Integer _tmpViewType;
        if (_cursor.isNull(_cursorIndexOfViewType)) {
          _tmpViewType = null;
        } else {
          _tmpViewType = _cursor.getInt(_cursorIndexOfViewType);
        }
        _item.viewType = _tmpViewType;
        _item.ytbLink = _cursor.getString(_cursorIndexOfYtbLink);
        _item.groupImg = _cursor.getString(_cursorIndexOfGroupImg);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MultiImageEntity> getByTitle(String title) {
    final String _sql = "SELECT * FROM MultiImageTable WHERE Title=? ORDER BY datetime(Date_Time) ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (title == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, title);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column lookup and row mapping repeat getAll step for step; a new column must be added in
      // both places.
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
      final int _cursorIndexOfGroupImg = CursorUtil.getColumnIndexOrThrow(_cursor, "MultiImage");
      final List<MultiImageEntity> _result = new ArrayList<MultiImageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MultiImageEntity _item;
        _item = new MultiImageEntity();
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
        _item.groupImg = _cursor.getString(_cursorIndexOfGroupImg);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int findId(String group, String title) {
    final String _sql = "SELECT id FROM MultiImageTable WHERE MultiImage= ? AND title= ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (group == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, group);
    }
    // A null argument binds NULL, which never compares equal, so the method then returns 0.
    if (title == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, title);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Index 0 is the only selected column, id.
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
  public long insert(final MultiImageEntity entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final long _result = insertAdapter.insertAndReturnId(entity);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int update(final MultiImageEntity entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The adapter binds the entity and runs the UPDATE prepared in the constructor.
      final int _result = updateAdapter.handle(entity);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released after endTransaction so the shared statement is returned even when execution
      // throws.
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void deleteWithoutCard() {
    database.assertNotSuspendingTransaction();
    // Compiled on each call rather than held in a shared field.
    final SupportSQLiteStatement _stmt = database.compileStatement("DELETE FROM MultiImageTable WHERE NOT EXISTS"
        + " (SELECT 1 FROM TrendingTable WHERE TrendingTable.Title = MultiImageTable.Title)");
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
