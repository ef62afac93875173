/*
 * Gson target for the config reply; only the data map is exposed, and its values are untyped.
 */
package bean;

import java.util.Map;

/**
 * 应用配置（键值）
 */
public class ConfigResponse {
    private int code;
    private String msg;
    private Map<String, Object> data;

    public Map<String, Object> getData() {
        return data;
    }
}
