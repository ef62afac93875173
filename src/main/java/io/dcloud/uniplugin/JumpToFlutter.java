/*
 * Event object for a navigation request, in which an int jumpType selects the target and an
 * optional string carries that target's parameters.
 */
package io.dcloud.uniplugin;

public class JumpToFlutter {
    private int jumpType; //0 优惠券跳转页面，1专享商品页面，4跳转flutter h5
    private String params; //参数

    public JumpToFlutter(int jumpType, String  params) {
        this.jumpType = jumpType;
        this.params = params;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String  getParams() {
        return params;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setParams(String  params) {
        this.params = params;
    }

    /**
     * Leaves params null, for targets that need no data.
     */
    public JumpToFlutter(int jumpType) {
        this.jumpType = jumpType;
    }
}
