/*
 * Feeds a RecyclerView from a list of LiveVideoController items, each of which carries its own
 * viewType. getItemViewType reads that stored type, onCreateViewHolder turns it into a holder, and
 * onBindViewHolder fills the holder. Type 2 becomes an item_ads row that loads a native ad with
 * the adapter's context. Every other type becomes a YouTubeViewHolder on recycler_view_item, which
 * is given the lifecycle and bound to the item.
 */
package app.news.adapter;

import app.adapters.NativeAdViewHolder2;
import app.adapters.YouTubeViewHolder;
import app.model.LiveVideoController;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnotor.android.R;

import java.util.ArrayList;

import androidx.lifecycle.Lifecycle;
import kotlin.jvm.internal.Intrinsics;

public final class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    public Context context;
    /**
     * The constructor stores this list by reference without copying it. This class issues no
     * notify calls, so later changes to the list are not announced by it.
     */
    public final ArrayList<LiveVideoController> list;
    /**
     * Passed to each YouTubeViewHolder this adapter creates; ad holders do not receive it.
     */
    public final Lifecycle lifecycle;

    public ItemAdapter(Context context, ArrayList<LiveVideoController> list, Lifecycle lifecycle) {
        super();
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "mContext");
            throw null;
        }
        if (list == null) {
            Intrinsics.checkParameterIsNotNull(list, "list");
            throw null;
        }
        if (lifecycle == null) {
            Intrinsics.checkParameterIsNotNull(lifecycle, "lifecycle");
            throw null;
        }
        this.context = context;
        this.list = list;
        this.lifecycle = lifecycle;
    }

    @Override
    public int getItemViewType(int position) {
        // Every item must have a non-null viewType, or this throws before any holder is made for
        // that position.
        if (list.get(position).viewType == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return list.get(position).viewType.intValue();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            throw null;
        }

        // Only type 2 differs, so type 1 and any other value take the same YouTube path; for
        // example, types 1 and 5 bind identically. The cast relies on onCreateViewHolder using the
        // same split.
        if (holder.getItemViewType() != 1) {
            if (holder.getItemViewType() != 2) {
                YouTubeViewHolder youTubeViewHolder = (YouTubeViewHolder) holder;
                LiveVideoController youtubeItemContainer = list.get(position);
                Intrinsics.checkExpressionValueIsNotNull(youtubeItemContainer, "list[position]");
                youTubeViewHolder.bind(youtubeItemContainer);
            } else {
                NativeAdViewHolder2 naviewHolder = (NativeAdViewHolder2) holder;
                // The ad row ignores the list item at this position and is handed itself and the
                // adapter context.
                naviewHolder.loadNativeAd(naviewHolder, context);
            }
        } else {
            YouTubeViewHolder youTubeViewHolder = (YouTubeViewHolder) holder;
            LiveVideoController youtubeItemContainer = list.get(position);
            Intrinsics.checkExpressionValueIsNotNull(youtubeItemContainer, "list[position]");
            youTubeViewHolder.bind(youtubeItemContainer);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            throw null;
        }

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder youTubeViewHolder;
        // Mirrors the branch in onBindViewHolder: type 2 yields an ad holder, and everything else
        // yields a YouTubeViewHolder.
        if (viewType != 1) {
            if (viewType != 2) {
                View view = inflater.inflate(R.layout.recycler_view_item, parent, false);
                Intrinsics.checkExpressionValueIsNotNull(view, "from.inflate(R.layout.re…view_item, parent, false)");
                youTubeViewHolder = new YouTubeViewHolder(view, lifecycle);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ads, parent, false);
                Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare….item_ads, parent, false)");
                youTubeViewHolder = new NativeAdViewHolder2(view);
            }
        } else {
            View view = inflater.inflate(R.layout.recycler_view_item, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "from.inflate(R.layout.re…view_item, parent, false)");
            youTubeViewHolder = new YouTubeViewHolder(view, lifecycle);
        }

        return youTubeViewHolder;
    }
}
