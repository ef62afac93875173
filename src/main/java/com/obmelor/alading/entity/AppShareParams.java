/*
 * A read-only holder of four strings. The class exposes only getters and never assigns its fields,
 * so an instance's values are whatever was set when it was filled in.
 */
package com.obmelor.alading.entity;

/**
 * Share parameters parsed from the AppShare JSON: miniProgramId, path, title and imageUrl.
 */
public class AppShareParams {
    private String miniProgramId;
    private String path;
    private String title;
    private String imageUrl;

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
