/*
 * Hosts the Flutter UI. When its engine is configured, it adds five native plugins, forces light
 * mode and stores the engine in DXApplication, so RxBus handlers there can call into Dart.
 * Creation and resume do nothing beyond the FlutterActivity defaults.
 */
package com.obmelor.alading;

import beldarel.MeetingPlugin;
import beldarel.LocationPlugin;
import beldarel.PayPlugin;
import beldarel.UniAppPlugin;
import plugin.AiChatPlugin;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

public class MainActivity extends FlutterActivity{

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine)
    {
        // The superclass call runs first, so the engine is set up before these plugins are added.
        super.configureFlutterEngine(flutterEngine);
        // Applies to the whole process, so every AppCompat activity uses the light theme.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);//设置日间模式
        //注册UniApp插件
        flutterEngine.getPlugins().add(new UniAppPlugin());
        //注册支付相关的接口
        flutterEngine.getPlugins().add(new PayPlugin());
        //注册视频相关的接口
        flutterEngine.getPlugins().add(new MeetingPlugin());
        //定位
        flutterEngine.getPlugins().add(new LocationPlugin());
        //AI 对话
        flutterEngine.getPlugins().add(new AiChatPlugin());

        //保存引擎供Application使用
        DXApplication.app.flutterEngineInstance = flutterEngine;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

}
