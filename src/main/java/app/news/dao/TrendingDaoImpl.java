/*
 * Reads and writes rows of the SQLite table TrendingTable through Room, turning each row into a
 * TrendingEntity and each entity back into column values. The constructor builds reusable insert,
 * update, status-update and delete-by-id statements from the database it is given. The write
 * methods bind values into those statements and run them inside a transaction that commits only
 * when no exception is thrown. The list queries run synchronously on the calling thread and map
 * cursor columns by name onto entity fields, and three of them sort newest first by parsing
 * Date_Time with SQLite's datetime(). Two lookups by image URL return one id or one status, with 0
 * or null when nothing matches.
 */
package app.news.dao;

import android.database.Cursor;

import app.model.LogoController;
import app.news.model.TrendingEntity;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements EmptyMarker. Its only state is the database and the statement objects created once in
 * the constructor, and every call on this instance shares them.
 */
public final class TrendingDaoImpl implements EmptyMarker {
  /**
   * Every query, cursor and transaction in this class runs against this one handle, so it must be
   * the database that holds TrendingTable.
   */
  public final RoomDatabase database;

  /**
   * Used only by insert(); the bind() and createQuery() pair below decide how one entity maps onto
   * the 17 columns.
   */
  public final EntityInsertionAdapter<TrendingEntity> insertionAdapter;

  /**
   * Used only by update(); it binds the same 17 columns as the insert, then the id a second time
   * for the WHERE clause.
   */
  public final EntityDeletionOrUpdateAdapter<TrendingEntity> updateAdapter;

  /**
   * Backs updateStatus(), which acquires it, binds it and releases it on each call so the same
   * statement object can serve the next caller.
   */
  public final SharedSQLiteStatement updateStatusQuery;

  /**
   * Backs deleteById() in the same acquire, bind and release pattern as updateStatusQuery.
   */
  public final SharedSQLiteStatement deleteByIdQuery;

