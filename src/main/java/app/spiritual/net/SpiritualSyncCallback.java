/*
 * Receives the result of an OkHttp call on OkHttp's background thread. On success it reads the
 * whole body as a string, logs it and hands it to activity.handleResponse on that same thread. On
 * failure it logs the message, posts a runnable that stops the activity's loading indicator on the
 * UI thread, and cancels the call. loadingView is read when the runnable runs, not when the
 * failure arrives.
 */
package app.spiritual.net;

import android.util.Log;

import com.belnotor.android.ui.spiritual.SpiritualActivity;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.RealCall;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;

/**
 * Callback that passes the raw response text to activity.handleResponse and stops the loading
 * indicator on failure.
 */
public final class SpiritualSyncCallback implements Callback {
    public final SpiritualActivity activity;

    @Override

    public void onFailure(Call call, IOException e)  {
        // Null arguments are rejected through Intrinsics before anything is logged, so the rest of
        // the method uses call and e directly.
        if (call == null) {
            Intrinsics.checkParameterIsNotNull(call, "call");
            throw null;
        }
        if (e == null) {
            Intrinsics.checkParameterIsNotNull(e, "e");
            throw null;
        }
        try {
            // String.valueOf turns a null message into the text "null", so the log call always
            // receives a string.
            Log.w("failure Response", String.valueOf(e.getMessage()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        this.activity.runOnUiThread(new Runnable() {

            @Override
            public final void run() {
                // If loadingView is null when this runs, the runnable throws on the UI thread
                // instead of stopping the indicator.
                AVLoadingIndicatorView aviRight = activity.loadingView;
                if (aviRight == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                activity.stopLoading(aviRight);
            }
        });

        // Runs right after posting, without waiting for the runnable.
        call.cancel();
    }


    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (call == null) {
            Intrinsics.checkParameterIsNotNull(call, "call");
            throw null;
        }
        if (response == null) {
            Intrinsics.checkParameterIsNotNull(response, "response");
            throw null;
        }
        try {
            if (false) {
                throw (JSONException) null;
            }
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                // string() reads the entire body into memory and closes it, so the body cannot be
                // read again.
                String mMessage = responseBody.string();
                Log.e(activity.getLogTag(), "spiritual " + mMessage);
                // A JSONException thrown here is printed and dropped.
                this.activity.handleResponse(mMessage);
            } else {
                // A null body ends here rather than in the JSONException handler.
                Intrinsics.throwNpe();
                throw null;
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public SpiritualSyncCallback(SpiritualActivity activity) {
        super();
        this.activity = activity;
    }
}
