/*
 * Adapts a Kotlin no-argument function returning Boolean to the navigation up listener, so
 * onNavigateUp returns whatever the stored function returns.
 */
package app.feed.callback;

import androidx.navigation.ui.AppBarConfiguration;

import kotlin.jvm.functions.Function0;

public final class CallbackHolder implements AppBarConfiguration.OnNavigateUpListener {

    public final Function0<Boolean> callback;

    public CallbackHolder(Function0<Boolean> callback) {
        this.callback = callback;
    }

    @Override
    public boolean onNavigateUp() {
        return callback.invoke();
    }
}
