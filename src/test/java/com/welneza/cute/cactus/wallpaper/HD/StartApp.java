package com.welneza.cute.cactus.wallpaper.HD;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric from the launcher activity that the manifest names, and prints
 * what its photo index shows. Not part of the test run: see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
            Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Gallery182949 index = (Gallery182949) Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Title: " + index.getTitle());
        for (int i = 0; i < index.photoAdapter.getItemCount(); i++) {
            System.out.printf("Cell %d: %s, colour #%06x%n", i, index.photoAdapter.photoFiles[i],
                Gallery182949Test.shownColour(Gallery182949Test.thumbnail(index, i)) & 0xffffff);
        }
    }
}
