/*
 * Stand-in for the uni-app host's running mini-program instance as its modules see it (the uni-app
 * runtime is a host program that does not run here). It plays the runtime's JS side: a JS call of
 * module.method(args) goes through callModuleMethod, and the global events fired toward JS are kept.
 */
package io.dcloud.feature.uniapp.common;

import android.content.Context;
import android.content.Intent;

import com.taobao.weex.WXSDKEngine;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;

public class UniSDKInstance {

    private final Context context;
    private final Map<String, UniModule> modules = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> globalEvents = new HashMap<>();

    public UniSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Delivers a global event to the mini program's JS listeners. */
    public synchronized void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        // Only records the params for firedEvents and no JS listener runs, whereas the uni-app
        // runtime delivers the event to the mini program's JS.
        globalEvents.computeIfAbsent(eventName, k -> new ArrayList<>()).add(params);
    }

    /** The params of each global event fired under the name, oldest first. */
    public synchronized List<Map<String, Object>> firedEvents(String eventName) {
        return new ArrayList<>(globalEvents.getOrDefault(eventName, new ArrayList<>()));
    }

    /**
     * JS calls a module's method: the module is made and bound to this instance on first use, the
     * public @UniJSMethod of that name is invoked with the arguments, and its return value is
     * what JS gets.
     */
    public Object callModuleMethod(String moduleName, String methodName, Object... args) throws Exception {
        UniModule module;
        synchronized (this) {
            module = modules.get(moduleName);
            if (module == null) {
                module = WXSDKEngine.createModule(moduleName);
                module.mUniSDKInstance = this;
                modules.put(moduleName, module);
            }
        }
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(UniJSMethod.class)
                    && method.getParameterTypes().length == args.length) {
                try {
                    return method.invoke(module, args);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof Exception) {
                        throw (Exception) e.getCause();
                    }
                    throw e;
                }
            }
        }
        throw new NoSuchMethodException(moduleName + "." + methodName);
    }

    /** The mini program's screen got an activity result: every module of this instance sees it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<UniModule> all;
        synchronized (this) {
            all = new ArrayList<>(modules.values());
        }
        for (UniModule module : all) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }
}
