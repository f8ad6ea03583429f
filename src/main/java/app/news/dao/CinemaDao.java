/*
 * Declares the cinema table's data access: writes take CinemaEntity, reads return TrendingEntity,
 * one read comes as LiveData, and two lookups find a row by its image URL.
 */
package app.news.dao;

import androidx.lifecycle.LiveData;

import app.news.model.CinemaEntity;
import app.news.model.TrendingEntity;

import java.util.List;

/**
 * cinemaTable: the reads and writes CinemaDaoImpl implements.
 */
public interface CinemaDao {
    int getIdByImageUrl(String imgUrl);

    String getStatusByImageUrl(String imgUrl);

    LiveData<List<TrendingEntity>> getNewsLiveData();

    List<TrendingEntity> getAllNews();

    long insert(CinemaEntity entity);

    int update(CinemaEntity entity);

    int updateStatus(String status, int id);

    void deleteAll();
}
