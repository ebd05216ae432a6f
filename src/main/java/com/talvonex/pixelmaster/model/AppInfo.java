/*
 * Value holder for one promoted app. It has only getters, so its fields are filled by reflection
 * from the catalog JSON, like the rest of the catalog.
 */
package com.talvonex.pixelmaster.model;

/** One app of the "More apps" tab. */
public class AppInfo {
    private String packageName;
    private String name;
    private String imageUrl;

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
