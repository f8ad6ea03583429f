/*
 * Strips horizontal movement from single-finger touches on a BrowserActivity view: the press
 * stores its X in the activity, and later move, up and cancel events are rewritten to that X
 * before the view sees them, so only vertical motion gets through.
 */
package app.browser.web;

import android.view.MotionEvent;
import android.view.View;

import com.belnotor.android.activity.BrowserActivity;

public final class BrowserTouchListener implements View.OnTouchListener {
    public final BrowserActivity activity;

    public BrowserTouchListener(BrowserActivity activityMainPage) {
        this.activity = activityMainPage;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Multi-touch gestures are consumed here
        if (event.getPointerCount() > 1) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN /*0*/:
                this.activity.setScrollPosition(event.getX());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
                // Pin the X coordinate to where the touch started
                event.setLocation(this.activity.getScrollPosition(), event.getY());
                break;
            default:
                break;
        }
        // Returning false passes the altered event on to the view's own touch handling.
        return false;
    }
}
