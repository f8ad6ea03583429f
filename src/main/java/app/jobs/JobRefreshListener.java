/*
 * On pull to refresh, shows the fragment's loader and empties both the fragment's job list and the
 * adapter's static list. It then tells the adapter the data changed, so the old rows disappear,
 * and calls loadJobs.
 */
package app.jobs;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.news.adapter.JobListAdapter;

import com.belnotor.android.ui.jobs.JobFragment;

public final class JobRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final JobFragment jobFragment;

    public JobRefreshListener(JobFragment jobFragment) {
        this.jobFragment = jobFragment;
    }

    @Override
    public final void onRefresh() {

        jobFragment.setLoaderShown(true);
        jobFragment.getJobList().clear();

        if (jobFragment.getAdapter() == null)
            throw new NullPointerException();
        // The adapter keeps its own static list, so clearing only the fragment's list would leave
        // stale rows on screen.
        JobListAdapter.jobList.clear();
        if (jobFragment.getAdapter() == null)
            throw new NullPointerException();
        jobFragment.getAdapter().notifyDataSetChanged();
        jobFragment.loadJobs();

    }

}
