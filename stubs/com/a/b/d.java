/*
 * Stand-in for the launch-count helper behind the contact prompt (d): it counts launches in the
 * app's SharedPreferences and holds the prompt back for the first ones.
 */
package com.a.b;

import android.content.Context;
import android.content.SharedPreferences;

public class d {
    static final int LAUNCHES_BEFORE_PROMPT = 3;
    private static final String PREFERENCES = "launch_count";
    private static final String LAUNCHES = "launches";

    /** Records one launch. */
    public static void a(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        preferences.edit().putInt(LAUNCHES, preferences.getInt(LAUNCHES, 0) + 1).apply();
    }

    /** True while fewer launches than LAUNCHES_BEFORE_PROMPT are recorded: the prompt is held back. */
    public static boolean c(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt(LAUNCHES, 0) < LAUNCHES_BEFORE_PROMPT;
    }
}
