/*
 * Supplies GridAdapter with a MapInfo's title as the cell text and its image URL for loading.
 * Everything else, including the click wiring, comes from GridAdapter.
 */
package com.talvonex.pixelmaster.adapter;

import android.content.Context;

import com.talvonex.pixelmaster.model.MapInfo;

import java.util.List;

/** The grid of maps: each cell shows the map's image and title. */
public class MapAdapter extends GridAdapter<MapInfo> {

    public MapAdapter(List<MapInfo> maps, Context context) {
        super(maps, context);
    }

    @Override
    String title(MapInfo map) {
        return map.getTitle();
    }

    @Override
    String imageUrl(MapInfo map) {
        return map.getImageUrl();
    }

    /**
     * Declares nothing beyond ClickListener; it is registered through setClickListener like any
     * other listener.
     */
    public interface MapClickListener extends ClickListener {
    }
}
