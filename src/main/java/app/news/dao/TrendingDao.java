/*
 * Declares the data-access contract for trending and world entities: full-list reads, id and
 * status lookups keyed by image URL, an observable trending list, and insert, update,
 * status-update and delete-all writes.
 */
package app.news.dao;

import androidx.lifecycle.LiveData;

import app.news.model.TrendingEntity;
import app.news.model.WorldEntity;

import java.util.List;

/**
 * WorldTable: the reads and writes NewsDao_Impl implements.
 */
public interface TrendingDao {
    List<TrendingEntity> getAllNews();

    List<WorldEntity> getAllWorlds();

    int getIdByImageUrl(String imageUrl);

    String getStatusByImageUrl(String imageUrl);

    LiveData<List<TrendingEntity>> observeAllNews();

    long insert(WorldEntity entity);

    int update(WorldEntity entity);

    int updateStatus(String status, int id);

    void deleteAll();
}
