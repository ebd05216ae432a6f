/*
 * Download tests against a loopback HTTP server. The server serves an in-memory zip at one path
 * and 404 for every other path. Each test stores a two-map catalog pointing at it, taps a map's
 * download button, then waits for the result toast. The tests check extraction, errors, the launch
 * button and the storage permission flow.
 */
package com.talvonex.pixelmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.sun.net.httpserver.HttpServer;
import com.talvonex.pixelmaster.ads.AppnextProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Download and install a map from a local server, and the storage permission. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * The one permission whose grant or denial each test controls.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private HttpServer server;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // Builds the archive: a directory entry, two files whose content is their own entry name,
        // and an entry that climbs out of the extraction folder.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (String name : new String[]{"world/", "world/level.dat", "world/levelname.txt", "../escape.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                // Directory entries get no bytes; each file's bytes are its name, which the
                // install test compares against.
                out.write(name.endsWith("/") ? new byte[0] : name.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Port 0 lets the system choose a free port, which is read back below to build the URLs.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/world.zip");
            // A length of -1 sends the 404 with no body. For example, "/gone.zip" gets 404 and
            // "/world.zip" gets 200 with the zip's size.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? zip.size() : -1);
            exchange.getResponseBody().write(found ? zip.toByteArray() : new byte[0]);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        // Map 0 downloads the served archive and map 1 hits the 404 path. Appnext is named as the
        // post-download network and as the interstitial fallback.
        TestApp.store("{\"maps\": [{\"title\": \"World\", \"downloadUrl\": \"" + url + "/world.zip\"},"
                + "{\"title\": \"Gone\", \"downloadUrl\": \"" + url + "/gone.zip\"}], \"postDownloadProvider\": \"APPNEXT\", \"secondaryAdProvider\": \"APPNEXT\"}");
        activity = TestApp.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Opens the map's detail dialog and presses its download button. The button is returned so
     * later presses reuse it after its label changes.
     */
    private Button download(int position) {
        ((RecyclerView) activity.findViewById(R.id.recyclerViewAllMaps)).getChildAt(position).performClick();
        Button button = ShadowDialog.getLatestDialog().findViewById(R.id.detailButtonDownload);
        button.performClick();
        return button;
    }

    /**
     * Polls for up to 200 × 50 ms = 10 seconds, idling the main looper each time so toasts posted
     * when the download ends are delivered.
     */
    private String toast() throws InterruptedException {
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            TestApp.idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void downloadInstallsTheMapThenLaunchesTheGame() throws Exception {
        // Granted up front, so the download starts at once without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Button button = download(0);
        assertEquals(activity.getString(R.string.mod_installed), toast());
        // After the install, the activity's current ad provider is the post-download network from
        // the catalog.
        assertSame(AppnextProvider.class, TestApp.adProvider(activity).getClass());
        File root = Environment.getExternalStorageDirectory();
        File world = new File(root, activity.getString(R.string.game_path) + "world");
        // The content check shows the file came from the archive entry of the same name.
        assertEquals("world/level.dat", new String(Files.readAllBytes(new File(world, "level.dat").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(world, "levelname.txt").isFile());
        // world/../../escape.txt is where the "../escape.txt" entry would land relative to the
        // extraction folder, so it must not exist.
        assertFalse(new File(world, "../../escape.txt").exists());
        // No archive file may be left in the storage root after extraction.
        assertEquals(0, root.listFiles((dir, name) -> name.endsWith(".zip")).length);
        assertEquals(activity.getString(R.string.launch_mcpe), button.getText().toString());

        Dialog details = ShadowDialog.getLatestDialog();
        // Same button, now labelled for launching. With no game installed it shows a toast and
        // closes the details dialog.
        button.performClick();
        assertEquals(activity.getString(R.string.mcpe_not_found), ShadowToast.getTextOfLatestToast());
        assertFalse(details.isShowing());

        // Makes the game's launcher intent resolvable, so the next press starts the game's
        // package.
        TestApp.resolve(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.mojang.minecraftpe"), "com.mojang.minecraftpe");
        button.performClick();
        assertEquals("com.mojang.minecraftpe", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void serverOrExtractionErrorShowsTheErrorToast() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        download(1);
        assertEquals(activity.getString(R.string.download_error) + "Server returned HTTP 404 Not Found", toast());
        File world = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.game_path) + "world");
        // A plain file where the world directory must be created makes extraction of map 0 fail.
        world.getParentFile().mkdirs();
        world.createNewFile();
        // Cleared so toast() waits for the new toast instead of returning the 404 one.
        ShadowToast.reset();
        download(0);
        assertTrue(toast().startsWith(activity.getString(R.string.download_error)));
    }

    @Test
    public void permissionIsAskedForAndItsResultToldToTheUser() {
        // Without the grant, pressing download only requests the permission, with the code checked
        // below.
        download(0);
        assertEquals(193, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(193, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(activity.getString(R.string.press_download_button_again), ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(193, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.permissions_info), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // An empty result array also shows the info toast and, unlike an explicit denial, finishes
        // the activity.
        activity.onRequestPermissionsResult(193, STORAGE, new int[0]);
        assertEquals(activity.getString(R.string.permissions_info), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
