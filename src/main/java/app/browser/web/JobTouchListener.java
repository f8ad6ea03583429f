/*
 * Strips horizontal movement from single-finger touches on a JobBrowserActivity view: the press
 * stores its X through setProgress, and later move, up and cancel events are rewritten to the X
 * read back from getProgress, so only vertical motion reaches the view.
 */
package app.browser.web;

import android.view.MotionEvent;
import android.view.View;

import com.belnotor.android.activity.JobBrowserActivity;

public final class JobTouchListener implements View.OnTouchListener {
    public final JobBrowserActivity activity;

    public JobTouchListener(JobBrowserActivity activityMainPage) {
        this.activity = activityMainPage;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Multi-touch gestures are consumed here
        if (event.getPointerCount() > 1) {
            // True marks multi-finger events as consumed, so the view never receives them.
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN /*0*/:
                this.activity.setProgress(event.getX());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
                // Pin the X coordinate to where the touch started
                event.setLocation(this.activity.getProgress(), event.getY());
                break;
            default:
                break;
        }
        return false;
    }
}
