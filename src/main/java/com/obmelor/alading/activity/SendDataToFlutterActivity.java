/*
 * Passes the "sendData" string extra to Flutter through FlutterDataSender and finishes straight
 * away, working as a relay with no UI.
 */
package com.obmelor.alading.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.share.FlutterDataSender;

import com.obmelor.alading.entity.WgtSendData;

public class SendDataToFlutterActivity extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String  sendData = getIntent().getStringExtra("sendData");
    WgtSendData wgtSendData = new WgtSendData();
    FlutterDataSender.sendToFlutter(sendData);
    finish();
  }
}
