/*
 * Browsing tests on the sample catalog. Each test stores the sample, starts a fresh MainActivity,
 * taps views and then lets posted work finish with TestApp.idle. It checks which of the four lists
 * is visible, what the info text says, what the detail dialogs show and which store link an app
 * cell opens.
 */
package com.talvonex.pixelmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvonex.pixelmaster.util.Category;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Navigation, categories, map details and "More apps". */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    private MainActivity activity;

    /**
     * Runs before every test, so each one begins on a newly started activity with the sample
     * catalog.
     */
    @Before
    public void start() throws Exception {
        TestApp.storeFile(TestApp.SAMPLE);
        activity = TestApp.start();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /**
     * The idle step runs work the click posted, so assertions see the updated screen.
     */
    private void tap(int id) {
        view(id).performClick();
        TestApp.idle();
    }

    /**
     * Exactly one of the four lists may be VISIBLE; the other three must be GONE. For example,
     * list = recyclerViewMoreApps expects GONE, GONE, VISIBLE, GONE in loop order.
     */
    private void assertShows(int list, int infoText) {
        for (int id : new int[]{R.id.recyclerViewAllMaps, R.id.listViewCategories, R.id.recyclerViewMoreApps, R.id.recyclerViewCategories}) {
            assertEquals(id == list ? View.VISIBLE : View.GONE, view(id).getVisibility());
        }
        assertEquals(activity.getString(infoText), ((TextView) view(R.id.textViewInfoScreen)).getText().toString());
    }

    /**
     * Reads from the most recently shown dialog, so it must follow the tap that opened it.
     */
    private static TextView dialogText(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /**
     * Switches tabs in an order where each tab's list must replace the previous one, and checks
     * the info text each tab sets.
     */
    @Test
    public void navigationShowsEachListAlone() {
        tap(R.id.navigation_more_apps);
        assertShows(R.id.recyclerViewMoreApps, R.string.selectOneApp);
        tap(R.id.navigation_categories);
        assertShows(R.id.listViewCategories, R.string.textMods);
        tap(R.id.navigation_maps);
        assertShows(R.id.recyclerViewAllMaps, R.string.textMods);
    }

    @Test
    public void categoryRowShowsItsMapsAndBackReturnsToTheList() {
        tap(R.id.navigation_categories);
        ListView categories = (ListView) view(R.id.listViewCategories);
        assertEquals(2, categories.getAdapter().getCount());
        // The row order of the two categories is not assumed; the index of the one whose id is
        // "adventure" is looked up.
        int adventure = ((Category) categories.getAdapter().getItem(0)).getId().equals("adventure") ? 0 : 1;
        // performItemClick goes through the ListView's item click listener just as a touch would.
        categories.performItemClick(categories.getChildAt(adventure), adventure, adventure);
        TestApp.idle();
        RecyclerView maps = (RecyclerView) view(R.id.recyclerViewCategories);
        assertEquals(Arrays.asList("Sky Castle", "Deep Caves"), TestApp.titles(maps));
        // The second cell of the category's grid opens the details of that cell's map, not of the
        // all-maps grid.
        maps.getChildAt(1).performClick();
        assertEquals("Deep Caves", dialogText(R.id.detailTitleMap).getText().toString());

        // Back is pressed after the dialog is closed, so it reaches the activity. In category mode
        // it returns to the category list instead of finishing.
        ShadowDialog.getLatestDialog().dismiss();
        activity.onBackPressed();
        assertEquals(View.VISIBLE, categories.getVisibility());
        assertEquals(View.GONE, maps.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void mapCellOpensItsDetails() {
        ((RecyclerView) view(R.id.recyclerViewAllMaps)).getChildAt(1).performClick();
        // The second cell of the all-maps grid is expected to be the sample's "Lava Run".
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("Lava Run", dialogText(R.id.detailTitleMap).getText().toString());
        assertEquals("Jump across the lava.", dialogText(R.id.detailDescriptionMap).getText().toString());
        assertEquals(View.VISIBLE, ((ImageView) details.findViewById(R.id.detailImageMap)).getVisibility());
        assertEquals(activity.getString(R.string.download), dialogText(R.id.detailButtonDownload).getText().toString());
    }

    /**
     * Checks that an app cell starts a view intent for the store link of its app's package, and
     * that the web page is used when the store link can't be resolved.
     */
    @Test
    public void appCellOpensItsStorePage() {
        tap(R.id.navigation_more_apps);
        RecyclerView apps = (RecyclerView) view(R.id.recyclerViewMoreApps);
        apps.getChildAt(1).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.example.seeds"), market.getData());
        assertEquals(Intent.ACTION_VIEW, market.getAction());

        // Without a store app, the market link finds no activity and the web page opens instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Registering this exact web intent for a browser package makes only the web link
        // resolvable.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.skins"));
        TestApp.resolve(web, "com.example.browser");
        // Cell 0's market link now throws inside the dialog code path, so the started activity is
        // the web fallback.
        apps.getChildAt(0).performClick();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }
}
