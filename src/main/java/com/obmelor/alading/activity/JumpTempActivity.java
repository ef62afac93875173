/*
 * Forwards one request to Flutter over the "androidIosBackMeeting" method channel on the
 * application's shared Flutter engine, chosen by the integer "jumpType" extra (default -1), and
 * then closes without user interaction. JUMP_TYPE_HOME and 1 call switchToHomeTab with the type as
 * text. JUMP_TYPE_SEND_DATA passes the "params" extra to sendDataToFlutter, and 4 passes it to
 * goFlutterHtml. Any other value sends nothing, and the first matching branch wins.
 */
package com.obmelor.alading.activity;

import com.obmelor.alading.DXApplication;
import com.obmelor.alading.R;
import com.obmelor.alading.entity.WgtSendData;

import io.flutter.plugin.common.MethodChannel;
import constants.AppConstants;
import io.reactivex.disposables.Disposable;

/**
 * 通知flutter跳转界面
 */
public class JumpTempActivity extends BaseDxActivity {
    //跳转类型
    int jumpType = -1;
    Disposable disposable;
    WgtSendData sendData = new WgtSendData();

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Runs after the base class has unbound views and left both event buses. A null disposable
        // is skipped.
        if(disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void initViews() {
        hideTitleBar();
        jumpType = getIntent().getIntExtra("jumpType",-1);
        // Each launch builds a new channel object on the engine's binary messenger under the same
        // name, so it reaches the same Dart-side handler.
        MethodChannel androidIosBackMeeting =  new MethodChannel(DXApplication.app.flutterEngineInstance.getDartExecutor().getBinaryMessenger(),"androidIosBackMeeting");
        if(jumpType == AppConstants.JUMP_TYPE_HOME) {
            androidIosBackMeeting.invokeMethod("switchToHomeTab",String.valueOf(AppConstants.JUMP_TYPE_HOME));
        }else if(jumpType == 1) {
            androidIosBackMeeting.invokeMethod("switchToHomeTab",String.valueOf(1));
        }else {
            if(jumpType == AppConstants.JUMP_TYPE_SEND_DATA) {
                androidIosBackMeeting.invokeMethod("sendDataToFlutter",getIntent().getStringExtra("params"));
            }else if (jumpType == 4) {
                String jumpParams =   getIntent().getStringExtra("params");
                androidIosBackMeeting.invokeMethod("goFlutterHtml",jumpParams);
            }
        }
        // finish runs on every branch, so the activity closes whether or not a call was made.
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission;
    }
}
