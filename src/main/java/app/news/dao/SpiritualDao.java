/*
 * Declares a category DAO whose writes and getAllSports use SportsEntity, while getAllNews and the
 * LiveData read return TrendingEntity; two lookups find one row by its image URL.
 */
package app.news.dao;

import androidx.lifecycle.LiveData;

import app.news.model.SportsEntity;
import app.news.model.TrendingEntity;

import java.util.List;

/**
 * sportsTable: the reads and writes SportsDaoImpl implements.
 */
public interface SpiritualDao {
    int getIdByImageUrl(String imgUrl);

    String getStatusByImageUrl(String imgUrl);

    LiveData<List<TrendingEntity>> getNewsLiveData();

    List<SportsEntity> getAllSports();

    List<TrendingEntity> getAllNews();

    long insert(SportsEntity entity);

    int update(SportsEntity entity);

    int updateStatus(String status, int id);

    void deleteAll();
}
