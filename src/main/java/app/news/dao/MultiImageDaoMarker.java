/*
 * Declares one DAO's reads and writes: id and status lookups by image URL, trending news as
 * observable LiveData or as a one-time list, insert, update, status update by id, and delete-all.
 */
package app.news.dao;

import androidx.lifecycle.LiveData;

import app.news.model.SpiritualEntity;
import app.news.model.TrendingEntity;

import java.util.List;

/**
 * SpiritualTable: the reads and writes SpiritualDaoImpl implements.
 */
public interface MultiImageDaoMarker {
    int getIdByImageUrl(String imgUrl);

    String getStatusByImageUrl(String imgUrl);

    LiveData<List<TrendingEntity>> getNewsLiveData();

    List<TrendingEntity> getAllNews();

    long insert(SpiritualEntity entity);

    int update(SpiritualEntity entity);

    int updateStatus(String status, int id);

    void deleteAll();
}
