/*
 * Checks that ApiConfig builds its URLs from the default host, and from the "belnotor.server"
 * system property when that is set. Each case compares getUserUrl with the expected value, and
 * also a URL assembled from getScheme, getHost and getPort.
 */
package app.media;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.HttpUrl;

/** The app reaches the production host unless the "belnotor.server" property names another. */
@RunWith(RobolectricTestRunner.class)
public class ApiConfigTest {

    @After
    public void clearServer() {
        // The property is cleared after each test, so no later test sees the local address.
        System.clearProperty("belnotor.server");
    }

    @Test
    public void serverPropertyReplacesProductionHost() {
        ApiConfig production = new ApiConfig(RuntimeEnvironment.getApplication());
        assertEquals("https://production.example/api/user/", production.getUserUrl());
        assertEquals("https://production.example/api/sports",
                new HttpUrl.Builder().scheme(production.getScheme()).host(production.getHost())
                        .port(production.getPort()).addPathSegments("api/sports").build().toString());

        // The property is set before the second ApiConfig is built. Its scheme, host and port all
        // come from the property, so both URLs switch to http and carry port 4567.
        System.setProperty("belnotor.server", "http://127.0.0.1:4567");
        ApiConfig local = new ApiConfig(RuntimeEnvironment.getApplication());
        assertEquals("http://127.0.0.1:4567/api/user/", local.getUserUrl());
        assertEquals("http://127.0.0.1:4567/api/sports",
                new HttpUrl.Builder().scheme(local.getScheme()).host(local.getHost())
                        .port(local.getPort()).addPathSegments("api/sports").build().toString());
    }
}
