/*
 * Drives paging of the job list. When the endless scroll base class asks for more, it marks the
 * fragment as loading, advances the current page by one and calls loadMore. The loading and
 * last-page checks are both answered by the fragment.
 */
package app.jobs;

import common.recyclerview.EndlessScrollListener;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belnotor.android.ui.jobs.JobFragment;

public final class JobScrollListener extends EndlessScrollListener {

    public final JobFragment jobFragment;

    public JobScrollListener(JobFragment jobFragment, LinearLayoutManager mLayoutManager) {
        super(mLayoutManager);
        this.jobFragment = jobFragment;
    }

    @Override
    protected void loadMoreItems() {
        jobFragment.setLoading(true);
        // Incremented before loadMore, so loadMore sees the new page number, for example 2 after
        // page 1.
        jobFragment.setCurrentPage(jobFragment.getCurrentPage() + 1);
        jobFragment.loadMore();
    }

    @Override
    public boolean isLastPage() {
        return jobFragment.isLastPage();
    }

    @Override
    public boolean isLoading() {
        return jobFragment.isLoading();
    }

}