  /**
   * Only builds the adapters and statements from the given database; no rows are read or written
   * until one of the methods below is called.
   */
  public TrendingDaoImpl(RoomDatabase database) {
    this.database = database;
    // Writes one TrendingEntity into all 17 columns. Placeholder N in the SQL from createQuery() takes bind
    // index N, so the column list and the bind order below must change together.
    this.insertionAdapter = new EntityInsertionAdapter<TrendingEntity>(database) {
      // Each nullable field goes through the same test: a null field binds SQL NULL at its index,
      // otherwise the value is bound. Entity with only title "A" set: index 2 gets "A" and the
      // other 16 indexes get NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, TrendingEntity entity) {
        if (entity.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, entity.id);
        }
        if (entity.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.title);
        }
        if (entity.link == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.link);
        }
        if (entity.imgUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.imgUrl);
        }
        if (entity.fullNews == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.fullNews);
        }
        if (entity.date == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.date);
        }
        if (entity.time == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.time);
        }
        if (entity.toDate == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.toDate);
        }
        if (entity.type == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.type);
        }
        if (entity.site == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.site);
        }
        if (entity.status == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.status);
        }
        if (entity.datetime == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.datetime);
        }
        if (entity.category == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.category);
        }
        if (entity.cate == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.cate);
        }
        if (entity.logo == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, entity.logo);
        }
        // viewType, like id at index 1, is an Integer and so binds with bindLong; the other 15
        // columns bind as strings.
        if (entity.viewType == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, entity.viewType);
        }
        if (entity.ytbLink == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, entity.ytbLink);
        }
      }

      // Under OR REPLACE, a new row that collides with an existing row on a unique or primary-key
      // constraint makes SQLite delete the old row and store the new one, so re-inserting an
      // entity overwrites it instead of failing.
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `TrendingTable` (`id`,`Title`,`link`,`ImageUrl`,`FullNews`,`Date`,`Time`,`ToDate`,`Type`,`Site`,`STATUS`,`Date_Time`,`category`,`CATE`,`LOGO`,`ViewType`,`YoutubeLinks`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Writes every column of an existing row, matched by the entity's id; the SQL has 18
    // placeholders, not 17.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<TrendingEntity>(database) {
      // Indexes 1 to 17 follow the same column order and null handling as the insert bind; index
      // 18 repeats the id for the WHERE clause. Entity with id 5: 5 is bound at index 1 and at
      // index 18, giving SET id = 5 ... WHERE id = 5.
      @Override
      public void bind(SupportSQLiteStatement stmt, TrendingEntity entity) {
        if (entity.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, entity.id);
        }
        if (entity.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.title);
        }
        if (entity.link == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.link);
        }
        if (entity.imgUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.imgUrl);
        }
        if (entity.fullNews == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.fullNews);
        }
        if (entity.date == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.date);
        }
        if (entity.time == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.time);
        }
        if (entity.toDate == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.toDate);
        }
        if (entity.type == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.type);
        }
        if (entity.site == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.site);
        }
        if (entity.status == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.status);
        }
        if (entity.datetime == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.datetime);
        }
        if (entity.category == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.category);
        }
        if (entity.cate == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.cate);
        }
        if (entity.logo == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, entity.logo);
        }
        if (entity.viewType == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, entity.viewType);
        }
        if (entity.ytbLink == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, entity.ytbLink);
        }
        // A null id binds NULL here, and because id = NULL is never true in SQL, the update then
        // matches no row and update() returns 0.
        if (entity.id == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, entity.id);
        }
      }

      @Override
      public String createQuery() {
        // OR REPLACE applies the same conflict rule as the insert: if the new values clash with a
        // unique constraint on another row, SQLite deletes that other row.
        return "UPDATE OR REPLACE `TrendingTable` SET `id` = ?,`Title` = ?,`link` = ?,`ImageUrl` = ?,`FullNews` = ?,`Date` = ?,`Time` = ?,`ToDate` = ?,`Type` = ?,`Site` = ?,`STATUS` = ?,`Date_Time` = ?,`category` = ?,`CATE` = ?,`LOGO` = ?,`ViewType` = ?,`YoutubeLinks` = ? WHERE `id` = ?";
      }
    };
    // Placeholder 1 takes the new STATUS and placeholder 2 the id; updateStatus() binds them in
    // that order.
    this.updateStatusQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "UPDATE TrendingTable SET STATUS =? WHERE id = ?";
        return query;
      }
    };
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM TrendingTable";
        return query;
      }
    };
    // The single placeholder is the id of the row to remove.
    this.deleteByIdQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM TrendingTable WHERE id=?";
        return query;
      }
    };
  }

  /**
   * Returns rows whose ViewType is 7 or 8, newest first, built into a new list; an empty table
   * gives an empty list.
   */
  @Override
  public List<TrendingEntity> getNewsByViewTypes7And8() {
    // datetime() parses the Date_Time text before sorting. A value it cannot parse becomes NULL,
    // and because SQLite ranks NULL below every other value, such rows end up after all parsed
    // rows in DESC order.
    final String sql = "SELECT * FROM TrendingTable WHERE ViewType IN(7,8) ORDER BY datetime(Date_Time) DESC";
    // The second argument is the number of bind parameters, 0 here because the SQL has no
    // placeholders.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
    // Room throws here if the call is made inside a suspending transaction, before any query is
    // started.
    database.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal and blocks until the cursor is returned.
    final Cursor _cursor = DBUtil.query(database, statement, false, null);
    try {
      // Columns are found by name rather than by position. A missing column makes
      // getColumnIndexOrThrow throw, so any renamed column in the table must also be renamed in
      // these strings.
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
      // The list is presized to the row count so adding every row needs no regrowth.
      final List<TrendingEntity> _result = new ArrayList<TrendingEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TrendingEntity _item;
        _item = new TrendingEntity();
        final Integer _tmpId;
        // id is read through isNull first, so a NULL id stays null in the Integer field instead of
        // being read as a number.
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
        // ViewType gets the same isNull check as id, because it is also an Integer that may hold
        // null.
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
      // The finally block runs on success and on a mapping exception alike, closing the cursor and
      // returning the statement to Room's pool. The statement must not be used again after
      // release.
      _cursor.close();
      statement.release();
    }
  }

  /**
   * Same row mapping as getNewsByViewTypes7And8, with a different ViewType filter.
   */
  @Override
  public List<TrendingEntity> getNewsByViewTypes1To6() {
    // Matches only ViewType values 1, 3, 4, 5 and 6; a NULL ViewType never satisfies IN, so such
    // rows are left out.
    final String sql = "SELECT * FROM TrendingTable WHERE ViewType IN(1,3,4,5,6)  ORDER BY datetime(Date_Time) DESC";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, statement, false, null);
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
        final TrendingEntity _item;
        _item = new TrendingEntity();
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
      statement.release();
    }
  }

  /**
   * Same mapping and ordering as the other list queries, cut to at most ten rows.
   */
  @Override
  public List<TrendingEntity> getLatestTenNews() {
    // LIMIT applies after ORDER BY, so these are the ten newest parsed dates. A table with fewer
    // rows returns all of them, and an empty table returns an empty list.
    final String sql = "SELECT * FROM TrendingTable ORDER BY datetime(Date_Time) DESC LIMIT 10";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, statement, false, null);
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
        final TrendingEntity _item;
        _item = new TrendingEntity();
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
      statement.release();
    }
  }

  /**
   * Returns every row of the table with no filter, newest Date_Time first, sorted the same way as
   * the other list queries.
   */
  @Override
  public List<TrendingEntity> getAllNews() {
    final String sql = "SELECT * FROM TrendingTable ORDER BY datetime(Date_Time) DESC";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, statement, false, null);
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
        final TrendingEntity _item;
        _item = new TrendingEntity();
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
      statement.release();
    }
  }

  /**
   * Returns the id of one row whose ImageUrl equals url, or 0 when no row matches.
   */
  @Override
  public int getIdByImageUrl(String url) {
    final String sql = "SELECT id FROM TrendingTable WHERE ImageUrl= ? LIMIT 1";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    // A null url binds NULL, and since ImageUrl = NULL is never true, the result is then 0.
    if (url == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindString(_argIndex, url);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, statement, false, null);
    try {
      final int _result;
      // Reads column 0, the only selected column. With no row the result falls back to 0, which
      // callers cannot tell apart from a stored id of 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      statement.release();
    }
  }

  /**
   * Returns the status of one row whose ImageUrl equals url, or null when no row matches,
   * including when url is null.
   */
  @Override
  public String getStatusByImageUrl(String url) {
    // SQLite column names are case-insensitive, so status reads the STATUS column. Without ORDER
    // BY, if several rows share one URL, which row LIMIT 1 picks is left to SQLite.
    final String sql = "SELECT status FROM TrendingTable WHERE ImageUrl= ? LIMIT 1";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    if (url == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindString(_argIndex, url);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, statement, false, null);
    try {
      final String _result;
      // With no matching row the result is null rather than an exception.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      statement.release();
    }
  }

  /**
   * Lists each distinct pair of Type and LOGO found in the table, one LogoController per pair, in
   * no set order.
   */
  @Override
  public List<LogoController> getDistinctTypeLogos() {
    // DISTINCT compares the pair, not Type alone. Rows (A, x), (A, x) and (A, y) give two results,
    // so one type can appear several times. The aliases are the names the column lookups below ask
    // for.
    final String sql = "SELECT DISTINCT Type as type,LOGO as logo FROM TrendingTable";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, statement, false, null);
    try {
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final List<LogoController> _result = new ArrayList<LogoController>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogoController _item;
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpLogo;
        _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        // The constructor takes the logo first and the type second, the reverse of the SELECT
        // order.
        _item = new LogoController(_tmpLogo,_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      statement.release();
    }
  }

  /**
   * Stores one entity inside its own transaction and returns the SQLite row id that
   * insertAndReturnId reports.
   */
  @Override
  public long insert(final TrendingEntity entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final long _result = insertionAdapter.insertAndReturnId(entity);
      // The transaction is marked successful only after the insert returns. If the adapter throws,
      // this line is skipped and endTransaction rolls the insert back.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      // Always ends the transaction, committing when setTransactionSuccessful ran and rolling back
      // when it did not.
      database.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed: 1 when a row with the entity's id exists, and 0 when none
   * does or when the id is null.
   */
  @Override
  public int update(final TrendingEntity entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle binds the entity through the update adapter's bind and runs the UPDATE inside this
      // method's transaction.
      final int _result = updateAdapter.handle(entity);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Sets STATUS on the row with the given id and returns the number of rows changed, 0 when no row
   * has that id.
   */
  @Override
  public int updateStatus(final String status, final int id) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateStatusQuery.acquire();
    if (status == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, status);
    }
    // The statement is bound before the transaction begins; a null status binds NULL and so clears
    // the column.
    _stmt.bindLong(2, id);
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      // The statement is released after endTransaction, on the success path and on an exception
      // alike, so it is freed for the next call.
      updateStatusQuery.release(_stmt);
    }
  }

  /**
   * Deletes the row with the given id and returns the number of rows removed, 0 when there is
   * none.
   */
  @Override
  public int deleteById(final int id) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByIdQuery.acquire();
    _stmt.bindLong(1, id);
    database.beginTransaction();
    try {
      // executeUpdateDelete returns the count of affected rows; the transaction commits it only if
      // it returns without throwing.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      deleteByIdQuery.release(_stmt);
    }
  }
}
