/*
 * Receives the result of an OkHttp call made for the splash screen. On failure it only logs the
 * message. On a response, it reads the body as text, parses it as a JSON object, logs it, and
 * reads its "resp" and "resp_ms" fields.
 */
package app.network;

import android.util.Log;

import com.belnotor.android.ui.others.SplashScreenActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class SplashCallback implements Callback {

    @Override
    public void onFailure(Call call, IOException e) {
        Log.w("failure Response", String.valueOf(e.getMessage()));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        try {

            ResponseBody body = response.body();
            if (body == null)
                throw new NullPointerException();
            // string() reads the whole body into memory and may be called only once per response.
            String resData = body.string();
            JSONObject jsonObject = new JSONObject(resData);
            SplashScreenActivity.getTag();
            Log.i("SplashScreenActivity", "ForUser " + jsonObject);
            jsonObject.getString("resp");
            String resMsg = jsonObject.getString("resp_ms");
            StringsKt.contains(resMsg, "success", false);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
