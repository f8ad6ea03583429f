package app.jobs;

import common.recyclerview.EndlessScrollListener;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belnotor.android.ui.jobs.JobFragment;

/**
 * Ties the inherited scroll handling, built on the given layout manager, to one JobFragment.
 */
public final class JobScrollListener extends EndlessScrollListener {

    public final JobFragment jobFragment;

    public JobScrollListener(JobFragment jobFragment, LinearLayoutManager mLayoutManager) {
        super(mLayoutManager);
        this.jobFragment = jobFragment;
    }

}
