/*
 * Hands RemoteMessage data payloads straight to MyFirebaseMessagingService, through
 * onMessageReceived and onNewToken, and checks what it posts through Robolectric's notification
 * manager shadow. The payload decides the kind. A playstoreLink with a different ver_code opens
 * the store link, any other link opens the splash screen, and an image makes a news notification
 * that is posted at once and again once the picture has been fetched from the local server. Every
 * check reads notification id 0.
 */
package com.belnotor.android.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import app.media.AppSettings;

import com.belnotor.android.ui.others.SplashScreenActivity;
import com.belnotor.stub.NewsServer;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** Issue 11: each kind of push message, handed to the service the way the messaging library does. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private NewsServer server;
    private Application app;
    private MyFirebaseMessagingService service;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        server = NewsServer.start(0);
        app = RuntimeEnvironment.getApplication();
        // setupService builds the service and runs its onCreate, as the platform does before
        // delivering messages.
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Takes alternating keys and values, so ("title", "A", "body", "B") gives two data entries; an
     * odd count would run past the end of the array.
     */
    private static RemoteMessage message(String... keyValues) {
        RemoteMessage.Builder builder = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        for (int i = 0; i < keyValues.length; i += 2) {
            builder.addData(keyValues[i], keyValues[i + 1]);
        }
        return builder.build();
    }

    /**
     * Reads back the intent inside the notification's PendingIntent, which is what a tap would
     * start.
     */
    private static Intent tapIntent(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void updateMessageOpensTheStoreLinkOnlyForAnotherVersion() {
        String installed = new AppSettings(app).getVersionCode();
        service.onMessageReceived(message("title", "Update available", "body", "New version",
                "playstoreLink", "https://store.example/app", "ver_code", installed));
        // A ver_code equal to the installed one posts nothing.
        assertNull(notifications.getNotification(0));

        // Appending a digit makes a different code, for example 1 becomes 11, so this time the
        // notification is posted.
        service.onMessageReceived(message("title", "Update available", "body", "New version",
                "playstoreLink", "https://store.example/app", "ver_code", installed + "1"));
        Notification posted = notifications.getNotification(0);
        assertEquals("Update available", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New version", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("10001", posted.getChannelId());
        assertEquals(Intent.ACTION_VIEW, tapIntent(posted).getAction());
        assertEquals(Uri.parse("https://store.example/app"), tapIntent(posted).getData());
    }

    @Test
    public void otherMessageOpensTheStartScreen() {
        // A playstoreLink value other than a store link sends the tap to SplashScreenActivity.
        service.onMessageReceived(message("title", "Weekend picks", "body", "Read them now",
                "playstoreLink", "Other"));
        Notification posted = notifications.getNotification(0);
        assertEquals("Weekend picks", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Read them now", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SplashScreenActivity.class.getName(), tapIntent(posted).getComponent().getClassName());
    }

    @Test
    public void newsMessageIsPostedAtOnceAndAgainWithThePictureFromTheServer() throws Exception {
        service.onMessageReceived(message("title", "Rain alert", "body", "Heavy rain today",
                "image", server.getBaseUrl() + "/img/rain.png", "playstoreLink", ""));
        Notification first = notifications.getNotification(0);
        assertEquals("Rain alert", first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Heavy rain today", first.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("10001", first.getChannelId());
        assertEquals(Notification.PRIORITY_MAX, first.priority);
        assertEquals(SplashScreenActivity.class.getName(), tapIntent(first).getComponent().getClassName());
        // The first post goes out before the image is fetched, so it has no picture yet.
        assertNull(first.extras.get(Notification.EXTRA_PICTURE));

        // The picture arrives from another thread. The loop idles the main looper so queued work
        // runs, and gives up after 10000 ms, when the asserts below fail.
        long end = System.currentTimeMillis() + 10000;
        while (notifications.getNotification(0).extras.get(Notification.EXTRA_PICTURE) == null
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Notification withPicture = notifications.getNotification(0);
        Bitmap picture = (Bitmap) withPicture.extras.get(Notification.EXTRA_PICTURE);
        assertNotNull(picture);
        assertTrue(server.requests().contains("GET /img/rain.png"));
        assertEquals("Rain alert", withPicture.extras.getString(Notification.EXTRA_TITLE_BIG));
        assertEquals("Heavy rain today", withPicture.extras.getString(Notification.EXTRA_SUMMARY_TEXT));
        // The picture version reuses the same id, so it replaces the first notification and does
        // not add a second one.
        assertEquals(1, notifications.size());
    }

    @Test
    public void newTokenIsStoredInTheSettings() {
        service.onNewToken("token-42");
        assertEquals("token-42", new AppSettings(app).getFirebaseToken());
    }
}
