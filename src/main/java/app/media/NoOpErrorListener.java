/*
 * One shared Volley error listener that ignores every error it receives.
 */
package app.media;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class NoOpErrorListener implements Response.ErrorListener {
    public static final NoOpErrorListener INSTANCE= new NoOpErrorListener();

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
