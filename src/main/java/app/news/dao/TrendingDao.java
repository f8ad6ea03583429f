package app.news.dao;

/**
 * Declares no methods, so it requires nothing of an implementing class.
 */
public interface TrendingDao {}
