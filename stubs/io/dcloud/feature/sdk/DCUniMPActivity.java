/*
 * Stand-in for the uni-app host's mini-program screen: it runs the mini program given by the
 * extras "appid" and "path"; its JS reaches the app's native modules through getUniSDKInstance().
 */
package io.dcloud.feature.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import io.dcloud.feature.uniapp.common.UniSDKInstance;

public class DCUniMPActivity extends Activity {

    private UniSDKInstance instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Renders nothing and never reads "path", whereas the uni-app SDK's screen renders the
        // mini program here.
        instance = new UniSDKInstance(this);
        DCUniMPSDK.getInstance().attach(getIntent().getStringExtra("appid"), this);
    }

    public UniSDKInstance getUniSDKInstance() {
        return instance;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        instance.onActivityResult(requestCode, resultCode, data);
    }
}
