/*
 * Builds Room-backed LiveData lists of TrendingEntity rows from TrendingTable: all rows, rows
 * filtered by Type or by CATE, and rows whose ViewType is 7 or 8, each newest first by Date_Time.
 * Each public method acquires a pooled RoomSQLiteQuery, binds any argument once, and hands a
 * Callable to the database's invalidation tracker. The returned LiveData runs that Callable when
 * observed and runs it again whenever TrendingTable is reported as changed. Every Callable maps
 * the cursor to entities with the same column-by-column code and closes the cursor, while the
 * query itself is released only when the Callable is finalized.
 */
package app.news.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.news.model.TrendingEntity;

import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds no state besides the database, so one instance can serve any number of LiveData queries;
 * no method here reads the database itself, since the query runs only when a returned LiveData is
 * observed.
 */
public final class TrendingDao_Impl implements EmptyMarker2 {

    /**
     * Used both to run each query and to reach the invalidation tracker that re-runs queries after
     * writes to TrendingTable; it is assigned once, in the constructor.
     */
    public final RoomDatabase __db;

    /**
     * Stores the database as given; a null database would only fail later, when a method calls
     * getInvalidationTracker on it.
     */
    public TrendingDao_Impl(RoomDatabase database) {
        this.__db = database;
    }

    /**
     * Returns every row of TrendingTable, newest first; each re-run builds a new list from
     * scratch, so observers receive a fresh list rather than an edited one.
     */
    public LiveData<List<TrendingEntity>> getAllTrending() {
        // The 0 says the SQL has no placeholders. datetime(Date_Time) makes SQLite order by the
        // parsed date rather than by raw text; a Date_Time it cannot parse becomes NULL, and in
        // descending order SQLite places those rows after all dated rows.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM TrendingTable ORDER BY datetime(Date_Time) DESC ", 0);
        // The table array names what the tracker watches: any committed write to TrendingTable
        // marks this LiveData stale and, while it has active observers, runs call() again. The
        // false means the Callable is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"TrendingTable"}, false, new Callable<List<TrendingEntity>>() {

            // Runs on Room's query executor, not the main thread, each time the LiveData becomes
            // active or is invalidated, so it may run many times over the same statement.
            @Override
            public List<TrendingEntity> call() {
                // false means the cursor is not first copied into memory, and null passes no
                // cancellation signal, so a long read cannot be cut short from here.
                final Cursor _cursor = DBUtil.query(__db, statement, false, null);
                // The try begins right after the cursor exists so that finally closes it even when
                // a column lookup below throws.
                try {
                    // Column positions are resolved once per run, outside the row loop;
                    // getColumnIndexOrThrow throws IllegalArgumentException when a name such as id
                    // is absent, so renaming a TrendingTable column without changing these strings
                    // breaks the query.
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
                    // getCount sizes the list up front; with no rows the loop never runs and an
                    // empty list, not null, is returned.
                    final List<TrendingEntity> _result = new ArrayList<TrendingEntity>(_cursor.getCount());
                    // The cursor starts before the first row, so the first moveToNext lands on row
                    // 0 and a false result ends the loop after the last row.
                    while (_cursor.moveToNext()) {
                        final TrendingEntity _item;
                        _item = new TrendingEntity();
                        final Integer _tmpId;
                        // getInt would read a NULL id as 0, so the isNull check keeps a missing id
                        // as null in the Integer field; a row stored with no id yields _item.id ==
                        // null rather than 0.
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
                        // ViewType gets the same NULL guard as id because it is likewise held in
                        // an Integer.
                        final Integer _tmpViewType;
                        if (_cursor.isNull(_cursorIndexOfViewType)) {
                            _tmpViewType = null;
                        } else {
                            _tmpViewType = _cursor.getInt(_cursorIndexOfViewType);
                        }
                        _item.viewType = _tmpViewType;
                        _item.ytbLink = _cursor.getString(_cursorIndexOfYtbLink);
                        // Rows are appended in cursor order, so the list keeps the ORDER BY
                        // sequence, newest first.
                        _result.add(_item);
                    }
                    // Handed back to the invalidation tracker, which posts it to the LiveData's
                    // observers.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Hands the query back to the pool once the callable is collected.
            @Override
            public void finalize() {
                // Release cannot follow each call() because the same statement is reused by every
                // re-run the tracker triggers.
                statement.release();
            }
        });
    }

