/*
 * Shows the main screen of a map catalog. On create it reads a JSON catalog from a preference
 * store, fills three grids and a category list, and shows the banner and interstitial ads that the
 * catalog names. Bottom navigation switches which list is visible. Tapping a map opens a details
 * dialog whose button checks storage permission and starts DownloadTask. That task streams the zip
 * to external storage on a background thread, extracts it under the game folder through unzipMod,
 * deletes the zip, and on success turns the dialog's button into a launcher for another app. The
 * fields catalog, currentMaps, detailsDialog, downloadButton and downloadDialog are shared between
 * the UI callbacks and the task, so onCreate must have run before any of them are used.
 */
package com.talvonex.pixelmaster;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.cketti.library.changelog.ChangeLog;
import com.a.b.d;
import com.squareup.picasso.Picasso;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talvonex.pixelmaster.adapter.AppAdapter;
import com.talvonex.pixelmaster.adapter.AppAdapter.AppClickListener;
import com.talvonex.pixelmaster.adapter.CategoryAdapter;
import com.talvonex.pixelmaster.adapter.MapAdapter;
import com.talvonex.pixelmaster.adapter.MapAdapter.MapClickListener;
import com.talvonex.pixelmaster.ads.AdCallback;
import com.talvonex.pixelmaster.ads.AdProvider;
import com.talvonex.pixelmaster.ads.AppnextProvider;
import com.talvonex.pixelmaster.ads.FacebookProvider;
import com.talvonex.pixelmaster.model.AppInfo;
import com.talvonex.pixelmaster.model.MapCatalog;
import com.talvonex.pixelmaster.model.MapInfo;
import com.talvonex.pixelmaster.util.Category;
import com.talvonex.pixelmaster.util.ContactDialog;
import com.talvonex.pixelmaster.util.PreferenceStore;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class MainActivity extends AppCompatActivity implements AdCallback {
    /**
     * Bound to the same view id as adContainer in onCreate; banners are added through adContainer.
     */
    protected RelativeLayout adHolder;
    /**
     * Built in onCreate with one entry per distinct category id; list positions map directly to
     * rows in categoryList.
     */
    private List<Category> categories;
    private ListView categoryList;
    private RecyclerView allMapsList;
    private RecyclerView categoryMapsList;
    private RecyclerView moreAppsList;
    /**
     * Parsed from the stored JSON in onCreate, or an empty MapCatalog if parsing throws; every
     * list, adapter and ad choice reads from it.
     */
    private MapCatalog catalog;
    private TextView infoText;
    /**
     * Created once in onCreate and reused by every DownloadTask, which shows it in onPreExecute
     * and dismisses it in showResult.
     */
    private ProgressDialog downloadDialog;
    /**
     * Set by DownloadTask to the timestamp-named zip and deleted after extraction.
     */
    private File downloadedFile;
    /**
     * Points at the button of the most recently opened details dialog; showResult rewires this
     * button after a successful download.
     */
    private Button downloadButton;
    private Dialog detailsDialog;
    private List<AppInfo> moreApps;
    /**
     * True only while the categories tab is selected; onBackPressed uses it to step back from a
     * category's maps to the category list.
     */
    private boolean categoryMode = false;
    private AdProvider adProvider;
    /**
     * The list the category grid's click listener indexes into; it is replaced each time a
     * category is picked.
     */
    private List<MapInfo> currentMaps;
    /**
     * Each tab shows exactly one of the four lists and hides the others; returning true tells the
     * navigation view to mark the item selected, and false for an unknown id leaves the selection
     * unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_maps:
                    currentMaps = catalog.getMaps();
                    categoryMode = false;
                    allMapsList.setVisibility(View.VISIBLE);
                    categoryList.setVisibility(View.GONE);
                    categoryMapsList.setVisibility(View.GONE);
                    moreAppsList.setVisibility(View.GONE);
                    infoText.setText(getString(R.string.textMods));
                    return true;
                case R.id.navigation_categories:
                    // Going to the categories tab leaves categoryMapsList hidden, so the user
                    // starts from the category list even if a category was open before.
                    currentMaps = catalog.getMaps();
                    categoryMode = true;
                    categoryList.setVisibility(View.VISIBLE);
                    allMapsList.setVisibility(View.GONE);
                    categoryMapsList.setVisibility(View.GONE);
                    moreAppsList.setVisibility(View.GONE);
                    infoText.setText(getString(R.string.textMods));
                    return true;
                case R.id.navigation_more_apps:
                    moreApps = catalog.getApps();
                    categoryMode = false;
                    categoryList.setVisibility(View.GONE);
                    allMapsList.setVisibility(View.GONE);
                    categoryMapsList.setVisibility(View.GONE);
                    moreAppsList.setVisibility(View.VISIBLE);
                    infoText.setText(getString(R.string.selectOneApp));
                    return true;
            }
            return false;
        }

    };
    /**
     * Lets onStart run its check only until the branch in onStart flips it.
     */
    private boolean firstStart = true;
    private RelativeLayout adContainer;
    /**
     * Each flag lets its ad type be shown once per activity instance; the matching show method
     * clears it after the first call.
     */
    private boolean secondaryAdAllowed = true, primaryAdAllowed = true;

    /**
     * Builds a new dialog on each tap and stores it and its download button in fields, so a later
     * DownloadTask result updates whichever dialog was opened last.
     */
    private void showMapDetails(final MapInfo map) {
        detailsDialog = new Dialog(this);
        detailsDialog.setContentView(R.layout.dialog_map_details);
        detailsDialog.setTitle(map.getTitle());

        final TextView textViewTitle = detailsDialog.findViewById(R.id.detailTitleMap);
        textViewTitle.setText(map.getTitle());
        TextView textViewDescription = detailsDialog.findViewById(R.id.detailDescriptionMap);
        textViewDescription.setText(map.getDescription());

        final ImageView imageViewMap = detailsDialog.findViewById(R.id.detailImageMap);
        // Picasso loads the image asynchronously, so the dialog can appear before the picture
        // arrives.
        Picasso.with(this).load(map.getImageUrl()).into(imageViewMap);
        downloadButton = detailsDialog.findViewById(R.id.detailButtonDownload);

        // The click only requests the download; permission handling and the background task start
        // in downloadMap.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadMap(map);
            }
        });
        detailsDialog.show();

    }

    /**
     * Returns null on success or the exception text on failure, and DownloadTask passes that value
     * on to showResult as its result. Entries are written to the game path under external storage
     * by joining that path and the entry name as plain strings.
     */
    private String unzipMod(String zipFile) {
        String parentLocation = Environment.getExternalStorageDirectory().getAbsolutePath() + getString(R.string.game_path);
        ZipInputStream zin = null;
        FileOutputStream fout = null;
        try {
            zin = new ZipInputStream(new FileInputStream(zipFile));
            ZipEntry ze = null;
            while ((ze = zin.getNextEntry()) != null) {
                Log.d("Decompress", "Unzipping " + ze.getName());
                // Canonical paths resolve any ".." in the entry name, so an entry such as "../x"
                // that would land above the target folder is skipped rather than written.
                if (!isInsideDirectory(new File(parentLocation + ze.getName()), parentLocation)) {
                    Log.w("Decompress", "Skipping entry outside target folder: " + ze.getName());
                    zin.closeEntry();
                    continue;
                }
                // Directory entries only create folders; a file entry whose parent folder has no
                // entry of its own is opened directly, so it relies on the folder already
                // existing.
                if (ze.isDirectory()) {
                    createDirectory(ze.getName(), parentLocation);
                } else {
                    fout = new FileOutputStream(parentLocation + ze.getName());
                    BufferedOutputStream bufout = new BufferedOutputStream(fout);
                    // Copies the entry 1024 bytes at a time; read returns -1 at the end of the
                    // current entry, not the end of the archive.
                    byte[] buffer = new byte[1024];
                    int read = 0;
                    while ((read = zin.read(buffer)) != -1) {
                        bufout.write(buffer, 0, read);
                    }

                    // Closing the buffered stream first flushes its buffer into fout; closing fout
                    // first would drop the last partial buffer.
                    bufout.close();
                    zin.closeEntry();
                    fout.close();
                }

            }
            zin.close();
            Log.d("Unzip", "Unzipping complete. path :  " + parentLocation);
            return null;
        } catch (Exception e) {
            Log.e("Decompress", "unzip", e);
            return e.toString();
        } finally {
            try {
                if (fout != null)
                    fout.close();
                if (zin != null)
                    zin.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Runtime permission checks apply only above LOLLIPOP_MR1 (API 23 and up); older versions
     * download at once. When permission is missing nothing is downloaded now: the request result
     * only tells the user to press the button again.
     */
    private void downloadMap(MapInfo map) {
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                final String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                int permissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(this, permissions[0]);
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    startDownload(map);
                } else {
                    // When the system says a rationale should be shown, an indefinite Snackbar
                    // explains why, and its OK action makes the same request.
                    if (shouldShowRequestPermissionRationale(permissions[0])) {
                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.permissions_info), Snackbar.LENGTH_INDEFINITE).setAction(android.R.string.ok,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Request code 193 must match the case handled in
                                        // onRequestPermissionsResult.
                                        android.support.v4.app.ActivityCompat.requestPermissions(MainActivity.this, permissions, 193);
                                    }
                                }).show();
                    } else {
                        android.support.v4.app.ActivityCompat.requestPermissions(this, permissions, 193);
                    }

                }
            } else {
                startDownload(map);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showContactDialog() {
        // The contact dialog appears only when the catalog's flag equals "y", ignoring case; any
        // other value shows nothing.
        if (catalog.getContactEnabled().equalsIgnoreCase("y")) {
            new ContactDialog
                    .ContactDialogBuilder(getPackageName(), getString(R.string.app_name)).setEmail(getString(R.string.email_contact)).setCancelable(true).setIcon(R.drawable.ic_launcher).build()
                    .show(getFragmentManager(), "plain-dialog");
        }
    }

    /**
     * The task is final so the cancel listener can reach it; cancel(true) also interrupts the
     * background thread, and the copy loop in downloadZip checks isCancelled on each chunk.
     */
    private void startDownload(MapInfo map) {
        final MainActivity.DownloadTask downloadTask;
        try {
            downloadTask = new MainActivity.DownloadTask(this);
            downloadTask.execute(new String[]{map.getDownloadUrl()});
            downloadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    downloadTask.cancel(true);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts the base folder itself or any path under it. Appending the separator stops a sibling
     * such as "/games2" from matching the base "/games".
     */
    private boolean isInsideDirectory(File file, String baseDir) throws IOException {
        String basePath = new File(baseDir).getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
    }

    /**
     * mkdirs also creates any missing parent folders; an existing directory is left alone.
     */
    private void createDirectory(String dirName, String parentlocation) {
        File file = new File(parentlocation + dirName);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
    }

    /**
     * Callback from the AdCallback interface; the banner named by the catalog's primary fields is
     * added the first time only, because the flag is cleared right after.
     */
    @Override
    public void showPrimaryAd() {

        if (primaryAdAllowed) {
            showAd(catalog.getPrimaryAdProvider(), catalog.getPrimaryAdId());
        }
        primaryAdAllowed = false;

    }

    /**
     * Picks a provider by its upper-case name, loads a banner view from it and adds that view to
     * adContainer; a name that matches no case adds nothing. Each call replaces adProvider, so
     * only the latest provider stays referenced.
     */
    protected void showAd(String _provider, String _adId) {
        switch (_provider) {
            case "ADMOB":
                adProvider = new com.talvonex.pixelmaster.ads.AdMobProvider();
                adProvider.activity = this;
                // The AdMob path builds and sends its own AdRequest with a registered test device,
                // while the other providers are expected to load their view in load.
                AdView adMobView = (AdView) adProvider.load(this, _adId);
                AdRequest request = new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .build();
                adMobView.loadAd(request);
                adContainer.addView(adMobView);
                break;
            case "STARTAPP":
                adProvider = new com.talvonex.pixelmaster.ads.StartAppProvider();
                adProvider.activity = this;
                adContainer.addView(adProvider.load(this, _adId));
                break;
            case "FACEBOOK":
                adProvider = new FacebookProvider();
                adProvider.activity = this;
                adContainer.addView(adProvider.load(this, _adId));
                break;
        }
    }

    /**
     * Same one-time rule as showPrimaryAd, but for the full-screen ad named by the catalog's
     * secondary fields.
     */
    @Override
    public void showSecondaryAd() {
        if (secondaryAdAllowed) {
            showInterstitialAd(catalog.getSecondaryAdProvider(), catalog.getSecondaryAdId());
        }
        secondaryAdAllowed = false;

    }

    /**
     * Full-screen counterpart of showAd: the provider shows the ad itself through show, and
     * APPNEXT is supported here but not as a banner.
     */
    protected void showInterstitialAd(String _provider, String _adId) {
        switch (_provider) {
            case "ADMOB":
                adProvider = new com.talvonex.pixelmaster.ads.AdMobProvider();
                adProvider.activity = this;
                adProvider.show(this, _adId);
                break;
            case "STARTAPP":
                adProvider = new com.talvonex.pixelmaster.ads.StartAppProvider();
                adProvider.activity = this;
                adProvider.show(this, _adId);
                break;
            case "FACEBOOK":
                adProvider = new com.talvonex.pixelmaster.ads.FacebookProvider();
                adProvider.activity = this;
                adProvider.show(this, _adId);
                break;
            case "APPNEXT":
                adProvider = new AppnextProvider();
                adProvider.activity = this;
                adProvider.show(this, _adId);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // In category mode, Back returns from a category's maps to the category list instead of
        // leaving. Only a navigation tap clears this mode.
        if (categoryMode && categoryMapsList.getVisibility() == View.VISIBLE) {
            categoryList.setVisibility(View.VISIBLE);
            allMapsList.setVisibility(View.GONE);
            moreAppsList.setVisibility(View.GONE);
            categoryMapsList.setVisibility(View.GONE);

        } else {
            // StartApp gets the back press first so it can react before the activity closes.
            StartAppAd.onBackPressed(this);
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // The SDK is set up before any StartApp provider might be created by the ad calls at the
        // end of onCreate.
        StartAppSDK.init(this, getString(R.string.startapp), true);
        StartAppAd.disableSplash();

        // Shows the change log dialog only on the first run after an install or update, as the
        // library tracks it.
        ChangeLog checker = new ChangeLog(this);
        if (checker.isFirstRun()) {
            checker.getLogDialog().show();
        }


        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(navigationListener);
        adHolder = findViewById(R.id.ad);
        categoryList = findViewById(R.id.listViewCategories);
        adContainer = findViewById(R.id.ad);
        infoText = findViewById(R.id.textViewInfoScreen);
        allMapsList = findViewById(R.id.recyclerViewAllMaps);
        categoryMapsList = findViewById(R.id.recyclerViewCategories);
        moreAppsList = findViewById(R.id.recyclerViewMoreApps);

        allMapsList.setHasFixedSize(true);
        categoryMapsList.setHasFixedSize(true);
        moreAppsList.setHasFixedSize(true);

        // Grids use 2 columns in portrait and 4 otherwise; the choice is made once here, so a
        // rotation that recreates the activity picks it again.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            allMapsList.setLayoutManager(new GridLayoutManager(this, 2));
            categoryMapsList.setLayoutManager(new GridLayoutManager(this, 2));
            moreAppsList.setLayoutManager(new GridLayoutManager(this, 2));
        } else {
            allMapsList.setLayoutManager(new GridLayoutManager(this, 4));
            categoryMapsList.setLayoutManager(new GridLayoutManager(this, 4));
            moreAppsList.setLayoutManager(new GridLayoutManager(this, 4));
        }

        // The anonymous TypeToken subclass captures the MapCatalog type for Gson.
        Type type = new com.google.gson.reflect.TypeToken<MapCatalog>() {
        }.getType();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String preference = null;
        try {
            preference = PreferenceStore.load(this, "preferences");
            // Any exception while loading or parsing falls back to an empty catalog so the
            // adapters below can still be built.
            catalog = gson.fromJson(preference, type);
        } catch (Exception e) {
            e.printStackTrace();
            catalog = new MapCatalog();
        }

        MapAdapter mapAdapter = new MapAdapter(catalog.getMaps(), this);
        mapAdapter.notifyDataSetChanged();

        mapAdapter.setClickListener(new MapClickListener() {
            @Override
            public void onItemClick(int position, View v) {

                // Positions index catalog.getMaps(), the same list given to this adapter.
                showMapDetails(catalog.getMaps().get(position));
            }

            @Override
            public void onItemLongClick(int position, View v) {
            }
        });
        allMapsList.setAdapter(mapAdapter);

        AppAdapter appAdapter = new AppAdapter(catalog.getApps(), this);
        appAdapter.notifyDataSetChanged();

        appAdapter.setClickListener(new AppClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                String packageName = catalog.getApps().get(position).getPackageName();

                try {
                    // Tries the store app's market URI first and falls back to the web details
                    // page when no activity can handle it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }

            @Override
            public void onItemLongClick(int position, View v) {
            }
        });
        moreAppsList.setAdapter(appAdapter);
        downloadDialog = new ProgressDialog(this);
        downloadDialog.setMessage(getString(R.string.downloading));
        downloadDialog.setIndeterminate(true);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Not cancelable by the user; the dialog starts indeterminate and updateProgress switches
        // it to a 0 to 100 bar once the server reports a length.
        downloadDialog.setCancelable(false);


        // Keyed by category id, so maps sharing an id collapse into one entry, with the last map's
        // values winning. HashMap gives no order guarantee, so the category order on screen may
        // differ from the catalog order.
        Map<String, Category> categoryMap = new HashMap<String, Category>();
        for (MapInfo m : catalog.getMaps()) {
            Category category = new Category();
            category.setId(m.getCategoryId());
            category.setName(m.getImageUrl());
            categoryMap.put(category.getId(), category);
        }
        categories = new ArrayList<>();
        categories.addAll(categoryMap.values());
        CategoryAdapter categoryAdapter = new CategoryAdapter(this, categories);
        categoryList.setAdapter(categoryAdapter);

        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Shows the category's grid on top of the category list; onBackPressed hides
                    // it again.
                    categoryMapsList.setVisibility(View.VISIBLE);

                    String category = categories.get(position).getId();
                    // Builds a fresh filtered list for each tap; with category "a" and maps in
                    // categories a, b, a, currentMaps gets the first and third map.
                    currentMaps = new ArrayList<>();
                    for (MapInfo m : catalog.getMaps()) {
                        if (m.getCategoryId().equals(category)) {
                            currentMaps.add(m);
                        }
                    }
                    MapAdapter mapAdapter = new MapAdapter(currentMaps, MainActivity.this);
                    mapAdapter.notifyDataSetChanged();

                    mapAdapter.setClickListener(new MapClickListener() {
                        @Override
                        public void onItemClick(int position, View v) {

                            // Reads the field rather than a local, so it uses the list built by
                            // the latest category tap.
                            showMapDetails(currentMaps.get(position));
                        }

                        @Override
                        public void onItemLongClick(int position, View v) {
                        }
                    });
                    categoryMapsList.setAdapter(mapAdapter);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Shows the startup interstitial and then the banner. Inside a switch, a missing provider
        // name (null) throws a NullPointerException, and the catch stops it from ending onCreate.
        try {
            showInterstitialAd(catalog.getInterstitialProvider(), catalog.getInterstitialId());
            showAd(catalog.getAdProvider(), catalog.getAdId());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 193:
                try {
                    // An empty grantResults array, as when the request is interrupted, throws
                    // here; the catch then shows the permission notice and closes the activity.
                    boolean isGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (isGranted) {
                        // Permission alone doesn't restart the download, so the user is asked to
                        // tap the button again.
                        Toast.makeText(getApplicationContext(), getString(R.string.press_download_button_again), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.permissions_info), Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getString(R.string.permissions_info), Toast.LENGTH_LONG).show();
                    finish();
                }

                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // firstStart is flipped, and the contact dialog shown, only when d.c returns false;
        // otherwise both run again on the next start.
        if (firstStart) {
            d.a(this);
            if (!d.c(this)) {
                firstStart = !firstStart;
                showContactDialog();

            }
        }
    }

    /**
     * Raw AsyncTask, so the typed helper methods cast the Object arrays. The result is a String
     * that is null on success or an error message; showResult acts on it on the UI thread.
     */
    class DownloadTask extends AsyncTask {

        private Context context;
        private PowerManager.WakeLock wakeLock;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected Object doInBackground(Object[] url) {
            return downloadZip((String[]) url);
        }

        /**
         * Only the first URL is used. A non-200 status or any exception returns a message at once
         * and skips extraction; only a stream that finishes cleanly reaches unzipMod.
         */
        protected String downloadZip(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // download the file
                input = connection.getInputStream();
                // Naming the zip by the current time in milliseconds keeps separate downloads from
                // sharing a file name.
                downloadedFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + new Date().getTime() + ".zip");
                output = new FileOutputStream(downloadedFile);

                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // stop when the task has been cancelled
                    if (isCancelled()) {
                        input.close();
                        // Returning here stops the copy as soon as cancellation is seen; the
                        // finally block still closes the output and disconnects.
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress(new Integer[]{(int) (total * 100 / fileLength)});
                    output.write(data, 0, count);
                }
            } catch (Exception e) {

                return e.toString();
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }

            // Rebuilds the zip's path from the storage root and file name, which matches the path
            // it was written to above.
            String error = unzipMod(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + downloadedFile.getName());

            // The zip is deleted whether or not extraction succeeded.
            downloadedFile.delete();


            return error;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // take CPU lock to prevent CPU from going off if the user
            // presses the power button during download
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running while the screen is off; it must be
            // released in showResult or it stays held.
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().
                    getName());
            wakeLock.acquire();
            // Runs on the UI thread before doInBackground, so the dialog is visible before any
            // progress arrives.
            downloadDialog.show();
        }

        @Override
        protected void onProgressUpdate(Object[] progress) {
            updateProgress((Integer[]) progress);
        }

        /**
         * Runs on the UI thread after publishProgress, and only when the length is known, so
         * switching off indeterminate mode here is safe each time.
         */
        protected void updateProgress(Integer... progress) {
            super.onProgressUpdate(progress);
            // if we get here, length is known, now set indeterminate to false
            downloadDialog.setIndeterminate(false);
            downloadDialog.setMax(100);
            downloadDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(Object result) {
            showResult((String) result);

        }

        /**
         * Releases the wake lock first on both paths. On failure it shows the message and returns
         * without changing the button; on success it shows the post-download interstitial and
         * turns the button into a launcher.
         */
        protected void showResult(String result) {
            wakeLock.release();
            if (result != null) {
                Toast.makeText(context, getString(R.string.download_error) + result, Toast.LENGTH_LONG).show();
                downloadDialog.dismiss();
                return;
            } else {
                Toast.makeText(context, getString(R.string.mod_installed), Toast.LENGTH_SHORT).show();
                showInterstitialAd(catalog.getPostDownloadProvider(), catalog.getPostDownloadId());
            }
            downloadButton.setText(getString(R.string.launch_mcpe));
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    try {
                        // The launch intent is null when the target package isn't installed, and a
                        // toast is shown instead.
                        Intent mcpe_intent = getPackageManager().getLaunchIntentForPackage("com.mojang.minecraftpe");

                        if (mcpe_intent != null) {
                            startActivity(mcpe_intent);
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.mcpe_not_found), Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    } finally {
                        // The details dialog is dismissed whether or not the launch worked.
                        detailsDialog.dismiss();
                    }


                }
            });

            // Reached only on success; the failure branch dismissed the dialog before returning.
            downloadDialog.dismiss();

        }
    }
}
