/*
 * Tests the what's-new dialog, the contact prompt and ad fallbacks. Each start runs on a new
 * MainActivity over the same stored state, so the launch counting and the first-start flag carry
 * across starts within a test. The ad tests store one catalog per network combination and check
 * which banner views or interstitial provider end up in use.
 */
package com.talvonex.pixelmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;

import com.facebook.ads.AdView;
import com.startapp.android.publish.adsCommon.Banner;
import com.talvonex.pixelmaster.ads.AdMobProvider;
import com.talvonex.pixelmaster.ads.AppnextProvider;
import com.talvonex.pixelmaster.ads.FacebookProvider;
import com.talvonex.pixelmaster.ads.StartAppProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The what's-new dialog, the contact prompt and the ads. */
@RunWith(RobolectricTestRunner.class)
public class PromptsAndAdsTest {
    /**
     * Catalog names of the networks, in the same order as PROVIDERS and, for the first three,
     * BANNERS.
     */
    private static final String[] NETWORKS = {"ADMOB", "STARTAPP", "FACEBOOK", "APPNEXT"};
    /**
     * Only three banner classes, because Appnext has no banner; the banner test therefore cycles
     * over the first three networks only.
     */
    private static final Class<?>[] BANNERS = {com.google.android.gms.ads.AdView.class, Banner.class, AdView.class};
    /**
     * Index i here belongs to NETWORKS[i]; for example, index 3 is APPNEXT and AppnextProvider.
     */
    private static final Class<?>[] PROVIDERS = {AdMobProvider.class, StartAppProvider.class, FacebookProvider.class, AppnextProvider.class};

    private static void tap(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        TestApp.idle();
    }

    /**
     * The contact prompt is looked up by its fragment tag; null means it was not shown on that
     * start.
     */
    private static DialogFragment prompt(MainActivity activity) {
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("plain-dialog");
    }

    @Test
    public void whatsNewShowsOnTheFirstStartOnly() {
        MainActivity activity = TestApp.start();
        AlertDialog whatsNew = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(whatsNew.isShowing());
        assertEquals(activity.getString(de.cketti.library.changelog.R.string.changelog_full_title), shadowOf(whatsNew).getTitle().toString());
        // Confirming the dialog before the second start is what the first-start-only check depends
        // on.
        tap(whatsNew, DialogInterface.BUTTON_POSITIVE);
        TestApp.start();
        // No new alert dialog appeared on the second start, so the latest is still the first one.
        assertSame(whatsNew, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void contactPromptShowsFromTheThirdLaunchWhenEnabled() {
        TestApp.store("{\"contactEnabled\": \"Y\"}");
        TestApp.start();
        // The first two starts show no prompt; it first appears on the third.
        assertNull(prompt(TestApp.start()));
        MainActivity third = TestApp.start();
        AlertDialog dialog = (AlertDialog) prompt(third).getDialog();
        assertEquals(third.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
        tap(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.talvonex.pixelmaster", shadowOf(third).getNextStartedActivity().getDataString());
        // The prompt also shows on the fourth start, where the negative button opens the email
        // intent.
        MainActivity fourth = TestApp.start();
        tap((AlertDialog) prompt(fourth).getDialog(), DialogInterface.BUTTON_NEGATIVE);
        Intent email = shadowOf(fourth).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:" + fourth.getString(R.string.email_contact), email.getDataString());
    }

    @Test
    public void contactPromptStaysHiddenWhenDisabled() {
        // Any value other than the enabled one keeps the prompt hidden even on the third start.
        TestApp.store("{\"contactEnabled\": \"n\"}");
        TestApp.start();
        TestApp.start();
        assertNull(prompt(TestApp.start()));
    }

    @Test
    public void bannerFallsBackToThePrimaryNetworkOnce() {
        for (int i = 0; i < BANNERS.length; i++) {
            // Wraps around the three banner networks: ADMOB falls back to STARTAPP, STARTAPP to
            // FACEBOOK and FACEBOOK to ADMOB.
            int primary = (i + 1) % BANNERS.length;
            TestApp.store("{\"adProvider\": \"" + NETWORKS[i] + "\", \"primaryAdProvider\": \"" + NETWORKS[primary]
                    + "\", \"interstitialProvider\": \"APPNEXT\", \"secondaryAdProvider\": \"APPNEXT\"}");
            ViewGroup ad = TestApp.start().findViewById(R.id.ad);
            // Exactly two children: the failed banner and the one fallback banner, with no further
            // fallback after the primary also fails.
            assertEquals(2, ad.getChildCount());
            assertSame(BANNERS[i], ad.getChildAt(0).getClass());
            assertSame(BANNERS[primary], ad.getChildAt(1).getClass());
        }
    }

    @Test
    public void interstitialFallsBackToTheSecondaryNetwork() throws Exception {
        for (int i = 0; i < NETWORKS.length; i++) {
            // Wraps around all four networks, so APPNEXT (i = 3) falls back to ADMOB (index 0).
            int secondary = (i + 1) % NETWORKS.length;
            TestApp.store("{\"interstitialProvider\": \"" + NETWORKS[i] + "\", \"secondaryAdProvider\": \"" + NETWORKS[secondary] + "\"}");
            // The activity's current provider after start is the secondary one, showing the first
            // interstitial failed over.
            assertSame(PROVIDERS[secondary], TestApp.adProvider(TestApp.start()).getClass());
        }
    }

    @Test
    public void backOutsideCategoryModeFinishes() {
        MainActivity activity = TestApp.start();
        // Outside category mode, back is not intercepted, so the activity finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
