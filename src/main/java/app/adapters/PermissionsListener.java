/*
 * Handles the result of a multi-permission request made for a news row. When every permission is
 * granted, it starts the holder's ActionsTask with the row view, the model and the holder's
 * summary. When any permission is permanently denied, it asks the holder to show its permission
 * dialog. The two checks are independent of each other.
 */
package app.adapters;

import android.view.View;

import app.news.model.TrendingEntity;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionsListener implements MultiplePermissionsListener {

    public final NewsViewHolder holder;
    public final TrendingEntity model;

    public PermissionsListener(NewsViewHolder holder, TrendingEntity model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {

        if (multiplePermissionsReport == null)
            throw new NullPointerException();

        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            View itemview = holder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemview, "itemView");
            holder.new ActionsTask(itemview, model, holder.getSummary()).execute();
        }

        // Checked separately from the granted case, so a report is handled by both branches only
        // if it matches both conditions.
        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
            holder.showPermissionDialog();
        }

    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {

        if (permissionToken == null)
            throw new NullPointerException();

        // Continues the request right away instead of showing a rationale first, so the request
        // goes on to the system prompt.
        permissionToken.continuePermissionRequest();
    }

}
