/*
 * Drives a paged job list in a RecyclerView that mixes job rows, native ad rows and a trailing
 * load-more row. Items and flags are static, so every JobListAdapter instance reads and changes
 * the same jobs and the same loading and error state. Callers append pages with addJobs and
 * bracket a fetch with showLoading, which appends a placeholder row, and removeLoading, which
 * drops the last row. setError switches that last row between a spinner and error text. Tapping
 * the error area or the retry button clears the error and asks the PageLoadCallback to retry.
 */
package app.news.adapter;

import app.adapters.JobViewHolder;
import app.adapters.NativeAdViewHolder2;
import app.callback.PageLoadCallback;
import app.model.JobsController;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou;
import kotlin.text.StringsKt;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnotor.android.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class JobListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so it outlives any single adapter; the add and remove methods below report each
     * change with a notify call.
     */
    public static ArrayList<JobsController> jobList = new ArrayList<JobsController>();
    /**
     * True from showLoading until removeLoading; while it is set, the last row is treated as the
     * load-more row.
     */
    public static boolean loading;
    public static boolean networkError;
    /**
     * Read when the load-more row is bound in error mode; null falls back to a fixed no-connection
     * text.
     */
    public static String errorMessage;
    public final Context context;

    /**
     * Receives onRetry from the load-more row's click handler.
     */
    public PageLoadCallback callback;

    public JobListAdapter(Context context, PageLoadCallback callback) {
        super();
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "mContext");
            throw null;
        }
        if (callback == null) {
            Intrinsics.checkParameterIsNotNull(callback, "mCallback");
            throw null;
        }
        this.context = context;
        this.callback = callback;
    }


    /**
     * Returns the shared static list itself, so edits made through it skip the notify calls that
     * addJob makes.
     */
    public final ArrayList<JobsController> getJobList() {
        return jobList;
    }

    @Override
    public int getItemViewType(int position) {
        // While loading, the last position is forced to type 3 whatever its stored viewType is.
        // For example, with 10 items and loading set, position 9 reports 3 and positions 0 to 8
        // use their own types.
        if (position == jobList.size() + -1 && loading) {
            return 3;
        }
        Integer viewType = jobList.get(position).viewType;
        // Any other row must carry a non-null viewType, or this throws.
        if (viewType == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return viewType;
    }

    /**
     * Sets the flag before appending, so that when the new last row is bound, getItemViewType
     * already reports it as type 3.
     */
    public final void showLoading() {
        loading = true;
        addJob(new JobsController(null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, 3, 131071));
    }

    /**
     * Removes whatever row is last and assumes it is the placeholder from showLoading. It must
     * therefore be called once per showLoading, before the next page of jobs is appended.
     */
    public final void removeLoading() {
        loading = false;
        int i = jobList.size() + -1;
        JobsController jobsController = jobList.get(i);
        Intrinsics.checkExpressionValueIsNotNull(jobsController, "jobList[position]");
        JobsController remove = jobsController;
        jobList.remove(i);
        notifyItemRangeRemoved(i, 1);
    }

    /**
     * Stores the flag, asks the last row to rebind, then stores the message. That row is the
     * load-more row only while loading is set, and the message must be non-null.
     */
    public final void setError(boolean hasError, String errorMsgs) {
        if (errorMsgs == null) {
            Intrinsics.checkParameterIsNotNull(errorMsgs, "errorMsgs");
            throw null;
        }
        networkError = hasError;
        notifyItemRangeChanged(jobList.size() + -1, 1, null);
        errorMessage = errorMsgs;
    }

    public final void addJob(JobsController jobsController) {
        if (jobsController == null) {
            Intrinsics.checkParameterIsNotNull(jobsController, "r");
            throw null;
        }
        jobList.add(jobsController);
        // Notifies at the index of the item just added; for example, index 4 after the list grows
        // from 4 to 5 items.
        notifyItemRangeInserted(jobList.size() + -1, 1);
    }

    public final void addJobs(List<JobsController> list) {
        if (list == null) {
            Intrinsics.checkParameterIsNotNull(list, "moveResults");
            throw null;
        }
        // Adds items one at a time, so an n-item page produces n separate single-item insert
        // notifications.
        for (JobsController jobsController : list) {
            addJob(jobsController);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder jobViewHolder;
        if (viewGroup == null) {
            Intrinsics.checkParameterIsNotNull(viewGroup, "viewGroup");
            throw null;
        }

        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        // Type 1 and any unknown value give a job row, 2 an ad row and 3 a load-more row;
        // onBindViewHolder casts using the same mapping.
        if(i == 1) {
            View view = from.inflate(R.layout.job_items, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "from.inflate(R.layout.job_items, viewGroup, false)");
            jobViewHolder = new JobViewHolder(view);
        } else if (i == 2) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ads, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(view…em_ads, viewGroup, false)");
            jobViewHolder = new NativeAdViewHolder2(view);
        }else if (i == 3) {
            View view = from.inflate(R.layout.item_progress, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "from.inflate(R.layout.it…ogress, viewGroup, false)");
           jobViewHolder = new LoadMoreViewHolder(view);
        } else {
            View view = from.inflate(R.layout.job_items, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "from.inflate(R.layout.job_items, viewGroup, false)");
            jobViewHolder = new JobViewHolder(view);
        }
        return jobViewHolder;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            throw null;
        }
        // Uses the same type mapping as creation. A type 1 row fills every text field and shows a
        // dash wherever the value is an empty string.
        int j = holder.getItemViewType();
        if (j == 1) {
        JobViewHolder jobViewHolder = (JobViewHolder) holder;
        JobsController dailyResults = jobList.get(position);
        Intrinsics.checkExpressionValueIsNotNull(dailyResults, "jobList[position]");
        JobsController jobItems = dailyResults;
        // This is a case-sensitive match against exactly empty, so only an empty string gets the
        // dash; any other value is shown after its label.
        if (StringsKt.equals(jobItems.totalPost, "", false)) {
            TextView textView = jobViewHolder.postCountView;
            if (textView != null) {
                textView.setText("No.of Post:   -");
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            TextView textView2 = jobViewHolder.postCountView;
            if (textView2 != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("No.of Post: ");
                sb.append(jobItems.totalPost);
                textView2.setText(sb.toString());
            } else {
                Intrinsics.throwNpe();
                throw null;
            }

        }
        if (StringsKt.equals(jobItems.lastDate, "", false)) {
            TextView textView = jobViewHolder.lastDateView;
            if (textView != null) {
                textView.setText("Last Date:   -");
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            TextView textView2 = jobViewHolder.lastDateView;
            if (textView2 != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("Last Date: ");
                sb.append(jobItems.lastDate);
                textView2.setText(sb.toString());
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        if (StringsKt.equals(jobItems.qualification, "", false)) {
            TextView textView = jobViewHolder.qualificationView;
            if (textView != null) {
                textView.setText("Qualification:   -");
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            TextView textView2 = jobViewHolder.qualificationView;
            if (textView2 != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("Qualification: ");
                sb.append(jobItems.qualification);
                textView2.setText(sb.toString());
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        if (StringsKt.equals(jobItems.title, "", false)) {
            TextView textView = jobViewHolder.titleView;
            if (textView != null) {
                textView.setText("-");
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            TextView textView2 = jobViewHolder.titleView;
            if (textView2 != null) {
                textView2.setText(String.valueOf(jobItems.title));
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        // The logo is loaded only when this check fails. In that case site must be non-null or
        // binding stops with throw null.
        if (!StringsKt.equals(jobItems.siteLogo, "", false)) {
           if (jobItems.site == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // Sites matched by "Career" go through the shared GlideToVectorYou instance, given
            // ic_image_load as both its loading and its error placeholder.
            if (StringsKt.contains(jobItems.site, "Career", false)) {
                GlideToVectorYou vectorLoader = GlideToVectorYou.init().with(jobViewHolder.root.getContext());
                vectorLoader.setPlaceHolder(R.drawable.ic_image_load, R.drawable.ic_image_load);
                // siteLogo is parsed into a Uri for the vector loader, while the other branch
                // hands the raw string to Glide.
                Uri parse =Uri.parse(jobItems.siteLogo);
                ImageView imageView = jobViewHolder.imageView;
                if (imageView != null) {
                    vectorLoader.load(parse, imageView);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                // Other sites load siteLogo directly, with ic_image_load as placeholder and
                // DiskCacheStrategy.ALL as the cache setting.
                RequestBuilder request = Glide.with(jobViewHolder.root.getContext()).load(jobItems.siteLogo).placeholder(R.drawable.ic_image_load)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                ImageView imageView = jobViewHolder.imageView;
                if (imageView != null) {
                    Intrinsics.checkExpressionValueIsNotNull(request.into(imageView), "Glide.with(itemview.cont…egy.ALL).into(siteLogo!!)");
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        }
        // Both listeners use the same class and are told apart by the first argument: 0 for the
        // whole row and 1 for the share button. They are set on every bind, replacing the ones a
        // recycled holder kept from its previous item.
        View view = jobViewHolder.parentView;
        if (view != null) {
            view.setOnClickListener(new unnamed.JobItemClickListener(0,jobViewHolder, jobItems));
            ImageView imageView2 = jobViewHolder.share;
            if (imageView2 != null) {
                imageView2.setOnClickListener(new unnamed.JobItemClickListener(1,jobViewHolder, jobItems));
                // This return is the normal exit for a job row; the throw after this block is
                // reached only when parentView is null.
                return;
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        Intrinsics.throwNpe();
        throw null;
        }else if(j == 2){
            NativeAdViewHolder2 naviewHolder = (NativeAdViewHolder2) holder;
            // Ad rows ignore the job at this position and load their ad through the holder with
            // the adapter context.
            naviewHolder.loadNativeAd(naviewHolder,context);
        }else if (j == 3) {
            LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) holder;
            // networkError is static and reflects the last setError call. Error mode shows the
            // error layout with its message and hides the spinner; otherwise the reverse.
            if (networkError) {
                loadMoreViewHolder.errorLayout.setVisibility(View.VISIBLE);
                loadMoreViewHolder.progressBar.setVisibility(View.GONE);
                TextView textView = loadMoreViewHolder.errorText;
                String str = errorMessage;
                if(str==null){
                    str="No Internet Connection..!";
                }
                textView.setText(str);
            } else {
                loadMoreViewHolder.errorLayout.setVisibility(View.GONE);
                loadMoreViewHolder.progressBar.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public int getItemCount() {
        return jobList.size();
    }


    /**
     * Inner rather than static, so it can reach the adapter's setError and callback. It acts as
     * its own click handler for the retry button and the error layout.
     */
    public final class LoadMoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final AVLoadingIndicatorView progressBar;
        public final ImageButton retryButton;
        public final TextView errorText;
        public final LinearLayout errorLayout;


        public LoadMoreViewHolder(View view) {
            super(view);
            if (view == null) {
                Intrinsics.checkParameterIsNotNull(view, "itemView");
                throw null;
            }
            // Each lookup must find its view in item_progress, and each cast type must match that
            // layout.
            View findViewById = view.findViewById(R.id.loadmore_progress);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.loadmore_progress)");
            progressBar = (AVLoadingIndicatorView) findViewById;
            View findViewById2 = view.findViewById(R.id.loadmore_retry);
            Intrinsics.checkExpressionValueIsNotNull(findViewById2, "itemView.findViewById(R.id.loadmore_retry)");
            retryButton = (ImageButton) findViewById2;
            View findViewById3 = view.findViewById(R.id.loadmore_errortxt);
            Intrinsics.checkExpressionValueIsNotNull(findViewById3, "itemView.findViewById(R.id.loadmore_errortxt)");
            errorText = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.loadmore_errorlayout);
            Intrinsics.checkExpressionValueIsNotNull(findViewById4, "itemView.findViewById(R.id.loadmore_errorlayout)");
            errorLayout = (LinearLayout) findViewById4;
            retryButton.setOnClickListener(this);
            errorLayout.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            if (view == null) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                throw null;
            }
            int id = view.getId();
            // Both the retry button and the error layout trigger the same retry. setError(false,
            // ...) rebinds the last row as a spinner and resets the message before the callback
            // starts the new load.
            if (id == R.id.loadmore_errorlayout || id == R.id.loadmore_retry) {
                JobListAdapter.this.setError(false, "No Internet Connection..!");
                callback.onRetry();
            }
        }

    }

}
