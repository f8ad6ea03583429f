package app.news.dao;

/**
 * Declares no members, so implementing it adds nothing but the type.
 */
public interface EmptyMarker {
}
