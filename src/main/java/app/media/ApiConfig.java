package app.media;

import android.content.Context;
import android.util.Log;

import java.net.URI;

/**
 * A generator for API URLs based on the configured host.
 * Use the various methods to return URLs for specific resources.
 */
public final class ApiConfig {

    public final String TAG=ApiConfig.class.getSimpleName();

    // "2" selects the sandbox host
    public String env="1";
    public String host;
    public final String scheme;
    public AppSettings sessionPrefs;
    public final String protocol;
    public final int port;
    public final String groupUrl;
    public final String userUrl;
    public final String initialUrl;
    public final String jobsUrl;
    public final String lastLoginUrl;
    public final String liveTvUrl;
    public final String inAppUpdateUrl;
    /**
     * @param context Context used for the app settings.
     */
    public ApiConfig(Context context) {

        // sessionPrefs must exist before the branch below, because both branches write to it.
        sessionPrefs=new AppSettings(context);

        // env is initialised to "1" before this body runs, so as written the production host is
        // chosen. Both branches write the sandbox flag, keeping the stored setting in step with
        // the host picked here.
        if (env.equals("2")){
            host="staging.example";
            sessionPrefs.setSandbox(true);
            Log.d(TAG,"Sandbox Called");
        }else {
            sessionPrefs.setSandbox(false);
            host="production.example";
        }
        // A server named by the system property "belnotor.server" (e.g. "http://127.0.0.1:8080")
        // replaces the host picked above; host then keeps "HOST:PORT" for the string URLs.
        String server = System.getProperty("belnotor.server");
        URI serverUri = server == null ? null : URI.create(server);
        if (serverUri != null) {
            host = serverUri.getHost() + ":" + serverUri.getPort();
        }
        scheme= serverUri == null ? "https://" : serverUri.getScheme() + "://";
        protocol = serverUri == null ? "https" : serverUri.getScheme();
        port = serverUri == null ? 443 : serverUri.getPort();
        groupUrl=scheme+host+"/api/group/";
        String worldUrl=scheme+host+"/api/world/";
        String indiaUrl=scheme+host+"/api/india/";
        String sportsUrl=scheme+host+"/api/sports/";
        String cinemaUrl=scheme+host+"/api/cinema/";
        userUrl=scheme+host+"/api/user/";
        initialUrl=scheme+host+"/api/initial/";
        String spiritualUrl=scheme+host+"/api/spiritual/";
        jobsUrl=scheme+host+"/api/jobs/";
        lastLoginUrl=scheme+host+"/api/lastlogin/";
        liveTvUrl=scheme+host+"/api/livetv/";
        inAppUpdateUrl=scheme+host+"/api/inappupdate/";
    }

    public final String getInAppUpdateUrl(){ return inAppUpdateUrl;}

    public final String getInitialUrl(){ return initialUrl;}

    public final String getJobsUrl(){ return jobsUrl;}


    public final String getLastLoginUrl(){ return lastLoginUrl;}


    public final String getLiveTvUrl(){ return liveTvUrl;}


    public final String getHost(){ return host.split(":")[0];}

    public final int getPort(){ return port;}

    /** The bare scheme ("https"), as HttpUrl.Builder.scheme() takes it; the field scheme ends in "://". */
    public final String getScheme(){ return protocol;}

    public final String getProtocol() {return protocol;}

    public final String getGroupUrl(){
        return groupUrl;
    }

    public final String getUserUrl(){
        return userUrl;
    }
}
