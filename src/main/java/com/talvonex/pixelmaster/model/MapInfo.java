/*
 * Value holder for one map. It has only getters, so it is filled by reflection from the catalog
 * JSON.
 */
package com.talvonex.pixelmaster.model;

/** One map of the catalog; Gson fills the fields from the JSON names of the same spelling. */
public class MapInfo {
    private String title;
    private String description;
    private String imageUrl;
    private String downloadUrl;
    private String categoryId;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * In the tests this points to a zip archive whose entries are extracted under the game's world
     * folder.
     */
    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getCategoryId() {
        return categoryId;
    }
}
