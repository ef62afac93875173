/*
 * A read-only holder whose list is never assigned here; getImgs returns that list itself.
 */
package com.obmelor.alading.entity;

import java.util.List;

/**
 * Image share parameters parsed from the AppShare JSON: imgs, a list of base64 images.
 */
public class AppShareTimeLineParams {
    private List<String> imgs;

    public List<String> getImgs() {
        return imgs;
    }
}
