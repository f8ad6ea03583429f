/*
 * Shared singleton callback for loaded native content ads; its handler takes no action on the ad.
 */
package app.adapters;

public final class AdLoadListener implements com.google.android.gms.ads.formats.NativeContentAd.OnContentAdLoadedListener {

    public static final AdLoadListener INSTANCE = new AdLoadListener();

    @Override
    public void onContentAdLoaded(com.google.android.gms.ads.formats.NativeContentAd ad) {

    }

}
