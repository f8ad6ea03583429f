/*
 * Drives one launch from start to finish under Robolectric. It starts NewsServer on port 0 and
 * points the app at it through the "belnotor.server" property. It then starts the launcher
 * activity and, afterwards, the activity that one asks for, with Launch helpers idling the main
 * looper between steps. The finally block stops the server and clears the property, even when a
 * step throws.
 */
package com.belnotor.android;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.belnotor.stub.NewsServer;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start run, not a test (Surefire's default includes leave it out): the stand-in
 * server, then the app as its launcher starts it, on to the main screen. Prints which activity and
 * tab it reached and the texts on screen.
 * <p>
 * {@code mvn -B -q test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false}
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() {
        NewsServer server = NewsServer.start(0);
        // Set before any activity exists, so the ApiConfig built later reads the server's address,
        // as ApiConfigTest shows.
        System.setProperty("belnotor.server", server.getBaseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // a device has one; Robolectric's has none
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        try {
            Activity splash = Launch.launcher().get();
            print(splash);
            // the splash's sync and report run while its delay runs out
            Launch.idleFor(1500);
            // The intent the splash asked for is taken from it and started explicitly. The main
            // screen does not open by itself here.
            Intent next = Launch.next(splash);
            Activity main = Launch.start(next).get();
            // the first tab fills from the database once the sync has landed
            Launch.idleFor(3000);
            print(main);
            // The current destination of the nav host shows which tab the main screen landed on.
            NavController nav = Navigation.findNavController(main, R.id.nav_host_fragment);
            System.out.println("Tab: " + nav.getCurrentDestination().getLabel());
            BottomNavigationView tabs = main.findViewById(R.id.nav_view);
            StringBuilder names = new StringBuilder();
            for (int i = 0; i < tabs.getMenu().size(); i++) {
                MenuItem item = tabs.getMenu().getItem(i);
                // The checked tab is printed in brackets, the rest plainly, in menu order.
                names.append(item.isChecked() ? " [" + item.getTitle() + "]" : " " + item.getTitle());
            }
            System.out.println("Tabs:" + names);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a dialog that is still showing is printed. A dismissed one is skipped.
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog: " + Launch.texts(dialog.getWindow().getDecorView()));
            }
            // Shows whether the app called the user and last-login endpoints during the run.
            System.out.println("Server got /api/user/: " + server.received("/api/user/"));
            System.out.println("Server got /api/lastlogin/: " + server.received("/api/lastlogin/"));
        } finally {
            server.stop();
            System.clearProperty("belnotor.server");
        }
    }

    private static void print(Activity activity) {
        System.out.println("Activity: " + activity.getClass().getName());
        System.out.println("Texts: " + Launch.texts(activity.getWindow().getDecorView()));
    }
}
