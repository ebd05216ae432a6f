/*
 * Root of the catalog document. It holds the maps, the promoted apps, the contact-prompt switch
 * and one provider name plus id for each ad slot. Gson fills it by reflection, and only getters
 * are exposed, so the catalog is read-only after parsing.
 */
package com.talvonex.pixelmaster.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The catalog stored under the "preferences" key. Gson fills the fields (JSON names = field
 * names); a new instance is the empty catalog MainActivity falls back to.
 */
public class MapCatalog {
    /**
     * Initialised so that a document with no maps or apps key still yields lists, never null,
     * unless the JSON sets the key to null explicitly.
     */
    private List<MapInfo> maps = new ArrayList<>();
    private List<AppInfo> apps = new ArrayList<>();
    /**
     * In the tests "Y" turns the contact prompt on and "n" leaves it off.
     */
    private String contactEnabled = "";
    /**
     * Network names such as ADMOB, STARTAPP, FACEBOOK or APPNEXT; every provider and id field is
     * null when its key is absent. The pairs are: banner, interstitial, banner fallback (primary),
     * interstitial fallback (secondary) and the ad after a download.
     */
    private String adProvider;
    private String adId;
    private String interstitialProvider;
    private String interstitialId;
    private String primaryAdProvider;
    private String primaryAdId;
    private String secondaryAdProvider;
    private String secondaryAdId;
    private String postDownloadProvider;
    private String postDownloadId;

    /**
     * Returns the live list, not a copy.
     */
    public List<MapInfo> getMaps() {
        return maps;
    }

    public List<AppInfo> getApps() {
        return apps;
    }

    public String getContactEnabled() {
        return contactEnabled;
    }

    public String getAdProvider() {
        return adProvider;
    }

    public String getAdId() {
        return adId;
    }

    public String getInterstitialProvider() {
        return interstitialProvider;
    }

    public String getInterstitialId() {
        return interstitialId;
    }

    public String getPrimaryAdProvider() {
        return primaryAdProvider;
    }

    public String getPrimaryAdId() {
        return primaryAdId;
    }

    public String getSecondaryAdProvider() {
        return secondaryAdProvider;
    }

    public String getSecondaryAdId() {
        return secondaryAdId;
    }

    public String getPostDownloadProvider() {
        return postDownloadProvider;
    }

    public String getPostDownloadId() {
        return postDownloadId;
    }
}
