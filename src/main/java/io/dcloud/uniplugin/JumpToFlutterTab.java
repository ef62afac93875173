/*
 * Event object carrying a tab index and a JSON text payload, both kept as strings and passed on
 * unparsed; the fields are package-private, so same-package code can also read them directly.
 */
package io.dcloud.uniplugin;

public class JumpToFlutterTab {
    String tabIndex;
    String jsonString;

    public JumpToFlutterTab(String tabIndex, String jsonString) {
        this.tabIndex = tabIndex;
        this.jsonString = jsonString;
    }

    public String  getJsonString() {
        return jsonString;
    }

    public String getTabIndex() {
        return tabIndex;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    public void setTabIndex(String tabIndex) {
        this.tabIndex = tabIndex;
    }
}
