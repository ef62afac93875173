/*
 * Carries fifteen payment request strings, each null until set. The setters store values
 * unchanged, and nothing here validates, formats or signs them.
 */
package com.obmelor.alading.entity;

public class PayData {
    private String appid;
    private String body;
    private String cusid;
    private String innerappid;
    /**
     * The accessors keep the underscore (getLimit_pay, getNotify_url), so bean-style property
     * names stay limit_pay and notify_url as written.
     */
    private String limit_pay;
    private String notify_url;
    private String orgid;
    private String paytype;
    private String randomstr;
    private String reqsn;
    /**
     * sign is stored like every other field; no code in this class computes it or checks it
     * against the other values.
     */
    private String sign;
    private String signtype;
    /**
     * trxamt is a String, so the amount is kept as text and is never parsed or range-checked here.
     */
    private String trxamt;
    /**
     * validtime is likewise plain text with no format check.
     */
    private String validtime;
    private String version;

    public String getAppid() {
        return appid;
    }

    public String getBody() {
        return body;
    }

    public String getCusid() {
        return cusid;
    }

    public String getInnerappid() {
        return innerappid;
    }

    public String getLimit_pay() {
        return limit_pay;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getOrgid() {
        return orgid;
    }

    public String getPaytype() {
        return paytype;
    }

    public String getRandomstr() {
        return randomstr;
    }

    public String getReqsn() {
        return reqsn;
    }

    public String getSign() {
        return sign;
    }

    public String getSigntype() {
        return signtype;
    }

    public String getTrxamt() {
        return trxamt;
    }

    public String getValidtime() {
        return validtime;
    }

    public String getVersion() {
        return version;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCusid(String cusid) {
        this.cusid = cusid;
    }

    public void setInnerappid(String innerappid) {
        this.innerappid = innerappid;
    }

    public void setLimit_pay(String limit_pay) {
        this.limit_pay = limit_pay;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public void setRandomstr(String randomstr) {
        this.randomstr = randomstr;
    }

    public void setReqsn(String reqsn) {
        this.reqsn = reqsn;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSigntype(String signtype) {
        this.signtype = signtype;
    }

    public void setTrxamt(String trxamt) {
        this.trxamt = trxamt;
    }

    public void setValidtime(String validtime) {
        this.validtime = validtime;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
