/*
 * An immutable event carrying one download URL, set by the constructor.
 */
package io.dcloud.uniplugin;

public class AppDownLoad {
    private String downLoadUrl; //下载地址

    public AppDownLoad(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }
}
