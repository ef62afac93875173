/*
 * Acts on the "jumpParams" extra. If it contains "OnCloseWgt", it closes the open uni
 * mini-program, preferring UniAppPlugin.uniMP and falling back to DXApplication.iUniMP. Otherwise
 * it hands the whole string to FlutterDataSender.sendToFlutter.
 */
package com.obmelor.alading.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.share.FlutterDataSender;
import beldarel.UniAppPlugin;

import com.obmelor.alading.DXApplication;

import io.dcloud.feature.sdk.Interface.IUniMP;

public class JumpToFlutterTabActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String jumpParams =   getIntent().getStringExtra("jumpParams");
        if(jumpParams.contains("OnCloseWgt")) {
            // finish only schedules the close, so the code after it still runs. The return keeps
            // the close request from also being sent to Flutter.
            finish();
            IUniMP uniMP = UniAppPlugin.uniMP;
            if (uniMP != null) {
                uniMP.closeUniMP();
            }else {
                IUniMP appUniMP = DXApplication.iUniMP;
                if (appUniMP != null) {
                    appUniMP.closeUniMP();
                }
            }
             return;
        }
        FlutterDataSender.sendToFlutter(jumpParams);
        // 关闭当前Activity
        finish();
    }
}
