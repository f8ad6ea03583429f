/*
 * Flips the app's stored night mode when the settings switch changes and applies the matching
 * light or night theme to the hosting activity. It then recreates the activity so the whole screen
 * is rebuilt with that theme.
 */
package app.settings;

import android.widget.CompoundButton;

import com.belnotor.android.R;
import com.belnotor.android.controller.AppController;
import com.belnotor.android.ui.settings.SettingsFragment;

public final class NightModeListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsFragment fragment;

    public NightModeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        AppController appController = AppController.Companion.a();

        if (appController == null) {
            throw new NullPointerException();
        }

        // Calls a() with a category and an event name before the theme changes.
        appController.a("night_mode", "night_mode_click");

        if (fragment.getAppInfo().isNightMode()) {
            fragment.getAppInfo().setNightMode(false);

            if (fragment.getActivity() == null) {
                throw new NullPointerException();
            }

            fragment.getActivity().setTheme(R.style.AppTheme_Base_Light);
        } else {
            fragment.getAppInfo().setNightMode(true);

            if (fragment.getActivity() == null) {
                throw new NullPointerException();
            }

            fragment.getActivity().setTheme(R.style.AppTheme_Base_Night);
        }

        if (fragment.getActivity() == null) {
            throw new NullPointerException();
        }

        // setTheme affects only views built after it, so recreating the activity is what makes the
        // new theme show.
        fragment.getActivity().recreate();

    }

}
