/*
 * Asks Flutter to open a page by invoking openFlutterPage on the engine's "androidIosBackMeeting"
 * channel with the raw "jumpParams" extra, then finishes at once. No result callback is
 * registered, so nothing comes back.
 */
package com.obmelor.alading.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obmelor.alading.DXApplication;

import io.flutter.plugin.common.MethodChannel;

public class OpenFlutterPageActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String jumpParams =   getIntent().getStringExtra("jumpParams");
        MethodChannel androidIosBackMeeting =  new MethodChannel(DXApplication.app.flutterEngineInstance.getDartExecutor().getBinaryMessenger(),"androidIosBackMeeting");
        androidIosBackMeeting.invokeMethod("openFlutterPage",jumpParams);
        // 关闭当前Activity
        finish();
    }
}
