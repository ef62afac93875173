/*
 * Stand-in for the customer-service SDK's description of where a consultation comes from (the
 * chat service is an outside SDK that is not served).
 */
package com.qiyukf.unicorn.api;

import java.io.Serializable;

public class ConsultSource implements Serializable {
    public final String uri;
    public final String title;
    public final String custom;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
