@file:JvmName("AdSlots")

package app.media

import app.news.model.TrendingEntity

/**
 * Copies list and, after every run of AppStorage.getRetryCount() items (the feed's "count"), adds
 * an ad placeholder (viewType 2, which NewsAdapter shows as a native ad), as
 * TrendingFragment.buildFilteredList does. A null or non-positive count adds none. The result is a
 * new list, so it may be handed to NewsAdapter.updateData while the adapter holds list itself.
 */
fun withAdSlots(list: List<TrendingEntity>): ArrayList<TrendingEntity> {
    val count = AppStorage.getRetryCount()
    val result = ArrayList<TrendingEntity>()
    var run = 0
    for (item in list) {
        result.add(item)
        run++
        if (count != null && run == count) {
            run = 0
            result.add(TrendingEntity().apply { viewType = 2 })
        }
    }
    return result
}
