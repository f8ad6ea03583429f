/*
 * Declares the data access for the India category table: writes take IndiaEntity, getAllItems
 * returns IndiaEntity, and the news reads return the shared TrendingEntity type, with one of those
 * reads given as LiveData for observers.
 */
package app.news.dao;

import androidx.lifecycle.LiveData;

import app.news.model.IndiaEntity;
import app.news.model.TrendingEntity;

import java.util.List;

/**
 * IndiaTable: the reads and writes IndiaNewsDao implements.
 */
public interface CategoryDao {
    List<TrendingEntity> getAllNews();

    int getIdByImageUrl(String imgUrl);

    String getStatusByImageUrl(String imgUrl);

    LiveData<List<TrendingEntity>> getAllNewsLive();

    List<IndiaEntity> getAllItems();

    long insert(IndiaEntity entity);

    int update(IndiaEntity entity);

    int updateStatus(String status, int id);

    void deleteAll();
}
