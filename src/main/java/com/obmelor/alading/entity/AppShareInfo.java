/*
 * A read-only holder: the fields have getters only and are never assigned inside this class.
 */
package com.obmelor.alading.entity;

/**
 * A base64 image (img) and the share type ("4" for a chat, otherwise the timeline).
 */
public class AppShareInfo {
    private String img;
    private String type;

    public String getImg() {
        return img;
    }

    public String getType() {
        return type;
    }
}
