/*
 * Checks VideoDownloadActivity.buildItemList, which returns the feed with ad entries (viewType 2)
 * placed at the spacing stored in AppStorage's ad interval. An activity built by Robolectric but
 * not created is enough for this call.
 */
package app.media

import app.news.model.TrendingEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The news pagers show an ad after every "count" items of the feed (AppStorage.adInterval). */
@RunWith(RobolectricTestRunner::class)
class VideoDownloadActivityTest {

    @After
    fun resetCount() {
        AppStorage.setAdInterval(0)
    }

    @Test
    fun buildItemListPutsAnAdAfterEveryCountItems() {
        val activity = Robolectric.buildActivity(VideoDownloadActivity::class.java).get()
        val items = ArrayList((1..7).map { TrendingEntity() })

        AppStorage.setAdInterval(3)
        val built = activity.buildItemList(items)
        // Seven items at interval 3 give: items 0 to 2, an ad at 3, items 3 to 5, an ad at 7, then
        // item 6. That is nine entries, so items[3] lands at 4 and items[6] at 8.
        assertEquals(listOf(3, 7), built.indices.filter { built[it].viewType == 2 })
        assertEquals(9, built.size)
        assertSame(items[3], built[4])
        assertSame(items[6], built[8])
        // Built twice, the list gets its ads at the same places.
        assertEquals(listOf(3, 7), activity.buildItemList(items).let { l -> l.indices.filter { l[it].viewType == 2 } })

        // A null interval means no ads, so the list comes back equal to the input.
        AppStorage.setAdInterval(null)
        assertEquals(items, activity.buildItemList(items))
    }
}
