/*
 * Stand-in for the uni-app host's base class of native modules: the runtime binds each module
 * instance to the mini program that uses it and forwards that screen's activity results.
 */
package io.dcloud.feature.uniapp.common;

import android.content.Intent;

public class UniModule {

    public UniSDKInstance mUniSDKInstance;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
