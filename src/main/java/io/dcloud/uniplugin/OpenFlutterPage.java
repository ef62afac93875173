/*
 * Holds controller and name, fixed at construction; the class defines no getters.
 */
package io.dcloud.uniplugin;

/** 打开 Flutter 页面，整个对象以 JSON 发给 Flutter */
public class OpenFlutterPage {
    private String controller;
    private String name;

    public OpenFlutterPage(String controller, String name) {
        this.controller = controller;
        this.name = name;
    }
}
