/*
 * An immutable pair of a share type code and its JSON parameter string, both fixed by the
 * constructor.
 */
package io.dcloud.uniplugin;

public class AppShare {
    private int shareType; //1小程序页面，4图片到会话，5图片到朋友圈，其他网页
    private String params; //分享参数 JSON

    public AppShare(int shareType, String params) {
        this.shareType = shareType;
        this.params = params;
    }

    public int getShareType() {
        return shareType;
    }

    public String getParams() {
        return params;
    }
}
