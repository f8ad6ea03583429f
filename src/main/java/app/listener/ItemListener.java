/*
 * Callback pair reporting whether a TrendingEntity item loaded or failed.
 */
package app.listener;

import app.news.model.TrendingEntity;

public interface ItemListener{

    void onItemLoaded(TrendingEntity item);

    void onItemFailed(TrendingEntity item);
}
