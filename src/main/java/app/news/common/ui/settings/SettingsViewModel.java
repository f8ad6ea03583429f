package app.news.common.ui.settings;

import androidx.lifecycle.ViewModel;

/**
 * The settings screen's view model. SettingsFragment obtains it and reads nothing from it.
 */
public final class SettingsViewModel extends ViewModel {
}
