/*
 * Stores and reads cinema news rows through Room on the caller's thread. The constructor prepares
 * the insert, update, status-update and delete statements once. The bindColumns and bindValue
 * helpers fill the 17 columns for both writes, and readNews turns any SELECT * cursor into
 * TrendingEntity objects. Every write runs in its own transaction and is committed only after
 * setTransactionSuccessful; reads close their cursor and release their pooled query in finally
 * blocks, and getNewsLiveData runs its query again whenever cinemaTable changes.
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

import app.news.model.CinemaEntity;
import app.news.model.TrendingEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO over cinemaTable, in the shape of SportsDaoImpl: rows are written as CinemaEntity and read back
 * as TrendingEntity, newest Date_Time first.
 */
public final class CinemaDaoImpl implements CinemaDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<CinemaEntity> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<CinemaEntity> updateAdapter;
    /**
     * Each SharedSQLiteStatement hands out one reusable compiled statement, so every acquire must
     * be paired with a release, as the write methods do in finally.
     */
    public final SharedSQLiteStatement updateStatusStatement;
    public final SharedSQLiteStatement deleteAllStatement;

    public CinemaDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<CinemaEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, CinemaEntity value) {
                bindColumns(stmt, value);
            }

            @Override
            public String createQuery() {
                // With OR REPLACE, an insert that hits an existing key deletes the old row and
                // writes the new one, so saving an item again overwrites it instead of failing.
                return "INSERT OR REPLACE INTO `cinemaTable` (`id`,`Title`,`link`,`ImageUrl`,`FullNews`,`Date`,`Time`,`ToDate`,`Type`,`Site`,`STATUS`,`Date_Time`,`category`,`CATE`,`LOGO`,`ViewType`,`YoutubeLinks`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Binds the 17 SET columns, then the id again at 18 for the WHERE clause.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<CinemaEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, CinemaEntity value) {
                bindColumns(stmt, value);
                // For an entity with id 7, position 1 sets id to 7 and position 18 selects row 7,
                // so the row keeps its id.
                bindValue(stmt, 18, value.id);
            }

            @Override
            public String createQuery() {
                // Here OR REPLACE means a unique-key clash during the update removes the clashing
                // row instead of aborting the statement.
                return "UPDATE OR REPLACE `cinemaTable` SET `id` = ?,`Title` = ?,`link` = ?,`ImageUrl` = ?,`FullNews` = ?,`Date` = ?,`Time` = ?,`ToDate` = ?,`Type` = ?,`Site` = ?,`STATUS` = ?,`Date_Time` = ?,`category` = ?,`CATE` = ?,`LOGO` = ?,`ViewType` = ?,`YoutubeLinks` = ? WHERE `id` = ?";
            }
        };
        this.updateStatusStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE cinemaTable SET STATUS =? WHERE id = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM cinemaTable";
            }
        };
    }

    /**
     * Positions 1 to 17 follow the column list of the insert and the update.
     */
    static void bindColumns(SupportSQLiteStatement stmt, CinemaEntity value) {
        // The array order is the contract: index 11 is datetime and becomes position 12, the
        // Date_Time column, so reordering fields here shifts values into the wrong columns.
        Object[] columns = {value.id, value.title, value.link, value.imgUrl, value.fullNews, value.date,
                value.time, value.toDate, value.type, value.site, value.status, value.datetime,
                value.category, value.cate, value.logo, value.viewType, value.ytbLink};
        for (int i = 0; i < columns.length; i++) {
            bindValue(stmt, i + 1, columns[i]);
        }
    }

    static void bindValue(SupportSQLiteStatement stmt, int index, Object value) {
        // Only null, Integer and String are handled: an Integer goes through bindLong, and any
        // other type reaches the String cast and throws ClassCastException, so a field of a new
        // type needs its own branch.
        if (value == null) {
            stmt.bindNull(index);
        } else if (value instanceof Integer) {
            stmt.bindLong(index, (Integer) value);
        } else {
            stmt.bindString(index, (String) value);
        }
    }

    /**
     * Maps every row of the cursor to a TrendingEntity; the cursor stays open.
     */
    static List<TrendingEntity> readNews(Cursor _cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so the
        // query must return every one of these names.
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
        // The list is presized from the row count; the loop starts from the cursor's current
        // position, which a fresh query leaves just before the first row.
        final List<TrendingEntity> _result = new ArrayList<TrendingEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
            final TrendingEntity _item = new TrendingEntity();
            // SQL NULL stays null, because getInt would read it as 0.
            _item.id = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId);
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
            _item.viewType = _cursor.isNull(_cursorIndexOfViewType) ? null : _cursor.getInt(_cursorIndexOfViewType);
            _item.ytbLink = _cursor.getString(_cursorIndexOfYtbLink);
            _result.add(_item);
        }
        return _result;
    }

    @Override
    public int getIdByImageUrl(String imgUrl) {
        // A null URL binds NULL, and "ImageUrl = NULL" never matches in SQL, so the result is 0;
        // with no ORDER BY, duplicate URLs return whichever row SQLite reads first.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM cinemaTable WHERE ImageUrl= ? LIMIT 1", 1);
        if (imgUrl == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, imgUrl);
        }
        // Guards against calls made inside a suspending Room transaction.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // No matching row gives 0, so a caller cannot tell an absent row from a row whose id
            // is 0.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            // The query goes back to Room's shared pool and must not be used after release.
            _statement.release();
        }
    }

    @Override
    public String getStatusByImageUrl(String imgUrl) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT status FROM cinemaTable WHERE ImageUrl= ? LIMIT 1", 1);
        if (imgUrl == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, imgUrl);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // No row gives null, and so does a row whose status is NULL.
            return _cursor.moveToFirst() ? _cursor.getString(0) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<TrendingEntity>> getNewsLiveData() {
        // This statement lives as long as the LiveData's callable and is reused for every re-run,
        // which is why it is released in finalize and not in a finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM cinemaTable ORDER BY datetime(Date_Time) DESC", 0);
        // The LiveData queries again on a background executor each time a write invalidates
        // cinemaTable; false means the query is not wrapped in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"cinemaTable"}, false, new Callable<List<TrendingEntity>>() {
            @Override
            public List<TrendingEntity> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    return readNews(_cursor);
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public List<TrendingEntity> getAllNews() {
        // datetime() yields NULL for text SQLite cannot parse as a date, and NULLs sort last under
        // DESC, so rows with an unreadable Date_Time end up at the end of the list.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM cinemaTable ORDER BY datetime(Date_Time) DESC", 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            return readNews(_cursor);
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long insert(final CinemaEntity entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Returns the rowid SQLite assigned to the written row.
            final long _result = insertionAdapter.insertAndReturnId(entity);
            // Without this call, endTransaction rolls the insert back.
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int update(final CinemaEntity entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle returns how many rows the UPDATE changed: 0 when no row has the entity's id.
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
        // Parameters are bound before the transaction opens; the statement is released in finally
        // so the next caller can acquire it again.
        final SupportSQLiteStatement _stmt = updateStatusStatement.acquire();
        if (status == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, status);
        }
        _stmt.bindLong(2, id);
        database.beginTransaction();
        try {
            // The count of changed rows is 0 for an unknown id.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            updateStatusStatement.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // Every row is removed and the count is ignored; an active getNewsLiveData observer is
            // then given an empty list.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }
}
