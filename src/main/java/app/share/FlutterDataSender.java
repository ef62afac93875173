/*
 * Sends a string to the Dart side by creating a MethodChannel on the application's Flutter engine
 * and invoking a fixed method name, without waiting for a result.
 */
package app.share;

import com.obmelor.alading.DXApplication;

import io.flutter.plugin.common.MethodChannel;

public class FlutterDataSender {

    /**
     * 发送数据到Flutter
     */
    public static void sendToFlutter(String stepData) {
        MethodChannel flutterChannel = new MethodChannel(DXApplication.app.flutterEngineInstance.getDartExecutor().getBinaryMessenger(),
                "androidIosBackMeeting");
         flutterChannel.invokeMethod("wgtSendDataToFlutter", stepData);
    }
}
