/*
 * Declares bookmark table access: a direct and an observable read of all rows, an insert returning
 * a row id, and deletion by CateId.
 */
package app.news.dao;

import androidx.lifecycle.LiveData;

import app.news.model.BookmarkEntity;

import java.util.List;

/**
 * BookmarkTable: the reads and writes BookmarkDaoImpl implements.
 */
public interface BookmarkDao {
    List<BookmarkEntity> getBookmarks();

    LiveData<List<BookmarkEntity>> getBookmarksLiveData();

    long insert(BookmarkEntity entity);

    int deleteBookmarkByCateId(Integer cateId);
}
