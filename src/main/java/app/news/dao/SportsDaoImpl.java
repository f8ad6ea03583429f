/*
 * Reads and writes rows of the SQLite table sportsTable through Room's RoomDatabase. The
 * constructor sets up one statement holder per write shape, all tied to the single database passed
 * in. The write methods borrow these holders and run each write inside its own transaction. Reads
 * acquire a pooled RoomSQLiteQuery, map every cursor row column by column into an entity, and
 * close the cursor and release the query in a finally block. All three list reads share one
 * newest-first ordering on Date_Time. Two of them map sportsTable rows into TrendingEntity rather
 * than SportsEntity, and one returns a LiveData that re-runs its query whenever the table changes.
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

import app.news.model.SportsEntity;
import app.news.model.TrendingEntity;

import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The unchecked suppression covers the raw Callable handed to createLiveData in getNewsLiveData,
 * whose call() returns Object rather than a typed list.
 */
@SuppressWarnings("unchecked")
public final class SportsDaoImpl implements SpiritualDao {
    /**
     * Every query, statement and transaction in this class runs against this one database. Each
     * beginTransaction below is paired with endTransaction in a finally block, so an exception
     * cannot leave a transaction open.
     */
    public final RoomDatabase database;
    /**
     * Uses INSERT OR REPLACE, so an entity whose id (or any other unique column) collides with an
     * existing row replaces that row instead of making the insert fail.
     */
    public final EntityInsertionAdapter<SportsEntity> insertionAdapter;
    /**
     * Binds only the id, so deleting by entity removes the row whose id equals entity.id. A null
     * id binds NULL, and id = NULL is never true in SQL, so nothing is deleted.
     */
    public final EntityDeletionOrUpdateAdapter<SportsEntity> deletionAdapter;
    /**
     * Rewrites all seventeen columns of the row whose id equals entity.id. The id is bound twice:
     * once as a SET value and once for the WHERE clause.
     */
    public final EntityDeletionOrUpdateAdapter<SportsEntity> updateAdapter;
    /**
     * Shared by every updateStatus call. Slot 1 takes the new STATUS value and slot 2 the row id.
     */
    public final SharedSQLiteStatement updateStatusStatement;
    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Only wraps the given database in statement holders; nothing is queried or written here.
     * Every method below depends on the holders created in this constructor.
     */
    public SportsDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<SportsEntity>(database) {
            // Placeholder positions 1 to 17 follow the column list in createQuery below. Each
            // nullable field binds SQL NULL explicitly, because bindString and bindLong take no
            // null value.
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, SportsEntity sportsEntity) {

                // id and viewType are boxed Integers and go through bindLong; every other field is
                // a String bound with bindString.
                if (sportsEntity.id == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, sportsEntity.id);
                }
                if (sportsEntity.title == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, sportsEntity.title);
                }
                if (sportsEntity.link == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, sportsEntity.link);
                }

                // Position 4 fills ImageUrl, the column that getIdByImageUrl and
                // getStatusByImageUrl filter on.
                if (sportsEntity.imgUrl == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, sportsEntity.imgUrl);
                }
                if (sportsEntity.fullNews == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, sportsEntity.fullNews);
                }
                if (sportsEntity.date == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, sportsEntity.date);
                }
                if (sportsEntity.time == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, sportsEntity.time);
                }
                if (sportsEntity.toDate == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, sportsEntity.toDate);
                }

                if (sportsEntity.type == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, sportsEntity.type);
                }

                if (sportsEntity.site == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, sportsEntity.site);
                }
                if (sportsEntity.status == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, sportsEntity.status);
                }
                // Position 12 fills Date_Time, the column every list query sorts on through
                // SQLite's datetime(). A string that datetime() cannot parse becomes NULL and
                // sorts after all parseable values in the descending order.
                if (sportsEntity.datetime == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, sportsEntity.datetime);
                }

                if (sportsEntity.category == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, sportsEntity.category);
                }
                if (sportsEntity.cate == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, sportsEntity.cate);
                }
                if (sportsEntity.logo == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindString(15, sportsEntity.logo);
                }
                // viewType, the second Integer field, is stored with bindLong so the column
                // receives an integer, not text.
                if (sportsEntity.viewType == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindLong(16, sportsEntity.viewType);
                }
                if (sportsEntity.ytbLink == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindString(17, sportsEntity.ytbLink);
                }
            }

            // The order of this column list must match the bind positions above. Adding or moving
            // a column means changing both places, or values land in the wrong columns.
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `sportsTable` (`id`,`Title`,`link`,`ImageUrl`,`FullNews`,`Date`,`Time`,`ToDate`,`Type`,`Site`,`STATUS`,`Date_Time`,`category`,`CATE`,`LOGO`,`ViewType`,`YoutubeLinks`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<SportsEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, SportsEntity sportsEntity) {
                if (sportsEntity.id == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, sportsEntity.id);
                }
            }

            @Override
            public String createQuery() {
                // The single placeholder is filled by the deletion bind above with entity.id.
                return "DELETE FROM `sportsTable` WHERE `id` = ?";
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<SportsEntity>(database) {
            // Positions 1 to 17 mirror the insert binding, and position 18 repeats the id for the
            // WHERE clause. Because of this, SET id = ? writes the same value back and the row
            // keeps its key.
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, SportsEntity sportsEntity) {
                if (sportsEntity.id == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, sportsEntity.id);
                }
                if (sportsEntity.title == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, sportsEntity.title);
                }
                if (sportsEntity.link == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, sportsEntity.link);
                }

                if (sportsEntity.imgUrl == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, sportsEntity.imgUrl);
                }
                if (sportsEntity.fullNews == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, sportsEntity.fullNews);
                }
                if (sportsEntity.date == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, sportsEntity.date);
                }
                if (sportsEntity.time == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, sportsEntity.time);
                }
                if (sportsEntity.toDate == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, sportsEntity.toDate);
                }

                if (sportsEntity.type == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, sportsEntity.type);
                }

                if (sportsEntity.site == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, sportsEntity.site);
                }
                if (sportsEntity.status == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, sportsEntity.status);
                }
                if (sportsEntity.datetime == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, sportsEntity.datetime);
                }

                if (sportsEntity.category == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, sportsEntity.category);
                }
                if (sportsEntity.cate == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, sportsEntity.cate);
                }
                if (sportsEntity.logo == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindString(15, sportsEntity.logo);
                }
                if (sportsEntity.viewType == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindLong(16, sportsEntity.viewType);
                }
                if (sportsEntity.ytbLink == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindString(17, sportsEntity.ytbLink);
                }
                // When id is null, this binds NULL and WHERE id = NULL is false for every row.
                // handle() then changes nothing and returns 0.
                if (sportsEntity.id == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindLong(18, sportsEntity.id);
                }
            }

            @Override
            public String createQuery() {
                // UPDATE OR REPLACE: if the new values collide with a unique constraint on a
                // different row, that other row is deleted so this update can go through.
                return "UPDATE OR REPLACE `sportsTable` SET `id` = ?,`Title` = ?,`link` = ?,`ImageUrl` = ?,`FullNews` = ?,`Date` = ?,`Time` = ?,`ToDate` = ?,`Type` = ?,`Site` = ?,`STATUS` = ?,`Date_Time` = ?,`category` = ?,`CATE` = ?,`LOGO` = ?,`ViewType` = ?,`YoutubeLinks` = ? WHERE `id` = ?";
            }
        };
        // acquire() hands out the shared compiled statement, and release() must follow so later
        // calls can reuse it. updateStatus does both, in that order.
        this.updateStatusStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "UPDATE sportsTable SET STATUS =? WHERE id = ?";
                return query;
            }
        };
        // Delete-all statement, kept for deleteAll().
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM sportsTable";
                return _query;
            }
        };
    }


    /**
     * Returns the id of one row whose ImageUrl equals imgUrl, or 0 when no row matches, so the
     * result alone does not separate "no row" from a row with id 0. With duplicate URLs, LIMIT 1
     * without ORDER BY leaves unspecified which row's id comes back.
     */
    @Override
    public int getIdByImageUrl(String imgUrl) {
        final String sql = "SELECT id FROM sportsTable WHERE ImageUrl= ? LIMIT 1";
        // Takes a query with one argument slot from Room's shared pool. The release() in the
        // finally block returns it there.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
        int _argIndex = 1;
        // A null imgUrl binds NULL. ImageUrl = NULL is never true in SQL, so the method then
        // returns 0.
        if (imgUrl == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, imgUrl);
        }
        // Throws if called from inside a suspending Room transaction, where this blocking read on
        // the calling thread is not allowed.
        this.database.assertNotSuspendingTransaction();
        // false means the cursor is used as returned, not copied into memory first; null means no
        // cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            // Only the first column of the first row is read; an empty result takes the else
            // branch.
            if (_cursor.moveToFirst()) {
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

    /**
     * Performs the same lookup as getIdByImageUrl but reads STATUS. A null result means either no
     * matching row or a matching row whose status is NULL, and a null imgUrl always gives null.
     */
    @Override
    public String getStatusByImageUrl(String imgUrl) {
            // The lowercase status here names the STATUS column, because SQLite compares
            // identifiers case-insensitively.
            final String _sql = "SELECT status FROM sportsTable WHERE ImageUrl= ? LIMIT 1";
            final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
            int _argIndex = 1;
            if (imgUrl == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, imgUrl);
            }
            this.database.assertNotSuspendingTransaction();
            final Cursor _cursor = DBUtil.query(database, _statement, false, null);
            try {
                final String _result;
                if (_cursor.moveToFirst()) {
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

    /**
     * Returns a LiveData of sportsTable rows mapped into TrendingEntity objects. Room's
     * InvalidationTracker re-runs call() whenever sportsTable is written through this database.
     * Observers therefore get a fresh newest-first list after each insert, update, status change
     * or delete made here.
     */
    @Override
    public LiveData<List<TrendingEntity>> getNewsLiveData() {
        // Sorting on datetime(Date_Time) orders rows by parsed time rather than by raw string.
        // Values SQLite cannot parse become NULL, which a DESC order puts after every parsed
        // value.
        final String _sql = "SELECT * FROM sportsTable ORDER BY datetime(Date_Time) DESC";
        // Acquired once and reused by every re-run of call(). For that reason it is released in
        // finalize() below rather than in call()'s finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table-name array tells the tracker which writes trigger a re-run. false means the
        // query is not wrapped in a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"sportsTable"}, false, new Callable() {
            @Override
            public Object call() {
                final Cursor _cursor = DBUtil.query(SportsDaoImpl.this.database, _statement, false, null);
                try {
                    // Column indexes are looked up by name once per run, so the column order of
                    // SELECT * does not matter. A column missing from the table makes this throw
                    // before any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
                    final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
                    final int _cursorIndexOfImageurl = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageUrl");
                    final int _cursorIndexOfFullnews = CursorUtil.getColumnIndexOrThrow(_cursor, "FullNews");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
                    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
                    final int _cursorIndexOfTodate = CursorUtil.getColumnIndexOrThrow(_cursor, "ToDate");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
                    final int _cursorIndexOfSite = CursorUtil.getColumnIndexOrThrow(_cursor, "Site");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "STATUS");
                    final int _cursorIndexOfDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "Date_Time");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfCate = CursorUtil.getColumnIndexOrThrow(_cursor, "CATE");
                    final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "LOGO");
                    final int _cursorIndexOfViewtype = CursorUtil.getColumnIndexOrThrow(_cursor, "ViewType");
                    final int _cursorIndexOfYtblink = CursorUtil.getColumnIndexOrThrow(_cursor, "YoutubeLinks");
                    // The list is presized to the row count. An empty table yields an empty list,
                    // never null.
                    final List<TrendingEntity> _result = new ArrayList<TrendingEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final TrendingEntity _item;
                        _item = new TrendingEntity();
                        final Integer _tmpId;
                        // id and viewType are checked with isNull so that a SQL NULL stays null
                        // instead of turning into 0 through getInt. The String columns need no
                        // check because getString returns null for NULL.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getInt(_cursorIndexOfId);
                        }
                        _item.id = _tmpId;
                        _item.title = _cursor.getString(_cursorIndexOfTitle);
                        _item.link = _cursor.getString(_cursorIndexOfLink);
                        _item.imgUrl = _cursor.getString(_cursorIndexOfImageurl);
                        _item.fullNews = _cursor.getString(_cursorIndexOfFullnews);
                        _item.date = _cursor.getString(_cursorIndexOfDate);
                        _item.time = _cursor.getString(_cursorIndexOfTime);
                        _item.toDate = _cursor.getString(_cursorIndexOfTodate);
                        _item.type = _cursor.getString(_cursorIndexOfType);
                        _item.site = _cursor.getString(_cursorIndexOfSite);
                        _item.status = _cursor.getString(_cursorIndexOfStatus);
                        _item.datetime = _cursor.getString(_cursorIndexOfDatetime);
                        _item.category = _cursor.getString(_cursorIndexOfCategory);
                        _item.cate = _cursor.getString(_cursorIndexOfCate);
                        _item.logo = _cursor.getString(_cursorIndexOfLogo);
                        final Integer _tmpViewtype;
                        if (_cursor.isNull(_cursorIndexOfViewtype)) {
                            _tmpViewtype = null;
                        } else {
                            _tmpViewtype = _cursor.getInt(_cursorIndexOfViewtype);
                        }
                        _item.viewType = _tmpViewtype;
                        _item.ytbLink = _cursor.getString(_cursorIndexOfYtblink);
                        // Rows are appended in cursor order, so the list keeps the newest-first
                        // ordering from the query.
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here; the query must stay alive for the next
                    // re-run.
                    _cursor.close();
                }
            }

            // Returns the pooled query once the garbage collector finalizes this callable, which
            // happens only after the LiveData no longer references it.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * A blocking, one-shot version of the newest-first query, mapped into SportsEntity. It does
     * not observe later changes, and each call builds a new list.
     */
    @Override
    public List<SportsEntity> getAllSports() {
        final String _sql = "SELECT * FROM sportsTable ORDER BY datetime(Date_Time) DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Throws if called inside a suspending Room transaction, because this read blocks the
        // calling thread.
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfImageurl = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageUrl");
            final int _cursorIndexOfFullnews = CursorUtil.getColumnIndexOrThrow(_cursor, "FullNews");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
            final int _cursorIndexOfTodate = CursorUtil.getColumnIndexOrThrow(_cursor, "ToDate");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
            final int _cursorIndexOfSite = CursorUtil.getColumnIndexOrThrow(_cursor, "Site");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "STATUS");
            final int _cursorIndexOfDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "Date_Time");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfCate = CursorUtil.getColumnIndexOrThrow(_cursor, "CATE");
            final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "LOGO");
            final int _cursorIndexOfViewtype = CursorUtil.getColumnIndexOrThrow(_cursor, "ViewType");
            final int _cursorIndexOfYtblink = CursorUtil.getColumnIndexOrThrow(_cursor, "YoutubeLinks");
            // An empty table gives an empty list; the loop below never runs in that case.
            final List<SportsEntity> _result = new ArrayList<SportsEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SportsEntity _item;
                _item = new SportsEntity();
                final Integer _tmpId;
                // As in the LiveData mapping, the isNull check keeps a NULL id as null rather than
                // 0.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _item.id = _tmpId;
                _item.title = _cursor.getString(_cursorIndexOfTitle);
                _item.link = _cursor.getString(_cursorIndexOfLink);
                _item.imgUrl = _cursor.getString(_cursorIndexOfImageurl);
                _item.fullNews = _cursor.getString(_cursorIndexOfFullnews);
                _item.date = _cursor.getString(_cursorIndexOfDate);
                _item.time = _cursor.getString(_cursorIndexOfTime);
                _item.toDate = _cursor.getString(_cursorIndexOfTodate);
                _item.type = _cursor.getString(_cursorIndexOfType);
                _item.site = _cursor.getString(_cursorIndexOfSite);
                _item.status = _cursor.getString(_cursorIndexOfStatus);
                _item.datetime = _cursor.getString(_cursorIndexOfDatetime);
                _item.category = _cursor.getString(_cursorIndexOfCategory);
                _item.cate = _cursor.getString(_cursorIndexOfCate);
                _item.logo = _cursor.getString(_cursorIndexOfLogo);
                final Integer _tmpViewtype;
                if (_cursor.isNull(_cursorIndexOfViewtype)) {
                    _tmpViewtype = null;
                } else {
                    _tmpViewtype = _cursor.getInt(_cursorIndexOfViewtype);
                }
                _item.viewType = _tmpViewtype;
                _item.ytbLink = _cursor.getString(_cursorIndexOfYtblink);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query returned to the pool even when a missing column
            // or a mapping error throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Runs the same query and mapping as getAllSports but builds TrendingEntity objects, the
     * element type getNewsLiveData emits. It is a blocking snapshot that does not follow later
     * writes.
     */
    @Override
    public List<TrendingEntity> getAllNews() {
        final String _sql = "SELECT * FROM sportsTable ORDER BY datetime(Date_Time) DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfImageurl = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageUrl");
            final int _cursorIndexOfFullnews = CursorUtil.getColumnIndexOrThrow(_cursor, "FullNews");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
            final int _cursorIndexOfTodate = CursorUtil.getColumnIndexOrThrow(_cursor, "ToDate");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
            final int _cursorIndexOfSite = CursorUtil.getColumnIndexOrThrow(_cursor, "Site");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "STATUS");
            final int _cursorIndexOfDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "Date_Time");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfCate = CursorUtil.getColumnIndexOrThrow(_cursor, "CATE");
            final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "LOGO");
            final int _cursorIndexOfViewtype = CursorUtil.getColumnIndexOrThrow(_cursor, "ViewType");
            final int _cursorIndexOfYtblink = CursorUtil.getColumnIndexOrThrow(_cursor, "YoutubeLinks");
            // Each call returns a new list, so changing it does not affect the table or other
            // callers.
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
                _item.imgUrl = _cursor.getString(_cursorIndexOfImageurl);
                _item.fullNews = _cursor.getString(_cursorIndexOfFullnews);
                _item.date = _cursor.getString(_cursorIndexOfDate);
                _item.time = _cursor.getString(_cursorIndexOfTime);
                _item.toDate = _cursor.getString(_cursorIndexOfTodate);
                _item.type = _cursor.getString(_cursorIndexOfType);
                _item.site = _cursor.getString(_cursorIndexOfSite);
                _item.status = _cursor.getString(_cursorIndexOfStatus);
                _item.datetime = _cursor.getString(_cursorIndexOfDatetime);
                _item.category = _cursor.getString(_cursorIndexOfCategory);
                _item.cate = _cursor.getString(_cursorIndexOfCate);
                _item.logo = _cursor.getString(_cursorIndexOfLogo);
                final Integer _tmpViewtype;
                if (_cursor.isNull(_cursorIndexOfViewtype)) {
                    _tmpViewtype = null;
                } else {
                    _tmpViewtype = _cursor.getInt(_cursorIndexOfViewtype);
                }
                _item.viewType = _tmpViewtype;
                _item.ytbLink = _cursor.getString(_cursorIndexOfYtblink);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Wraps the single insert in a transaction. Returns the SQLite row id that insertAndReturnId
     * reports for the written row, and because of INSERT OR REPLACE this may be a row that
     * replaced an older one with the same id.
     */
    @Override
    public long insert(final SportsEntity entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // If this throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally block rolls the insert back.
            final long _result = insertionAdapter.insertAndReturnId(entity);
            // This call must come before endTransaction; without it, endTransaction rolls the
            // insert back instead of committing it.
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Writes every column of the row matching entity.id inside a transaction. The result is the
     * changed-row count, so 0 shows that no row had that id or the id was null.
     */
    @Override
    public int update(final SportsEntity entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle returns the number of rows the statement changed, so it is 1 when a row with
            // this id exists.
            final int _result = updateAdapter.handle(entity);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Sets STATUS on the row with the given id and returns the number of rows changed, 1 or 0. For
     * example, updateStatus("x", 5) binds "x" to slot 1 and 5 to slot 2, running UPDATE
     * sportsTable SET STATUS = 'x' WHERE id = 5.
     */
    @Override
    public int updateStatus(final String status, final int id) {
        database.assertNotSuspendingTransaction();
        // The shared statement is bound before the transaction begins. From here on it must reach
        // release() in the finally block, whatever the outcome.
        final SupportSQLiteStatement _stmt = updateStatusStatement.acquire();
        // A null status binds NULL, so the row's STATUS becomes NULL rather than the call failing.
        if (status == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, status);
        }
        // The int id is widened to long for bindLong; every int value fits.
        _stmt.bindLong(2, id);
        database.beginTransaction();
        try {
            // Returns 0 when no row has this id; that is not treated as an error.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            // Released after endTransaction, so the shared statement goes back for reuse even when
            // execution throws.
            updateStatusStatement.release(_stmt);
        }
    }

    /**
     * Empties sportsTable in one transaction and discards the affected-row count. Any LiveData
     * from getNewsLiveData is then invalidated and re-runs its query, emitting an empty list.
     */
    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // With no WHERE clause, the statement removes every row; it needs no bound arguments.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released only after the transaction ends, so a failed delete still returns the
            // shared statement for reuse.
            deleteAllStatement.release(_stmt);
        }
    }
}
