/*
 * Stand-in for the uni-app host's module registry (the uni-app runtime is a host program that does
 * not run here): the app registers its native module classes by name; a running mini program
 * makes an instance of a module the first time its JS calls it.
 */
package com.taobao.weex;

import java.util.HashMap;
import java.util.Map;

import io.dcloud.feature.uniapp.common.UniModule;

public class WXSDKEngine {

    private static final Map<String, Class<? extends UniModule>> modules = new HashMap<>();

    /**
     * Returns nothing and declares no exception, unlike Weex's registerModule, which returns a
     * boolean and declares WXException.
     */
    public static synchronized void registerModule(String name, Class<? extends UniModule> moduleClass) {
        modules.put(name, moduleClass);
    }

    /** A new instance of the module registered under the name; throws when none is. */
    public static synchronized UniModule createModule(String name) throws Exception {
        Class<? extends UniModule> moduleClass = modules.get(name);
        if (moduleClass == null) {
            throw new IllegalArgumentException("module not registered: " + name);
        }
        return moduleClass.getDeclaredConstructor().newInstance();
    }
}
