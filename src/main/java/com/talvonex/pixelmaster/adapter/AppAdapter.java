/*
 * Supplies GridAdapter with an AppInfo's name as the cell title and its image URL for loading. The
 * list, cell inflation and click wiring all come from GridAdapter.
 */
package com.talvonex.pixelmaster.adapter;

import android.content.Context;

import com.talvonex.pixelmaster.model.AppInfo;

import java.util.List;

/** The grid of "More apps": each cell shows the app's image and name. */
public class AppAdapter extends GridAdapter<AppInfo> {

    public AppAdapter(List<AppInfo> apps, Context context) {
        super(apps, context);
    }

    @Override
    String title(AppInfo app) {
        return app.getName();
    }

    @Override
    String imageUrl(AppInfo app) {
        return app.getImageUrl();
    }

    /**
     * Declares nothing beyond ClickListener, so a listener of this type goes to setClickListener
     * like any other.
     */
    public interface AppClickListener extends ClickListener {
    }
}
