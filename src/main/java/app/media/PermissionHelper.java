/*
 * Requests write-external-storage permission through Dexter and records the result in granted,
 * which isGranted reports. granted starts false, so isGranted reads false until a check completes.
 * If any permission is permanently denied, a dialog appears. Its positive button opens this app's
 * system settings page through an intent, and its negative button only dismisses the dialog.
 */
package app.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import app.listener.PermissionStatus;

import java.util.List;

/*
This is a class to request storage permission with the Dexter library
*/


public final class PermissionHelper implements PermissionStatus {

    public final Activity activity;
    public boolean granted;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isGranted() {
        return this.granted;
    }

    public final void requestStoragePermission() {
        Dexter.withActivity(this.activity).withPermissions("android.permission.WRITE_EXTERNAL_STORAGE").withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // Only a full grant sets granted to true. A partial or temporary denial leaves the
                // previous value in place.
                if (report.areAllPermissionsGranted()) {
                    granted = true;
                }
                // A permanent denial overrides any earlier grant and points the user to settings,
                // because the system no longer shows its prompt for that permission.
                if (report.isAnyPermissionPermanentlyDenied()) {
                    granted = false;
                    showSettingsDialog();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continues without showing a rationale, so the system prompt is shown again.
                token.continuePermissionRequest();
            }
        }).check();
    }

    public final void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle("Grand Permissions");
        builder.setMessage("This app needs permission to use this feature. You can...");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openAppSettings();
            }
        });
        builder.setNegativeButton("cancel", DismissListener.INSTANCE);
        builder.show();
    }

    public final void openAppSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        // Request code 100 identifies this launch when the activity's onActivityResult is called.
        activity.startActivityForResult(intent, 100);
    }

    public static final class DismissListener implements DialogInterface.OnClickListener {
        public static final DismissListener INSTANCE = new DismissListener();

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
}
