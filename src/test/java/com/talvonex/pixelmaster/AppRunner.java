/*
 * Runs the app under Robolectric as a small command-line tool. It stores a catalog file, starts
 * the main activity and prints each title of the all-maps grid, one per line.
 */
package com.talvonex.pixelmaster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host here, Robolectric, and prints the titles that the visible grid shows:
 * mvn -q test -Dtest=AppRunner [-Dcatalog=path/to/catalog.json]. Its name keeps it out of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void run() throws Exception {
        // The catalog system property overrides the sample; storeFile must run before start so the
        // activity reads it at launch.
        TestApp.storeFile(System.getProperty("catalog", TestApp.SAMPLE));
        for (String title : TestApp.titles(TestApp.start().findViewById(R.id.recyclerViewAllMaps))) {
            System.out.println(title);
        }
    }
}
