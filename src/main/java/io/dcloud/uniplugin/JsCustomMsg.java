/*
 * Mutable holder pairing a string customId with a TxToFlutterParams message; both start null, and
 * the setters store the given references as they are.
 */
package io.dcloud.uniplugin;

public class JsCustomMsg {
    private String customId;
    private TxToFlutterParams customMsg;

    public String getCustomId() {
        return customId;
    }

    public TxToFlutterParams getCustomMsg() {
        return customMsg;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setCustomMsg(TxToFlutterParams customMsg) {
        this.customMsg = customMsg;
    }
}