    /**
     * Same mapping as getAllTrending, limited to rows whose Type equals the argument; the argument
     * is bound once here, so every later re-run filters by that same value.
     */
    public LiveData<List<TrendingEntity>> getTrendingByType(final String type) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM TrendingTable WHERE Type=? ORDER BY datetime(Date_Time) DESC", 1);
        // A null type is bound as SQL NULL, and Type=NULL is never true in SQL, so a null argument
        // yields a LiveData of an empty list rather than the rows with no Type.
        if (type == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, type);
        }
        // Watches the whole TrendingTable, so a write to a row of another Type still re-runs this
        // query and emits a fresh, possibly identical, list.
        return __db.getInvalidationTracker().createLiveData(new String[]{"TrendingTable"}, false, new Callable<List<TrendingEntity>>() {
            @Override
            public List<TrendingEntity> call() {
                // Runs the statement with its placeholder already bound, so each run uses the type
                // captured when this method was called.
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
                    // As in every query here, an empty match gives an empty list, never null.
                    final List<TrendingEntity> _result = new ArrayList<TrendingEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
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
                }
            }

            // Tied to finalization because _statement still carries the bound type that later
            // re-runs depend on.
            @Override
            public void finalize() {
                // Each call to getTrendingByType acquires its own statement, so this releases only
                // the one belonging to this LiveData.
                _statement.release();
            }
        });
    }

    /**
     * Mirrors getTrendingByType but filters on the CATE column, whose name differs from the
     * category column also read into each entity.
     */
    public LiveData<List<TrendingEntity>> getTrendingByCate(final String cate) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM TrendingTable WHERE CATE=? ORDER BY datetime(Date_Time) DESC", 1);
        // As with Type, a null cate matches no rows because CATE=NULL is never true.
        if (cate == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, cate);
        }
        // Keyed to TrendingTable alone, so a CATE-filtered list is recomputed after any write to
        // that table, whatever its CATE.
        return __db.getInvalidationTracker().createLiveData(new String[]{"TrendingTable"}, false, new Callable<List<TrendingEntity>>() {
            @Override
            public List<TrendingEntity> call() {
                // The bound cate value is reused on every run of this Callable.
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
                    while (_cursor.moveToNext()) {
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
                }
            }

            @Override
            public void finalize() {
                // Deferred to finalization for the same reason as the other queries: the bound
                // cate must survive until no further re-run can happen.
                _statement.release();
            }
        });
    }

    /**
     * Takes no argument; the ViewType values are fixed in the SQL, so changing which view types
     * appear means editing the query string.
     */
    public LiveData<List<TrendingEntity>> getTrendingByViewType() {
        // IN(7,8) keeps rows whose ViewType is 7 or 8; rows with NULL ViewType are left out
        // because NULL IN(...) is not true. DISTINCT compares whole rows, id included, so only
        // rows equal in every column collapse into one.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT DISTINCT * FROM TrendingTable WHERE ViewType IN(7,8) ORDER BY datetime(Date_Time) DESC", 0);
        // Watches TrendingTable like the other queries, so changing a row's ViewType into or out
        // of 7 or 8 makes it appear in or vanish from the next emitted list.
        return __db.getInvalidationTracker().createLiveData(new String[]{"TrendingTable"}, false, new Callable<List<TrendingEntity>>() {

            @Override
            public List<TrendingEntity> call() {
                // TrendingDao_Impl.this.__db names the same field the other Callables reach as
                // __db; the qualifier only makes the outer instance explicit.
                final Cursor _cursor = DBUtil.query(TrendingDao_Impl.this.__db, _statement, false, null);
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
                    // Resolved even though the WHERE clause already uses it, because the value is
                    // also copied into each entity below.
                    final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "ViewType");
                    final int _cursorIndexOfYtbLink = CursorUtil.getColumnIndexOrThrow(_cursor, "YoutubeLinks");
                    final List<TrendingEntity> _result = new ArrayList<TrendingEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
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
                        // Every row reaching this point has ViewType 7 or 8, so for this query the
                        // null branch is not taken and viewType is always set to one of those two
                        // numbers.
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
                }
            }

            @Override
            public void finalize() {
                // Each call to getTrendingByViewType acquires a separate statement, so each
                // returned LiveData releases only its own when its Callable is collected.
                _statement.release();
            }
        });
    }
}
