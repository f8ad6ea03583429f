package app.news.dao;

/**
 * Declares no methods, so the implementation's queries are reachable only through BookmarkDaoImpl.
 */
public interface BookmarkDao {
}
