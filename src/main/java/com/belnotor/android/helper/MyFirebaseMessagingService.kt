/*
 * Turns Firebase Cloud Messaging data messages into notifications. onMessageReceived copies the
 * title, body, image, playstoreLink and ver_code entries into fields and then chooses a path.
 * Titles containing "Update" are shown only when ver_code differs from the stored versionCode.
 * Other messages go to showNotification when playstoreLink contains "Other", and to
 * oldShowNotification otherwise. Both posting methods use notification id 0 and channel "10001",
 * so a new notification replaces the one before it. onNewToken keeps the current registration
 * token in AppSettings.
 */
package com.belnotor.android.helper

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import app.media.AppSettings
import app.media.BitmapListener
import app.media.NoOpErrorListener
import app.image.request.ImageRequest
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.belnotor.android.R
import com.belnotor.android.controller.AppController
import com.belnotor.android.ui.others.SplashScreenActivity
import androidx.core.app.NotificationCompat.BigPictureStyle
import androidx.core.app.NotificationCompat.BigTextStyle

class MyFirebaseMessagingService : FirebaseMessagingService() {

    private val tag = MyFirebaseMessagingService::class.java.simpleName
    private var prefs: AppSettings? = null
    private var title = ""
    private var body = ""
    private var imageUrl = ""
    private var playstoreLink = ""
    private var verCode = ""

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        prefs = AppSettings(this)

        // Missing keys become empty strings, so every later contains and comparison works on
        // non-null text.
        title = remoteMessage.data?.get("title") ?: ""
        body = remoteMessage.data?.get("body") ?: ""
        imageUrl = remoteMessage.data?.get("image") ?: ""
        playstoreLink = remoteMessage.data?.get("playstoreLink") ?: ""
        verCode = remoteMessage.data?.get("ver_code") ?: ""

        // The match is case-sensitive: a title "New Update" qualifies, while "new update" falls
        // through to the other branches.
        if (title.contains("Update")) {
            try {
                // This is a plain string comparison. A ver_code of "12" against a stored "12"
                // posts nothing. A missing ver_code (empty) differs from any non-empty stored
                // code, so the notification is posted.
                if (verCode != prefs!!.versionCode) {
                    showNotification(
                        title,
                        body,
                        playstoreLink
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            if (playstoreLink.contains("Other")) {
                showNotification(
                    title,
                    body,
                    playstoreLink
                )
            } else {
                oldShowNotification(
                    title,
                    body,
                    imageUrl
                )
            }
        }
    }

    /**
     * Posts a text notification that opens SplashScreenActivity, then requests the image at
     * imageUrl. The unattached picture style, logo, title, body and builder are handed to
     * BitmapListener with that request.
     */
    private fun oldShowNotification(
        title: String,
        body: String,
        imageUrl: String
    ) {
        try {
            val intent = Intent(this, SplashScreenActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            val pendingIntent: PendingIntent =
                PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT)

            val bigPictureStyle = BigPictureStyle(null)
            val bigTextStyle = BigTextStyle(null)
            val bm = BitmapFactory.decodeResource(resources, R.mipmap.ic_new_logo)
            val defaultSoundUri: Uri =
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder = NotificationCompat.Builder(this)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setStyle(bigTextStyle)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setLights(Color.WHITE, 1, 1)
                .setContentText(body)
                .setLargeIcon(bm)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent).apply {
                    setSmallIcon(R.mipmap.ic_new_logo)
                }

            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            val CHANNEL_ID = "10001"
            val CHANNEL_NAME = "NOTIFICATION_CHANNEL_NAME"
            val importance = NotificationManager.IMPORTANCE_HIGH

            // Channels exist only from API 26. The channel is created on every call with id
            // "10001", the same id that setChannelId uses.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel =
                    NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance).apply {
                        enableLights(true)
                        lightColor = Color.RED
                        enableVibration(true)
                        vibrationPattern =
                            longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
                    }

                notificationManager.createNotificationChannel(notificationChannel)
                notificationBuilder.setChannelId("10001")
            }
            val imgRequest =
                ImageRequest(imageUrl, BitmapListener(this, bigPictureStyle, bm, title, body, notificationBuilder), 0, 0, null, Bitmap.Config.RGB_565, NoOpErrorListener.INSTANCE)
            // notify runs before the image request is enqueued, so the text-only notification is
            // shown first.
            notificationManager.notify(0, notificationBuilder.build())
            AppController.getInstance()!!.enqueue(imgRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called when FCM issues a new registration token; here the token is only stored in
     * AppSettings.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)

        prefs = AppSettings(this)
        prefs!!.saveFirebaseToken(token)
        Log.d(tag, "Firebase Token From Messaging Service received")
    }

    /**
     * Picks the tap target by the same rules as onMessageReceived. An "Update" title opens
     * playstoreLink as a URI with ACTION_VIEW, and a link containing "Other" opens
     * SplashScreenActivity.
     */
    private fun showNotification(title: String, body: String, playstoreLink: String) {
        var intent: Intent? = null
        if (title.contains("Update")) {
            try {
                val appPackageName = playstoreLink
                intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(appPackageName)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            if (playstoreLink.contains("Other")) {
                intent = Intent(this, SplashScreenActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }
        try {
            // If neither rule matched, intent is null and this !! throws; the catch below prints
            // the exception and no notification is posted.
            intent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            val pendingIntent: PendingIntent =
                PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT)

            val bm = BitmapFactory.decodeResource(resources, R.mipmap.ic_new_logo)
            val defaultSoundUri: Uri =
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            // Uses the platform Notification.Builder with BigTextStyle, so the full body shows
            // when the notification is expanded.
            val notificationBuilder = Notification.Builder(this)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setStyle(Notification.BigTextStyle().bigText(body))
                .setLargeIcon(bm)
                .setLights(Color.WHITE, 1, 1)
                .setContentText(body)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent).apply {
                    setSmallIcon(R.mipmap.ic_new_logo)
                }

            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            val CHANNEL_ID = "10001"
            val CHANNEL_NAME = "NOTIFICATION_CHANNEL_NAME"
            val importance = NotificationManager.IMPORTANCE_HIGH

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel =
                    NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance).apply {
                        enableLights(true)
                        lightColor = Color.RED
                        enableVibration(true)
                        vibrationPattern =
                            longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
                    }

                notificationManager.createNotificationChannel(notificationChannel)
                // setChannelId is an API 26 call, which is why it sits inside the version check.
                notificationBuilder.setChannelId("10001")
            }

            notificationManager.notify(0, notificationBuilder.build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
