/*
 * One shared instance keeps the Glide builder from the latest with() call, so with() must come
 * before load(), and the placeholders from setPlaceHolder() stay set for later loads.
 */
package com.github.twocoffeesoneteam.glidetovectoryou;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * Stand-in for GlideToVectorYou (com.github.corouteam:GlideToVectorYou, served by no registry
 * here), written from the app's calls (JobListAdapter): init().with(ctx).setPlaceHolder(a, b)
 * .load(uri, imageView). It hands the load on to plain Glide; the library's SVG decoder is not
 * part of it, so an SVG logo ends on the error placeholder.
 */
public class GlideToVectorYou {

    private static GlideToVectorYou instance;

    private RequestBuilder<Drawable> requestBuilder;
    private int placeHolderLoading = -1;
    private int placeHolderError = -1;

    private GlideToVectorYou() {
    }

    public static GlideToVectorYou init() {
        if (instance == null) {
            instance = new GlideToVectorYou();
        }
        return instance;
    }

    public GlideToVectorYou with(Context context) {
        requestBuilder = Glide.with(context).asDrawable();
        return this;
    }

    public GlideToVectorYou setPlaceHolder(int placeHolderLoading, int placeHolderError) {
        this.placeHolderLoading = placeHolderLoading;
        this.placeHolderError = placeHolderError;
        return this;
    }

    public void load(Uri uri, ImageView imageView) {
        if (placeHolderLoading != -1 && placeHolderError != -1) {
            requestBuilder.apply(new RequestOptions().placeholder(placeHolderLoading).error(placeHolderError));
        }
        requestBuilder.load(uri).into(imageView);
    }
}
