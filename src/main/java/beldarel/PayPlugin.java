/*
 * Handles the "openAndroidIosPay" channel. "wxpay" launches a WeChat mini-program page through the
 * shared DXApplication.api when WeChat is installed, and otherwise tells Dart over a separate
 * "androidIosBackMeeting" channel. "alipay" only acknowledges, and unknown methods report not
 * implemented.
 */
package beldarel;

import android.content.Context;

import app.share.AppInstallChecker;

import com.obmelor.alading.DXApplication;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodCall;

public class PayPlugin implements FlutterPlugin {
    Context context;
    String channel = "openAndroidIosPay";

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        context = binding.getApplicationContext();
        MethodChannel dxChannel = new MethodChannel(
                binding.getBinaryMessenger(),
                channel
        );
        dxChannel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                String method = call.method;
                if (method.equals("wxpay")) {
                    //微信小程序支付
                    if (AppInstallChecker.isWeChatInstalled(context)) {
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = "YOUR_MINIPROGRAM_ID";// 填小程序原始id
                        // The page path, with any query, is the argument's string form.
                        req.path = call.arguments.toString();// 拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果
                        req.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                        DXApplication.api.sendReq(req);
                    } else {
                        // This channel is built on DXApplication.app.flutterEngineInstance rather
                        // than this binding, so the notice goes to whatever handler that engine
                        // registered for "androidIosBackMeeting".
                        MethodChannel dxChannel = new MethodChannel(DXApplication.app.flutterEngineInstance.getDartExecutor().getBinaryMessenger(), "androidIosBackMeeting");
                        dxChannel.invokeMethod("initWeChatUnInstall", "");
                    }
                    // Success is sent at once whether or not the mini-program was launched, so the
                    // reply says nothing about payment.
                    result.success(null);
                } else if (method.equals("alipay")) {
                    result.success(null);
                } else {
                    result.notImplemented();
                }
            }
        });
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {

    }
}
