package com.talvonex.pixelmaster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the app in its host here, Robolectric, and prints the titles that the visible grid shows:
 * mvn -q test -Dtest=AppRunner [-Dcatalog=path/to/catalog.json] (default: the sample catalog).
 * Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void run() throws Exception {
        String file = System.getProperty("catalog");
        TestApp.store(file == null ? TestApp.sample()
                : new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        MainActivity activity = TestApp.start();
        for (String title : TestApp.titles(activity.findViewById(R.id.recyclerViewAllMaps))) {
            System.out.println(title);
        }
    }
}
