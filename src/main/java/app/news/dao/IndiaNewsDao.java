/*
 * Reads and writes rows of the IndiaTable SQLite table through Room's adapter and statement
 * classes, implementing the CategoryDao operations. The constructor builds reusable SQL objects
 * that are all bound to one database. Each write method shown runs inside its own transaction.
 * Each read method runs a query, maps every cursor row field by field, and then closes the cursor.
 * All three list reads use the same newest-first ordering on the parsed Date_Time column:
 * getAllNews and getAllNewsLive fill TrendingEntity objects, while getAllItems fills IndiaEntity
 * objects from the same columns.
 */
package app.news.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.news.model.IndiaEntity;
import app.news.model.TrendingEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every adapter and shared statement below is created from the one database passed to the
 * constructor, so all reads, writes and transactions go through that same instance.
 */
public final class IndiaNewsDao implements CategoryDao {
    /**
     * Used for every query, every beginTransaction/endTransaction pair, and the invalidation
     * tracker that drives getAllNewsLive.
     */
    public final RoomDatabase database;
    /**
     * Writes a whole entity with INSERT OR REPLACE; insert() uses it and returns the new row id.
     */
    public final EntityInsertionAdapter<IndiaEntity> insertionAdapter;
    /**
     * Deletes the single row whose id equals the entity's id.
     */
    public final EntityDeletionOrUpdateAdapter<IndiaEntity> deletionAdapter;
    /**
     * Rewrites all seventeen columns of the row matched by id; update() uses it.
     */
    public final EntityDeletionOrUpdateAdapter<IndiaEntity> updateAdapter;
    /**
     * Changes only the STATUS column of one row; updateStatus() acquires it and releases it again.
     */
    public final SharedSQLiteStatement updateStatusStatement;
    /**
     * Removes every row of the table; deleteAll() acquires it and releases it again.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAllItems;

    public IndiaNewsDao(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<IndiaEntity>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means that when the new row breaks a uniqueness constraint, such as
                // an id that already exists, SQLite first deletes the clashing row and then
                // inserts. For example, inserting an entity with id 5 twice overwrites the first
                // row instead of throwing.
                return "INSERT OR REPLACE INTO `IndiaTable` (`id`,`Title`,`link`,`ImageUrl`," +
                        "`FullNews`,`Date`,`Time`,`ToDate`,`Type`,`Site`,`STATUS`,`Date_Time`," +
                        "`category`,`CATE`,`LOGO`,`ViewType`,`YoutubeLinks`) VALUES (?,?,?,?,?,?," +
                        "?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholder numbers must follow the column order in createQuery(): id is 1, Title is 2 and
            // YoutubeLinks is 17. Each field takes the one-argument call when null and the
            // two-argument call when set.
            @Override
            public void bind(SupportSQLiteStatement statement, IndiaEntity value) {
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.id);
                }
                if (value.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.title);
                }
                if (value.link == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.link);
                }
                if (value.imgUrl == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.imgUrl);
                }
                if (value.fullNews == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.fullNews);
                }
                if (value.date == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.date);
                }
                if (value.time == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.time);
                }
                if (value.toDate == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.toDate);
                }
                if (value.type == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.type);
                }
                if (value.site == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.site);
                }
                if (value.status == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.status);
                }
                if (value.datetime == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.datetime);
                }
                if (value.category == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.category);
                }
                if (value.cate == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.cate);
                }
                if (value.logo == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.logo);
                }
                // ViewType and id are the only columns here bound as integers; their Integer
                // values are widened to long, while every other column is bound as text.
                if (value.viewType == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, value.viewType);
                }
                if (value.ytbLink == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.ytbLink);
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<IndiaEntity>(database) {
            @Override
            public String createQuery() {
                // With a null id, placeholder 1 becomes NULL, and `id = NULL` is never true in
                // SQL, so nothing is deleted and the adapter reports zero rows.
                return "DELETE FROM `IndiaTable` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, IndiaEntity value) {
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.id);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<IndiaEntity>(database) {
            @Override
            public String createQuery() {
                // The id is written at placeholder 1 and matched at placeholder 18 with the same
                // value, so the row keeps its id. OR REPLACE makes a clash on a unique column
                // remove the other row instead of aborting the update.
                return "UPDATE OR REPLACE `IndiaTable` SET `id` = ?,`Title` = ?,`link` = ?," +
                        "`ImageUrl` = ?,`FullNews` = ?,`Date` = ?,`Time` = ?,`ToDate` = ?," +
                        "`Type` = ?,`Site` = ?,`STATUS` = ?,`Date_Time` = ?,`category` = ?,`CATE` = ?,`LOGO` = ?,`ViewType` = ?,`YoutubeLinks` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, IndiaEntity value) {
                // Placeholders 1 to 17 follow the SET list in createQuery(), and placeholder 18 is
                // the WHERE id, so this bind must keep that exact order.
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.id);
                }
                if (value.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.title);
                }
                if (value.link == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.link);
                }
                if (value.imgUrl == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.imgUrl);
                }
                if (value.fullNews == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.fullNews);
                }
                if (value.date == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.date);
                }
                if (value.time == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.time);
                }
                if (value.toDate == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.toDate);
                }
                if (value.type == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.type);
                }
                if (value.site == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.site);
                }
                if (value.status == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.status);
                }
                if (value.datetime == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.datetime);
                }
                if (value.category == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.category);
                }
                if (value.cate == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.cate);
                }
                if (value.logo == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.logo);
                }
                if (value.viewType == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, value.viewType);
                }
                if (value.ytbLink == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.ytbLink);
                }
                // The id is bound a second time for the WHERE clause. An entity with id 7 binds 7
                // at 1 and 18 and rewrites row 7. A null id binds NULL at 18, which matches no
                // row, so update() returns 0.
                if (value.id == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, value.id);
                }
            }
        };
        this.updateStatusStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholder 1 is the new STATUS and placeholder 2 is the id, in the same order
                // that updateStatus() binds them.
                return "UPDATE IndiaTable SET STATUS =? WHERE id = ?";
            }
        };
        this.__preparedStmtOfDeleteAllItems = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every row is removed.
                return "DELETE FROM IndiaTable";
            }
        };
    }

    @Override
    public List<TrendingEntity> getAllNews() {
        // datetime() parses the stored text, so rows sort by time and not by plain string order. A
        // Date_Time that datetime() cannot parse yields NULL, and since SQLite sorts NULL lowest,
        // such rows come after all parsed rows in this descending order.
        final String _sql = "SELECT * FROM IndiaTable ORDER BY datetime(Date_Time) DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room rejects this blocking call when it comes from a coroutine holding a suspending
        // transaction, because there the call would run outside that transaction.
        database.assertNotSuspendingTransaction();
        // Passing false keeps the cursor uncopied, so it reads straight from the database; null
        // means the query has no cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop. A missing column
            // throws IllegalArgumentException here instead of silently filling the wrong field.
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
            // The list is sized to the row count; an empty table yields an empty list, never null.
            final List<TrendingEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TrendingEntity _item;
                // Rows from IndiaTable are read into TrendingEntity objects here, so every field
                // assigned below must also exist on that type.
                _item = new TrendingEntity();
                final Integer _tmpId;
                // id and viewType are Integer fields. Checking isNull first keeps a NULL column as
                // null, which a plain getInt call could not express.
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
            // The finally block closes the cursor and returns the query object to Room's pool even
            // if mapping throws; _statement must not be used after release().
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getIdByImageUrl(String str) {
        // LIMIT 1 means that when several rows share an image URL, only one id comes back, and
        // with no ORDER BY nothing fixes which one.
        final String _sql = "SELECT id FROM IndiaTable WHERE ImageUrl= ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null argument binds NULL, and `ImageUrl = NULL` never matches, so the method then
        // falls through to returning 0.
        if (str == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, str);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            // getInt(0) reads the single selected column. When no row matches the result is 0,
            // which a caller cannot tell apart from a row whose id really is 0.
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

    @Override
    public String getStatusByImageUrl(String str) {
        // Uses the same single-row lookup as getIdByImageUrl, but returns text instead of an int.
        final String _sql = "SELECT status FROM IndiaTable WHERE ImageUrl= ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null argument binds NULL, which matches no row, so the result is null.
        if (str == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, str);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final String _result;
            // When no row matches, null is returned instead of throwing.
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

    @Override
    public LiveData<List<TrendingEntity>> getAllNewsLive() {
        final String _sql = "SELECT * FROM IndiaTable ORDER BY datetime(Date_Time) DESC";
        // The statement is acquired only once here and reused by every run of call() below, so it
        // is not released after each query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The invalidation tracker reruns call() whenever IndiaTable is reported changed while the
        // LiveData is active. The false argument means the query is not wrapped in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[] {"IndiaTable"}, false, new Callable<List<TrendingEntity>>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<TrendingEntity> call() {
                // This runs on Room's query executor and not on the caller's thread, which is why
                // it has no assertNotSuspendingTransaction check before it.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
                    // The mapping below repeats getAllNews column for column; a column added to
                    // the table must be added in both places.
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
                    // Only the cursor is closed here; the statement stays open for the next rerun
                    // and is released in finalize().
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public List<IndiaEntity> getAllItems() {
        // Same query and ordering as getAllNews, but rows become IndiaEntity objects instead of
        // TrendingEntity objects.
        final String _sql = "SELECT * FROM IndiaTable ORDER BY datetime(Date_Time) DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
            final List<IndiaEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final IndiaEntity _item;
                // Each field read below overwrites what the constructor set, so the row's column
                // values, not these constructor arguments, decide the fields the caller sees.
                _item = new IndiaEntity(null, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null,524287);
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                // As in getAllNews, a NULL id stays null instead of becoming 0.
                _item.id = _tmpId;
                final String _tmpTitle;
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
                _item.toDate =_tmpToDate;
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
                final String _tmpCate;
                _tmpCate = _cursor.getString(_cursorIndexOfCate);
                _item.cate = _tmpCate;
                final String _tmpLogo;
                _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
                _item.logo = _tmpLogo;
                final Integer _tmpViewType;
                // A NULL ViewType stays null, for the same reason the id is checked first.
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

    @Override
    public long insert(final IndiaEntity entity) {
        // insertAndReturnId returns the rowid of the inserted row. The transaction is marked
        // successful only after that call returns, so an exception from the insert ends the
        // transaction without committing.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            final long _result = insertionAdapter.insertAndReturnId(entity);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            // endTransaction commits when setTransactionSuccessful ran and rolls back otherwise;
            // it sits in finally so the transaction is always closed.
            database.endTransaction();
        }
    }

    @Override
    public int update(final IndiaEntity entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle() returns the number of rows changed: 1 when a row has the entity's id, and 0
            // when none does or the id is null.
            final int _result = updateAdapter.handle(entity);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int updateStatus(final String status, final int id) {
        database.assertNotSuspendingTransaction();
        // acquire() hands out the shared compiled statement, or a fresh one when it is already in
        // use; the finally block below gives it back.
        final SupportSQLiteStatement _stmt = updateStatusStatement.acquire();
        if (status == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, status);
        }
        // id is a primitive int, so it needs no null check. For example, updateStatus("read", 12)
        // sets STATUS to "read" on row 12 and returns 1, or returns 0 when no row 12 exists.
        _stmt.bindLong(2, id);
        database.beginTransaction();
        try {
            // executeUpdateDelete returns how many rows the UPDATE changed; this value becomes the
            // method's result.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            // The statement is released after endTransaction and inside finally, so it goes back
            // for reuse even when the update throws.
            updateStatusStatement.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // The shared DELETE statement is acquired before the transaction begins and handed back in
        // the finally block.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllItems.acquire();
        database.beginTransaction();
        try {
            // The deleted-row count is discarded, so a caller cannot tell an already empty table
            // from a full one.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            __preparedStmtOfDeleteAllItems.release(_stmt);
        }
    }
}
