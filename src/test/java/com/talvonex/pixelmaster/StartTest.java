/*
 * Starts MainActivity under Robolectric after placing a sample catalog, a non-JSON string or
 * nothing in default shared preferences, then checks the all-maps grid, its column count and the
 * other lists. Each test stores before it calls start, because the activity is built and laid out
 * inside start and would not see anything stored later.
 */
package com.talvonex.pixelmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The stored catalog fills the all-maps grid at start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void storedCatalogFillsTheGridInTwoColumns() throws Exception {
        // The sample file is read relative to the working directory, so the test must run from the
        // module root.
        TestApp.storeFile(TestApp.SAMPLE);
        RecyclerView grid = TestApp.start().findViewById(R.id.recyclerViewAllMaps);
        // The titles come from laid-out children, so this checks the entries and the order in
        // which the grid placed them.
        assertEquals(Arrays.asList("Sky Castle", "Lava Run", "Deep Caves"), TestApp.titles(grid));
        // Two columns is the default portrait span; the landscape test below expects four from the
        // same catalog.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeGridHasFourColumns() throws Exception {
        // The land qualifier switches the configuration before the activity is built, and only the
        // span count is checked here.
        TestApp.storeFile(TestApp.SAMPLE);
        RecyclerView grid = TestApp.start().findViewById(R.id.recyclerViewAllMaps);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void unparseableCatalogStartsWithEmptyLists() {
        // Text that is not JSON must leave every list empty instead of crashing the activity.
        TestApp.store("this is not a catalog");
        MainActivity activity = TestApp.start();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerViewAllMaps)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerViewMoreApps)).getAdapter().getItemCount());
        assertEquals(0, ((ListView) activity.findViewById(R.id.listViewCategories)).getAdapter().getCount());
        // This shows the activity did not close itself after failing to read the catalog.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void missingCatalogStartsWithEmptyLists() {
        // Nothing is stored, and Robolectric gives each test fresh preferences, so the key is
        // absent here.
        MainActivity activity = TestApp.start();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerViewAllMaps)).getAdapter().getItemCount());
        assertFalse(activity.isFinishing());
    }
}
