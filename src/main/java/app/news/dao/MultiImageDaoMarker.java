package app.news.dao;

/**
 * Declares no members, so implementing it adds no methods.
 */
public interface MultiImageDaoMarker {
}
