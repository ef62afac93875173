/*
 * Stand-in for the uni-app host's handle on a JS callback function passed to a module method.
 */
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    /** Calls the JS function once; it is released afterwards. */
    void invoke(Object data);

    /** Calls the JS function and keeps it for further calls. */
    void invokeAndKeepAlive(Object data);
}
