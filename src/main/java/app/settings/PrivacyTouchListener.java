/*
 * Limits touches on the privacy screen to vertical movement. Gestures with more than one finger
 * are consumed, and after a press the x position is pinned to where the finger went down.
 */
package app.settings;

import android.view.MotionEvent;
import android.view.View;

import com.belnotor.android.ui.settings.PrivacyActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyTouchListener implements View.OnTouchListener {

    public final PrivacyActivity activity;

    public PrivacyTouchListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        Intrinsics.checkParameterIsNotNull(event, "event");

        if (event.getPointerCount() > 1) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stores the press x on the activity for the rest of this gesture's events.
                activity.setProgress(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Keeps y but replaces x with the stored value, so sideways drags arrive as
                // straight vertical ones.
                event.setLocation(activity.getProgress(), event.getY());
                break;
        }

        // Returning false lets the view go on to handle the adjusted event.
        return false;
    }

}
