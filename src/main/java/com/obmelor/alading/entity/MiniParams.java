/*
 * Plain mutable holder for four strings: logo, mini program id, path and title. Each starts as
 * null, and the setters store values as given, with no checks or defaults.
 */
package com.obmelor.alading.entity;

public class MiniParams {
    private String logo;
    private String miniProgramId;
    private String path;
    private String title;

    public String getLogo() {
        return logo;
    }

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
