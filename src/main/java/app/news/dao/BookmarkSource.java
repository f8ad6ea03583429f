package app.news.dao;

/**
 * Declares no members, so implementing it adds a type and no behavior.
 */
public interface BookmarkSource {
}
