/*
 * An immutable event whose only value, errorCode, is fixed by the constructor and returned by its
 * getter.
 */
package com.obmelor.alading.event;

/**
 * Result of a payment made in a pay mini program; errorCode is "cancel" or "".
 */
public class PayCallBackEvent {
    private String errorCode;

    public PayCallBackEvent(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
