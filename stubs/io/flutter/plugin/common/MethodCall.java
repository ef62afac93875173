/*
 * Stand-in for the Flutter host's method call (the Flutter engine is a host program that does not
 * run here).
 */
package io.flutter.plugin.common;

import java.util.Map;

import org.json.JSONObject;

/** One call on a method channel: its method name and its arguments as passed. */
public final class MethodCall {

    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The argument under key when the arguments are a Map or a JSONObject, else null. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments instanceof Map) {
            return (T) ((Map<?, ?>) arguments).get(key);
        }
        if (arguments instanceof JSONObject) {
            return (T) ((JSONObject) arguments).opt(key);
        }
        // Other argument types give null here, whereas Flutter's MethodCall throws
        // ClassCastException for them.
        return null;
    }
}
