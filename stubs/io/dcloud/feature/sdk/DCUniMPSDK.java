/*
 * Stand-in for the uni-app host SDK (the uni-app runtime is a host program that does not run
 * here): once initialised it opens a mini program by starting its screen, DCUniMPActivity, with the
 * app id and the page path, and hands back a handle that closes that screen.
 */
package io.dcloud.feature.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

public class DCUniMPSDK {

    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    private DCSDKInitConfig config;
    private final Map<String, UniMP> opened = new HashMap<>();

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Only keeps the config and reports success at once, whereas the uni-app SDK first initialises
     * its runtime and then calls back.
     */
    public synchronized void initialize(Context context, DCSDKInitConfig config, IDCUniMPPreInitCallback callback) {
        this.config = config;
        if (callback != null) {
            callback.onInitFinished(true);
        }
    }

    public synchronized boolean isInitialize() {
        return config != null;
    }

    public IUniMP openUniMP(Context context, String appId, UniMPOpenConfiguration configuration) throws Exception {
        if (!isInitialize()) {
            throw new Exception("uni-app SDK is not initialized");
        }
        UniMP uniMP = new UniMP();
        synchronized (this) {
            opened.put(appId, uniMP);
        }
        Intent intent = new Intent(context, DCUniMPActivity.class);
        intent.putExtra("appid", appId);
        intent.putExtra("path", configuration == null ? null : configuration.path);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return uniMP;
    }

    /** The mini program's screen came up: its handle can close it now. */
    synchronized void attach(String appId, DCUniMPActivity activity) {
        UniMP uniMP = opened.get(appId);
        if (uniMP != null) {
            uniMP.activity = activity;
        }
    }

    static class UniMP implements IUniMP {
        DCUniMPActivity activity;

        @Override
        public boolean closeUniMP() {
            if (activity == null || activity.isFinishing()) {
                return false;
            }
            activity.finish();
            return true;
        }
    }
}
