/*
 * Shows newspapers in a RecyclerView from StatusInfo items, one news_paper_wise_design row each,
 * with a title from message and an image chosen from detail. onBindViewHolder picks the image
 * source and attaches a NewsPaperClickListener that carries the row's position. When tapped, that
 * listener reads this adapter's list and listener fields. The AppSettings instance decides the
 * night-mode case for one particular message value.
 */
package app.news.adapter;

import app.media.AppSettings;
import app.media.StatusInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import kotlin.text.StringsKt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnotor.android.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class NewsPaperAdapter extends RecyclerView.Adapter {

    /**
     * Read by NewsPaperClickListener; while it is null, taps on rows do nothing.
     */
    public Listener listener;
    public ArrayList<StatusInfo> list;
    public AppSettings appInfo;

    public NewsPaperAdapter(ArrayList<StatusInfo> list, AppSettings appInfo) {
        super();
        if (list == null) {
            Intrinsics.checkParameterIsNotNull(list, "list");
            throw null;
        }
        if (appInfo == null) {
            Intrinsics.checkParameterIsNotNull(appInfo, "appInfo");
            throw null;
        }
        this.list = list;
        this.appInfo = appInfo;
    }




    @Override
    public int getItemCount() {
        ArrayList<StatusInfo> arrayList = this.list;
        if (arrayList == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsPaperViewHolder newsPaperViewHolder = (NewsPaperViewHolder) holder;
        if (newsPaperViewHolder == null) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            throw null;
        }

        StatusInfo statusInfo = list.get(position);
        Intrinsics.checkExpressionValueIsNotNull(statusInfo, "list[position]");
        StatusInfo testItem = statusInfo;
        TextView textView = newsPaperViewHolder.titleView;
        textView.setText(testItem.message);

        // A non-empty detail is loaded by Glide, except for one message value that uses a bundled
        // drawable. An empty detail shows the placeholder, and a null detail uses code as a
        // drawable resource id.
        if (testItem.detail != null && !Intrinsics.areEqual(testItem.detail, "")) {
            // Case-sensitive match. For this message, the image is set only in night mode;
            // otherwise it is left as it is.
            if (StringsKt.equals(testItem.message, "DriveSpark", false)) {
                AppSettings appSettings = appInfo;
                if (appSettings == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else if (appSettings.isNightMode()) {
                    ImageView imageView = newsPaperViewHolder.imageView;
                    imageView.setImageResource(R.drawable.ic_drive_spark);
                }
            }else {
                RequestBuilder request = Glide.with(newsPaperViewHolder.rootView.getContext()).load(testItem.detail).placeholder(R.drawable.ic_image_load)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                ImageView imageView = newsPaperViewHolder.imageView;
                if (imageView != null) {
                    Intrinsics.checkExpressionValueIsNotNull(request.into(imageView), "Glide.with(view.context)…gy.ALL).into(imageView!!)");
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        } else if (Intrinsics.areEqual(testItem.detail, "")) {
            newsPaperViewHolder.imageView.setImageResource(R.drawable.ic_image_load);
        } else {
            ImageView imageView = newsPaperViewHolder.imageView;
            // detail is null here, so code must be a valid drawable resource id.
            imageView.setImageResource(testItem.code);
        }
        View view = newsPaperViewHolder.layoutParent;
        // Captures the position at bind time; each bind replaces the listener on this row.
        NewsPaperClickListener paperClickListener = new NewsPaperClickListener(this,position);
        view.setOnClickListener(paperClickListener);
    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            throw null;
        }
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_paper_wise_design, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "LayoutInflater\n         …t,\n                false)");
        return new NewsPaperViewHolder(inflate);
    }



    /**
     * Marker type with no methods; NewsPaperClickListener casts it to CategoryListener before use.
     */
    public interface Listener {

    }


    /**
     * Holds the three views looked up once per inflated row, plus the row itself, whose context
     * Glide uses.
     */
    public final class NewsPaperViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView imageView;
        public View layoutParent;
        public View rootView;

        public NewsPaperViewHolder(View view) {
            super(view);
            if (view == null) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                throw null;
            }
            rootView = view;
            View findViewById = rootView.findViewById(R.id.textview);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.textview)");
            titleView = (TextView) findViewById;
            View findViewById2 = rootView.findViewById(R.id.image_bg);
            Intrinsics.checkExpressionValueIsNotNull(findViewById2, "view.findViewById(R.id.image_bg)");
            imageView = (ImageView) findViewById2;
            View findViewById3 = rootView.findViewById(R.id.lyt_parent);
            Intrinsics.checkExpressionValueIsNotNull(findViewById3, "view.findViewById(R.id.lyt_parent)");
            layoutParent = findViewById3;
        }
    }


}
