/*
 * Maps BookmarkEntity objects to and from rows of BookmarkTable over a RoomDatabase. The
 * constructor prepares an insert adapter and a reusable delete-by-category statement, and the two
 * write methods wrap them in a transaction. The two reads run the same highest-id-first SELECT,
 * once directly or repeatedly through Room's invalidation tracker. Because writes and the
 * observable read share one database, a committed insert or delete on BookmarkTable makes an
 * observed LiveData re-run its query and emit a fresh list. Column names appear in the insert SQL,
 * the binds and both cursor mappings, so they must all change together.
 */
package app.news.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.news.model.BookmarkEntity;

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
import java.util.concurrent.Callable;

public final class BookmarkDaoImpl implements BookmarkDao {
  /**
   * Database that every query and transaction here runs against, shared with the adapter and
   * statement built in the constructor.
   */
  public final RoomDatabase __db;

  /**
   * Writes one entity per call with INSERT OR REPLACE, so a row that clashes on a primary or
   * unique key is replaced instead of making the insert fail.
   */
  public final EntityInsertionAdapter<BookmarkEntity> __insertionAdapterOfBookmarkEntity;

  /**
   * One compiled DELETE-by-CateId statement, acquired and released on each call so it is reused
   * rather than recompiled.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteBookmarkByCateId;

  /**
   * Builds the insert adapter and delete statement up front; each compiles its SQL from
   * createQuery only when first acquired.
   */
  public BookmarkDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookmarkEntity = new EntityInsertionAdapter<BookmarkEntity>(__db) {
      @Override
      public String createQuery() {
        // The seventeen placeholders match the bind indexes below one for one, so adding or
        // reordering a column means changing both together.
        return "INSERT OR REPLACE INTO `BookmarkTable` (`id`,`Title`,`link`,`ImageUrl`,`FullNews`,`Date`,`Time`,`ToDate`,`Type`,`Site`,`Status`,`Date_Time`,`category`,`CateId`,`LOGO`,`ViewType`,`YoutubeLinks`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookmarkEntity value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id.intValue());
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
        if (value.getFullNews() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFullNews());
        }
        if (value.date == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.date);
        }
        if (value.getTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTime());
        }
        if (value.getToDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getToDate());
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
        if (value.getStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStatus());
        }
        if (value.getDatetime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDatetime());
        }
        if (value.category == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.category);
        }
        if (value.catId == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.catId.intValue());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLogo());
        }
        if (value.getViewType() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getViewType().intValue());
        }
        if (value.getYtbLink() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getYtbLink());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<BookmarkEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `BookmarkTable` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookmarkEntity value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id.intValue());
        }
      }
    };
    // Category-wide delete; its single parameter is bound on each call in deleteBookmarkByCateId.
    this.__preparedStmtOfDeleteBookmarkByCateId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BookmarkTable WHERE CateId=? ";
        return _query;
      }
    };
  }

  /**
   * Blocking read of every bookmark, highest id first; an empty table gives an empty list, not
   * null.
   */
  public List<BookmarkEntity> getBookmarks() {
    final String _sql = "SELECT * FROM BookmarkTable ORDER BY id DESC";
    // Takes a pooled query object with no arguments; it is returned to the pool in the finally
    // block once the rows are copied out.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room's guard against running this blocking query from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // No cursor copy and no cancellation signal, so the cursor is read directly and the query
    // cannot be cancelled midway.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once before the loop, so the table's column order does not
      // matter, and a missing column throws instead of filling the wrong field.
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
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
      final int _cursorIndexOfDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "Date_Time");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "CateId");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "LOGO");
      final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "ViewType");
      final int _cursorIndexOfYtbLink = CursorUtil.getColumnIndexOrThrow(_cursor, "YoutubeLinks");
      // Sized from the row count so the list does not grow while rows are added.
      final List<BookmarkEntity> _result = new ArrayList<BookmarkEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookmarkEntity _item;
        _item = new BookmarkEntity();
        final Integer _tmpId;
        // getInt returns a primitive, so this NULL check is what lets id come back as null rather
        // than as a number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.id = _tmpId;
        final String _tmpTitle;
        // String columns need no check, since getString yields null for a NULL column.
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.title = _tmpTitle;
        final String _tmpLink;
        _tmpLink = _cursor.getString(_cursorIndexOfLink);
        _item.link = _tmpLink;
        final String _tmpImgUrl;
        _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.imgUrl = _tmpImgUrl;
        final String _tmpFullNews;
        _tmpFullNews = _cursor.getString(_cursorIndexOfFullNews);
        _item.fullNews = _tmpFullNews;
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _item.date = _tmpDate;
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _item.time = _tmpTime;
        final String _tmpToDate;
        _tmpToDate = _cursor.getString(_cursorIndexOfToDate);
        _item.toDate = _tmpToDate;
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.type = _tmpType;
        final String _tmpSite;
        _tmpSite = _cursor.getString(_cursorIndexOfSite);
        _item.site = _tmpSite;
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.status = _tmpStatus;
        final String _tmpDatetime;
        _tmpDatetime = _cursor.getString(_cursorIndexOfDatetime);
        _item.datetime = _tmpDatetime;
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.category = _tmpCategory;
        final Integer _tmpCatId;
        // Same NULL check as for id, so a bookmark without a category keeps a null catId.
        if (_cursor.isNull(_cursorIndexOfCatId)) {
          _tmpCatId = null;
        } else {
          _tmpCatId = _cursor.getInt(_cursorIndexOfCatId);
        }
        _item.catId = _tmpCatId;
        final String _tmpLogo;
        _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        _item.logo = _tmpLogo;
        final Integer _tmpViewType;
        if (_cursor.isNull(_cursorIndexOfViewType)) {
          _tmpViewType = null;
        } else {
          _tmpViewType = _cursor.getInt(_cursorIndexOfViewType);
        }
        _item.viewType = _tmpViewType;
        final String _tmpYtbLink;
        _tmpYtbLink = _cursor.getString(_cursorIndexOfYtbLink);
        _item.ytbLink = _tmpYtbLink;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Observable form of getBookmarks: the query runs when the LiveData is observed and again after
   * each change to BookmarkTable, emitting a new list every time.
   */
  public LiveData<List<BookmarkEntity>> getBookmarksLiveData() {
    final String _sql = "SELECT * FROM BookmarkTable ORDER BY id DESC";
    // Acquired once and reused by every re-run of the callable, so it is released in finalize
    // rather than after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches only BookmarkTable; false means each re-query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"BookmarkTable"}, false, new Callable<List<BookmarkEntity>>() {
      @Override
      public List<BookmarkEntity> call() throws Exception {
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
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
          final int _cursorIndexOfDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "Date_Time");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "CateId");
          final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "LOGO");
          final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "ViewType");
          final int _cursorIndexOfYtbLink = CursorUtil.getColumnIndexOrThrow(_cursor, "YoutubeLinks");
          final List<BookmarkEntity> _result = new ArrayList<BookmarkEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BookmarkEntity _item;
            _item = new BookmarkEntity();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpLink;
            _tmpLink = _cursor.getString(_cursorIndexOfLink);
            _item.setLink(_tmpLink);
            final String _tmpImgUrl;
            _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
            _item.setImgUrl(_tmpImgUrl);
            final String _tmpFullNews;
            _tmpFullNews = _cursor.getString(_cursorIndexOfFullNews);
            _item.setFullNews(_tmpFullNews);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            _item.setDate(_tmpDate);
            final String _tmpTime;
            _tmpTime = _cursor.getString(_cursorIndexOfTime);
            _item.setTime(_tmpTime);
            final String _tmpToDate;
            _tmpToDate = _cursor.getString(_cursorIndexOfToDate);
            _item.setToDate(_tmpToDate);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpSite;
            _tmpSite = _cursor.getString(_cursorIndexOfSite);
            _item.setSite(_tmpSite);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final String _tmpDatetime;
            _tmpDatetime = _cursor.getString(_cursorIndexOfDatetime);
            _item.setDatetime(_tmpDatetime);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            _item.setCategory(_tmpCategory);
            final Integer _tmpCatId;
            if (_cursor.isNull(_cursorIndexOfCatId)) {
              _tmpCatId = null;
            } else {
              _tmpCatId = _cursor.getInt(_cursorIndexOfCatId);
            }
            _item.setCatId(_tmpCatId);
            final String _tmpLogo;
            _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
            _item.setLogo(_tmpLogo);
            final Integer _tmpViewType;
            if (_cursor.isNull(_cursorIndexOfViewType)) {
              _tmpViewType = null;
            } else {
              _tmpViewType = _cursor.getInt(_cursorIndexOfViewType);
            }
            _item.setViewType(_tmpViewType);
            final String _tmpYtbLink;
            _tmpYtbLink = _cursor.getString(_cursorIndexOfYtbLink);
            _item.setYtbLink(_tmpYtbLink);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed; the query stays alive for the next re-run.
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
  public long insert(final BookmarkEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfBookmarkEntity.insertAndReturnId(entity);
      // Reached only if the insert did not throw; otherwise endTransaction rolls the write back
      // and the exception propagates.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteBookmarkByCateId(final Integer cateId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBookmarkByCateId.acquire();
    // A null cateId binds NULL, and CateId=NULL is never true in SQL, so nothing is deleted and
    // the result is 0.
    if (cateId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, cateId);
    }
    __db.beginTransaction();
    try {
      // The affected row count becomes the result, returned only after the transaction is marked
      // successful.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // The transaction ends before the statement goes back for reuse, and both steps run even
      // when the delete throws.
      __db.endTransaction();
      __preparedStmtOfDeleteBookmarkByCateId.release(_stmt);
    }
  }
}
