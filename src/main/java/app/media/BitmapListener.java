/*
 * Hands a notification's parts (the Firebase messaging service, big-picture style, bitmap, title,
 * text and builder) to a Volley image request as its response listener. Every field is final and
 * set once in the constructor. getStyle and getContext expose the style and the service for the
 * request to read.
 */
package app.media;

import com.android.volley.Response;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

import com.belnotor.android.helper.MyFirebaseMessagingService;

public final class BitmapListener implements  Response.Listener<Bitmap>{
    public final MyFirebaseMessagingService service;
    public final NotificationCompat.BigPictureStyle builder;
    public final Bitmap bitmap;
    public final String title;
    public final String text;
    public final NotificationCompat.Builder notification;

    public BitmapListener(MyFirebaseMessagingService service, NotificationCompat.BigPictureStyle builder, Bitmap bitmap, String title, String text, NotificationCompat.Builder notification){

            this.service = service;
            this.builder = builder;
            this.bitmap = bitmap;
            this.title = title;
            this.text = text;
            this.notification = notification;

    }

    /** The big-picture style, under the name ImageRequest reads. */
    public NotificationCompat.BigPictureStyle getStyle() {
        return builder;
    }

    /**
     * The service is returned as the Context, which compiles only because
     * MyFirebaseMessagingService is itself a Context subclass.
     */
    public Context getContext() {
        return service;
    }

    /**
     * The picture is put into the notification by ImageRequest.deliverResponse, which reads these
     * fields itself.
     */
    @Override
    public void onResponse(Bitmap response) {
    }
}
