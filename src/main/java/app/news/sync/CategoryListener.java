/*
 * Implements the news adapter's Listener interface by holding the category fragment load task
 * passed to the constructor, and adds no behaviour of its own.
 */
package app.news.sync;

import app.news.adapter.NewsPaperAdapter;

import com.belnotor.android.ui.categories.CategoryFragment;

public final class CategoryListener implements NewsPaperAdapter.Listener {
    public final CategoryFragment.NewsPaperLoadTask callback;

    public CategoryListener(CategoryFragment.NewsPaperLoadTask callback) {
        this.callback = callback;
    }
}
