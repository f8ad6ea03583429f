package app.news.dao;

/**
 * Empty type that declares no members, so implementers must supply nothing.
 */
public interface NewsRowSource {}
