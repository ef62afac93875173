/*
 * An immutable event whose single string is fixed at construction.
 */
package io.dcloud.uniplugin;

/** 小程序发给 Flutter 的数据 */
public class EventToFlutter {
    private String data;

    public EventToFlutter(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
