package app.news.dao;

import app.news.model.MultiImageEntity;

import java.util.List;

/**
 * MultiImageTable: the reads and writes MultiImageDaoImpl implements.
 */
public interface NewsRowSource {
    int deleteById(int id);

    List<MultiImageEntity> getAll();

    List<MultiImageEntity> getByTitle(String title);

    int findId(String group, String title);

    long insert(MultiImageEntity entity);

    int update(MultiImageEntity entity);

    void deleteAll();

    /** Deletes the group images whose card, found by its title, is no longer in TrendingTable. */
    void deleteWithoutCard();
}
