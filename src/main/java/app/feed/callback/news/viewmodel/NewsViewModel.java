/*
 * Gives a screen one place to clear the cached category tables of the shared Room database, with
 * one call per category. Each call runs a single DAO statement, returns nothing and does not
 * depend on the others, so the calls can be made in any order.
 */
package app.feed.callback.news.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.belnotor.android.room.RoomSingletonDatabase;

/**
 * Start-up cleanup of the category caches. Each feed screen fetches its rows again, so "old" means
 * everything stored before this start: each table is emptied with its DAO's delete-all statement.
 * The group images stay while their trending card does, since the trending feed brings only newer cards.
 */
public class NewsViewModel extends AndroidViewModel {

    private final RoomSingletonDatabase database;

    public NewsViewModel(Application application) {
        super(application);
        // The database is looked up once here and kept for the model's lifetime, so every delete
        // call reuses it.
        database = RoomSingletonDatabase.Companion.getInstance(application);
    }

    public void deleteOldWorld() {
        database.getWorldDao().deleteAll();
    }

    public void deleteOldSports() {
        database.getSportsDao().deleteAll();
    }

    public void deleteOldCinemas() {
        database.getCinemaDao().deleteAll();
    }

    public void deleteOldIndia() {
        database.getIndiaDao().deleteAll();
    }

    public void deleteOldMultiImages() {
        database.getMultiImageDao().deleteWithoutCard();
    }
}
