package app.news.dao;

/**
 * Declares no members, so implementing it adds no methods or state.
 */
public interface EmptyMarker2 {}
