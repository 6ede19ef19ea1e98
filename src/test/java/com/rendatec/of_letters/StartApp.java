/*
 * Starts the app the way a launcher does and prints the first screen's title and list rows to
 * standard output. It first sets ANDROID_ID to a known value for code that reads the device id. It
 * then takes the launcher activity from the package's launch intent rather than naming a class.
 */
package com.rendatec.of_letters;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's start command: launches the app as Android does and prints its first screen. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws ClassNotFoundException {
        Globalv app = (Globalv) RuntimeEnvironment.getApplication(); // created and started first
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-0001");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher is not an AppCompatActivity, which
        // getSupportActionBar below needs.
        Class<? extends AppCompatActivity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(AppCompatActivity.class);
        AppCompatActivity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs posted main-looper work so the title and list are filled before they are printed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("[" + screen.getSupportActionBar().getTitle() + "]");
        ListView rows = screen.findViewById(R.id.listview);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) System.out.println("  " + rows.getAdapter().getItem(i));
    }
}
