/*
 * Declares the reads and writes over trending news rows. These are filtered, ordered or limited
 * lists, id or status lookups by image URL, distinct logo rows, and insert, update, status update
 * and delete by id.
 */
package app.news.dao;

import app.model.LogoController;
import app.news.model.TrendingEntity;

import java.util.List;

/**
 * TrendingTable: the reads and writes TrendingDaoImpl implements.
 */
public interface EmptyMarker {
    List<TrendingEntity> getNewsByViewTypes7And8();

    List<TrendingEntity> getNewsByViewTypes1To6();

    List<TrendingEntity> getLatestTenNews();

    List<TrendingEntity> getAllNews();

    int getIdByImageUrl(String url);

    String getStatusByImageUrl(String url);

    List<LogoController> getDistinctTypeLogos();

    long insert(TrendingEntity entity);

    int update(TrendingEntity entity);

    int updateStatus(String status, int id);

    int deleteById(int id);
}
