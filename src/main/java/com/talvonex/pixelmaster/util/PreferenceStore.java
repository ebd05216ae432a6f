/*
 * Static helper over the default SharedPreferences. A missing key becomes an
 * IllegalStateException, so callers never have to check the result for null.
 */
package com.talvonex.pixelmaster.util;

import android.content.Context;
import android.preference.PreferenceManager;

/** Reads the documents that the app keeps in its default SharedPreferences. */
public class PreferenceStore {

    /** The string stored under key; throws when nothing is stored there, never returns null. */
    public static String load(Context context, String key) {
        // null is used as the default so that a missing key can be told apart from any stored
        // string.
        String value = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
        if (value == null) {
            throw new IllegalStateException("Nothing stored under " + key);
        }
        return value;
    }
}
