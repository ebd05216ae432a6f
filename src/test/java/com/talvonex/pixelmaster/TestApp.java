/*
 * Puts catalog JSON under the "preferences" key of the default shared preferences, builds
 * MainActivity through its lifecycle, drains the main looper, makes intents resolve to fake
 * installed apps and reads state back for assertions. The order is always store, then start, then
 * inspect. Work posted to the main thread, such as the stub ad networks' no-fill callbacks, runs
 * only when idle is called, which start already does once.
 */
package com.talvonex.pixelmaster;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** Stores a catalog where MainActivity reads it, starts the app and reads back what it shows. */
final class TestApp {
    /**
     * A relative path, resolved against the process working directory.
     */
    static final String SAMPLE = "src/test/resources/sample-catalog.json";

    static void store(String json) {
        // commit writes synchronously, so the value is in place before start builds the activity.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("preferences", json).commit();
    }

    static void storeFile(String path) throws IOException {
        // The whole file is read as UTF-8; if it is missing, IOException is thrown and nothing is
        // stored.
        store(new String(Files.readAllBytes(Paths.get(path)), "UTF-8"));
    }

    static MainActivity start() {
        // setup drives create, start, post-create, resume and visible, so the views exist and are
        // laid out when it returns.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the callbacks posted during setup, so the tests see the activity after those have
        // run.
        idle();
        return activity;
    }

    static void idle() {
        // Runs every task on the main looper that is due now; tasks posted with a delay stay
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets an activity of packageName take the intent. */
    static void resolve(Intent intent, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        // From now on the shadow package manager answers queries for this intent with the given
        // activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** The ad network that MainActivity asked last. */
    static Object adProvider(MainActivity activity) throws ReflectiveOperationException {
        // Reads the private adProvider field by reflection; if that field is renamed, this throws
        // NoSuchFieldException.
        Field field = MainActivity.class.getDeclaredField("adProvider");
        field.setAccessible(true);
        return field.get(activity);
    }

    /** The titles of the cells that the grid has laid out. */
    static List<String> titles(RecyclerView grid) {
        List<String> titles = new ArrayList<>();
        // Only children that are laid out are counted, so cells scrolled off screen are left out
        // of the list.
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.gridTitle)).getText().toString());
        }
        return titles;
    }
}
