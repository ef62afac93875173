/*
 * Pairs a method name with a string payload. The no-argument constructor leaves both null; the
 * two-argument one sets both. Fields have package access.
 */
package com.obmelor.alading.entity;

public class WgtSendData {

    public WgtSendData()
    {

    }

    public String getData() {
        return data;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    String methodName;
    String data;

    public WgtSendData(String methodName, String data) {
        this.methodName = methodName;
        this.data = data;
    }
}
