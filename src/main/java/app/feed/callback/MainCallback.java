package app.feed.callback;

import android.util.Log;

import com.belnotor.android.MainActivity;

import java.io.IOException;

import l.p.c.Intrinsics;
import m.e;
import m.e0;
import m.f;
import m.g0;

/**
 * Logs the outcome of a request and changes no state or UI.
 */
public final class MainCallback implements f {
    public final MainActivity activity;

    /**
     * A null call or exception never reaches the log, because the throw null ends the method
     * first.
     */
    @Override
    public void a(e call, IOException e) {
        if (call == null) {
            Intrinsics.a("call");
            throw null;
        }

        if (e == null) {
            Intrinsics.a("e");
            throw null;
        }

        try {
            Log.w("failure Response", String.valueOf(e.getMessage()));
        } catch (Exception f) {
            f.printStackTrace();
        }
    }

    @Override
    public void a(e call, e0 response) {
        if (call == null) {
            Intrinsics.a("call");
            throw null;
        }

        if (response == null) {
            Intrinsics.a("response");
            throw null;
        }

        // A null k field ends in throw null, so the success path always expects one.
        g0 body = response.k;
        if (body == null) {
            Intrinsics.a();
            throw null;
        }
        String responseBody = body.k();
        // The text is only logged here and is never parsed.
        Log.e(activity.getLogTag(), "Login response" + responseBody);
    }


    public MainCallback(MainActivity activity) {
        this.activity = activity;
    }
}
