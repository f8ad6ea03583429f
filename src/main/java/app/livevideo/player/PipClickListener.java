/*
 * Click handler that puts the full-screen activity into picture-in-picture mode, or shows an info
 * dialog when the device cannot do it.
 */
package app.livevideo.player;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.belnotor.android.controller.AppController;
import com.belnotor.android.ui.categories.livevideo.FullScreenActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PipClickListener implements View.OnClickListener {
    public final FullScreenActivity activity;
    @Override
    public final void onClick(View it)  {
        // Both checks are needed: the API level guards the enterPictureInPictureMode call, and the
        // feature check rejects devices that have the API but lack support.
        if (Build.VERSION.SDK_INT >= 24
                && activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                activity.enterPictureInPictureMode();
        } else {
            // Reached below API 24 and on any device without the picture-in-picture feature.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Info!");
            builder.setMessage("Sorry your device couldn't support this mode..! ");
            builder.create().show();
        }
        // The analytics event is sent after either branch, so it records the click whether or not
        // picture-in-picture was entered.
        AppController appController = AppController.Companion.getInstance();
        if (appController == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        appController.trackEvent("live_tv", "click_pic_in_pic");
    }

    public PipClickListener(FullScreenActivity activity) {
        this.activity = activity;
    }
}
