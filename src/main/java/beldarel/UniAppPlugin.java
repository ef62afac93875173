/*
 * Flutter plugin that answers openUniMP calls on the openAndroidIosUniApp method channel. It opens
 * a mini program through DCUniMPSDK, using the call argument as its path, and keeps the returned
 * IUniMP in the static uniMP.
 */
package beldarel;

import android.content.Context;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.flutter.embedding.engine.plugins.FlutterPlugin;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodCall;

/**
 * Flutter 打开 uni-app 小程序的插件；打开的实例保存在 uniMP 中，供关闭小程序时使用。
 */
public class UniAppPlugin implements FlutterPlugin {
    /**
     * Static and overwritten by each successful open, so it holds only the latest instance.
     */
    public static IUniMP uniMP;
    Context context;
    String channel = "openAndroidIosUniApp";

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        context = binding.getApplicationContext();
        MethodChannel flutterChannel = new MethodChannel(
                binding.getBinaryMessenger(),
                channel
        );
        flutterChannel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                if (call.method.equals("openUniMP")) {
                    try {
                        UniMPOpenConfiguration options = new UniMPOpenConfiguration();
                        // The argument is converted with toString, so a null argument throws here
                        // and is answered through result.error.
                        options.path = call.arguments.toString();
                        uniMP = DCUniMPSDK.getInstance().openUniMP(context, "", options);
                        result.success(null);
                    } catch (Exception e) {
                        // Every branch answers the call exactly once: success, an error with an
                        // empty code and the exception message, or notImplemented.
                        result.error("", e.getMessage(), null);
                    }
                } else {
                    result.notImplemented();
                }
            }
        });
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {

    }
}
