/*
 * Answers whether the hosting context has a connected network right now, so fragments can check
 * before they load.
 */
package app.media;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.Fragment;

/**
 * The base of the fragments that load news from the network.
 */
public class BaseFragment extends Fragment {

    public boolean isNetworkAvailable() {
        Context context = getContext();
        // Before the fragment is attached, getContext() is null, and the check then reports no
        // network instead of throwing.
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
