/*
 * View model for the notifications screen. It exposes fixed placeholder text as LiveData and
 * obtains the Room database singleton for the application when it is created.
 */
package app.settings;

import android.app.Application;

import com.belnotor.android.room.RoomSingletonDatabase;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationsViewModel extends AndroidViewModel {

    public final MutableLiveData<String> text;


    public NotificationsViewModel(Application application) {
        super(application);

        if (application == null)
            Intrinsics.checkParameterIsNotNull(application, "application");

        text = new MutableLiveData<>();
        // setValue must run on the main thread, so this view model has to be constructed there.
        text.setValue("This is notifications Fragment");

        // Makes sure the database instance exists
        RoomSingletonDatabase.Companion.getInstance(application);

    }

}
