package com.tencent.tcic.pages;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.tencent.tcic.TCICClassConfig;
import com.tencent.tcic.TCICManager;

/**
 * Stand-in for the classroom SDK's class screen (a host web classroom that can't run here). It
 * takes the join configuration from "tcic_init_config" and tells the listeners when the class is
 * left.
 */
public class TCICClassActivity extends Activity {
    public TCICClassConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = getIntent().getParcelableExtra("tcic_init_config");
        if (config == null) {
            finish();
            return;
        }
        if (config.preferPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TCICManager.getInstance().onClassExited();
    }
}
