package app.media;

import a.c.b.p;

import android.graphics.Bitmap;

import com.belnotor.android.helper.MyFirebaseMessagingService;

/**
 * Carries the service, builder, bitmap, title, text and notification passed in. None of them can
 * change after construction.
 */
public final class BitmapListener<T> implements  p.b<Bitmap>{
    public final MyFirebaseMessagingService service;
    public final i.i.e.f builder;
    public final Bitmap bitmap;
    public final String title;
    public final String text;
    public final i.i.e.h_2 notification;

    public BitmapListener(MyFirebaseMessagingService service, i.i.e.f builder, Bitmap bitmap, String title, String text, i.i.e.h_2 notification){

            this.service = service;
            this.builder = builder;
            this.bitmap = bitmap;
            this.title = title;
            this.text = text;
            this.notification = notification;

    }
}
