/*
 * Declares four queries over trending entries, each giving a LiveData list of TrendingEntity; two
 * of them filter by a string argument, one by type and one by cate.
 */
package app.news.dao;

import androidx.lifecycle.LiveData;

import app.news.model.TrendingEntity;

import java.util.List;

/**
 * TrendingTable as LiveData: the queries TrendingDao_Impl implements.
 */
public interface EmptyMarker2 {
    LiveData<List<TrendingEntity>> getAllTrending();

    LiveData<List<TrendingEntity>> getTrendingByType(String type);

    LiveData<List<TrendingEntity>> getTrendingByCate(String cate);

    LiveData<List<TrendingEntity>> getTrendingByViewType();
}
