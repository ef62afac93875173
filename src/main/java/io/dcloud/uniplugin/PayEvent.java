/*
 * An immutable pair of a payment type and its parameter string, both fixed by the constructor.
 */
package io.dcloud.uniplugin;

public class PayEvent {
    private String payType; //wxpay 或 alipay
    private String payData; //支付参数 JSON

    public PayEvent(String payType, String payData) {
        this.payType = payType;
        this.payData = payData;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayData() {
        return payData;
    }
}
