/*
 * Repository for trending items that only holds the data access object passed in.
 */
package app.trending;

import app.news.dao.EmptyMarker;

public final class TrendingRepository {

    public final EmptyMarker trendingDao;

    public TrendingRepository(EmptyMarker trendingDao) {
        this.trendingDao = trendingDao;
    }

}
