package com.obmelor.alading.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obmelor.alading.DXApplication;

import platformchannel.FlutterChannel;

public class OpenFlutterPageActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String jumpParams =   getIntent().getStringExtra("jumpParams");
        FlutterChannel androidIosBackMeeting =  new FlutterChannel(DXApplication.app.flutterEngineInstance.getDartExecutor().getBinaryMessenger(),"androidIosBackMeeting");
        androidIosBackMeeting.invokeMethod("openFlutterPage",jumpParams);
        // 关闭当前Activity
        finish();
    }
}
