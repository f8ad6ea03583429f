/*
 * Handles the result of an OkHttp call for the main activity by logging it and nothing else. A
 * failure logs its message as a warning. A response has its whole body read as text and logged
 * under the activity's log tag. Nothing is parsed, stored or shown to the user.
 */
package app.feed.callback;

import android.util.Log;

import com.belnotor.android.MainActivity;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class MainCallback implements Callback {
    public final MainActivity activity;

    @Override
    public void onFailure(Call call, IOException e) {
        if (call == null) {
            Intrinsics.checkParameterIsNotNull(call, "call");
            throw null;
        }

        if (e == null) {
            Intrinsics.checkParameterIsNotNull(e, "e");
            throw null;
        }

        try {
            // getMessage may return null, so String.valueOf turns it into the text "null" before
            // it reaches the logger.
            Log.w("failure Response", String.valueOf(e.getMessage()));
        } catch (Exception f) {
            f.printStackTrace();
        }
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

        ResponseBody body = response.body();
        // A missing body throws a NullPointerException through throwNpe; otherwise string() reads
        // and consumes the body, so it can be read only once.
        if (body == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        String responseBody = body.string();
        Log.e(activity.getLogTag(), "Login response" + responseBody);
    }


    public MainCallback(MainActivity activity) {
        this.activity = activity;
    }
}
