/*
 * Sets up the app process and turns events from mini-program modules into native actions. onCreate
 * registers activity lifecycle callbacks, then starts the uni-app SDK and sets global
 * pull-to-refresh defaults, toasts and the WeChat API. It then subscribes RxBus handlers that
 * start payments or shares, open a browser, or start bridge activities that carry data into
 * Flutter. The lifecycle callbacks keep the activity list and the started-activity counter that
 * clearActivity and getForegroundActCount read. MainActivity writes flutterEngineInstance through
 * the static app field, and the TxToFlutterParams handler depends on that write having happened.
 */
package com.obmelor.alading;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.blankj.rxbus.RxBus;
import com.obmelor.alading.activity.JumpTempActivity;
import com.obmelor.alading.activity.JumpToFlutterTabActivity;
import com.obmelor.alading.activity.OpenFlutterPageActivity;
import com.obmelor.alading.activity.OpenKfActivity;
import com.obmelor.alading.activity.SendDataToFlutterActivity;
import com.obmelor.alading.entity.PayData;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.taobao.weex.WXSDKEngine;
import com.tencent.chat.flutter.push.tencent_cloud_chat_push.application.TencentCloudChatPushApplication;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.sdk.MenuActionSheetItem;
import io.dcloud.uniplugin.AppDownLoad;
import io.dcloud.uniplugin.AppShare;
import io.dcloud.uniplugin.CustomerService;
import io.dcloud.uniplugin.EventToFlutter;
import io.dcloud.uniplugin.JumpToFlutter;
import io.dcloud.uniplugin.JumpToFlutterTab;
import io.dcloud.uniplugin.OnCloseWgt;
import io.dcloud.uniplugin.OpenFlutterPage;
import io.dcloud.uniplugin.PayEvent;
import io.dcloud.uniplugin.TxToFlutterParams;
import io.dcloud.uniplugin.ZXUniModule;
import io.flutter.embedding.engine.FlutterEngine;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import io.flutter.plugin.common.MethodChannel;

import constants.AppConstants;

import app.share.BrowserLauncher;
import app.share.WxShareHelper;

public class DXApplication extends TencentCloudChatPushApplication {

    /**
     * Assigned by MainActivity.configureFlutterEngine. The TxToFlutterParams handler reads it
     * without a check, so that event must not be posted before a Flutter engine has been
     * configured.
     */
    public FlutterEngine flutterEngineInstance;


    /**
     * Counts activities between onActivityStarted and onActivityStopped, so zero means no activity
     * is started. It is static and shared by the whole process, and onTerminate resets it to 0.
     */
    private static int foregroundActCount;
    public static IUniMP iUniMP;

    private void registerWxApi() {

        final String APP_ID = "YOUR_WECHAT_APP_ID";
        // Creating the API object and registering the app id must happen in this order, because
        // registerApp is called on the object that createWXAPI returns.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        // 将该app注册到微信
        api.registerApp(APP_ID);

    }

    /**
     * Stays null until registerWxApi runs during onCreate.
     */
    public static IWXAPI api;

    /**
     * Installs three process-wide SmartRefreshLayout defaults: an initializer, a header factory
     * and a footer factory. Calling this from onCreate sets them before any activity builds a
     * refresh layout.
     */
    private void initRefreshLayouts() {
        //设置全局默认参数
        SmartRefreshLayout.setDefaultRefreshInitializer(new DefaultRefreshInitializer() {
            @Override
            public void initialize(Context context, RefreshLayout layout) {
                layout.setEnableOverScrollBounce(true);
                layout.setEnablePureScrollMode(false);
                // Lets load-more trigger even when the list is shorter than the view.
                layout.setEnableLoadMoreWhenContentNotFull(true);
                layout.setEnableHeaderTranslationContent(true);
                layout.setEnableFooterTranslationContent(true);
            }
        });
        //全局默认 Header
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {

                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);//全局设置主题颜色
                // This call replaces the colors set on the line above: the background becomes
                // transparent (0) and the accent becomes the same grey used to tint the arrow.
                layout.setPrimaryColors(0,0xff666666);

                // The creator runs once for each layout, so every layout gets its own header
                // instance.
                ClassicsHeader header = new ClassicsHeader(context);
                header.setFinishDuration(500);
                header.setEnableLastTime(true);
                header.setSpinnerStyle(SpinnerStyle.FixedBehind);
                header.setTextSizeTitle(16.0F);
                header.setTextSizeTime(10.0F);
                header.setTextTimeMarginTop(2.0F);
                header.setDrawableArrowSize(20.0F);
                header.setDrawableMarginRight(20.0F);
                header.setDrawableProgressSize(20.0F);
                //图片样式设置
                ImageView refreshLottieImage = header.findViewById(3);
                Drawable backgroundDrawable = refreshLottieImage.getDrawable();
                // Tints only the first layer when the image is a layered drawable; otherwise the
                // whole drawable is tinted.
                if (backgroundDrawable instanceof LayerDrawable) {
                    Drawable foregroundDrawable = ((LayerDrawable) backgroundDrawable).getDrawable(0);
                    foregroundDrawable.setTint(0xff666666);
                } else {
                    backgroundDrawable.setTint( 0xff666666);
                }
                //时间设置
                int intTime = new Random().nextInt(604800000);
                //上次更新时间取一周内的随机时刻
                header.setLastUpdateTime(new Date(System.currentTimeMillis() - intTime));
                // Example: if nextInt(604800000) returns 86,400,000, the header shows a time
                // exactly one day before now, formatted with the China locale pattern. The largest
                // possible value, 604,799,999, gives a time just under seven days back.
                header.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));

                return header;
            }
        });
        //全局默认 Footer
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // The footer is styled like the header but has no last-update time.
                ClassicsFooter footer = new ClassicsFooter(context);
                footer.setFinishDuration(500);
                footer.setSpinnerStyle(SpinnerStyle.FixedBehind);
                footer.setTextSizeTitle(16.0F);
                footer.setDrawableArrowSize(20.0F);
                footer.setDrawableMarginRight(20.0F);
                footer.setDrawableProgressSize(20.0F);
                return footer;
            }
        });
    }



    //前台Activity的数量
    public static int getForegroundActCount() {
        // Returns the counter kept by the lifecycle callbacks; a value above zero means at least
        // one activity is currently started.
        return foregroundActCount;
    }

    /**
     * Activities are added in onActivityCreated and removed in onActivityDestroyed, so the list
     * holds each live activity in creation order.
     */
    private final List<Activity> activities = new ArrayList<>();
    /**
     * Set at the start of onCreate so that code outside this class can reach the application
     * instance.
     */
    public static DXApplication app;

    /**
     * 全局使用系统默认的证书与主机名校验
     */
    public static void handleSSLHandshake() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Passing null key and trust managers makes SSLContext use the default ones, so the
            // factory checks certificates against the system trust store. If any step throws, the
            // exception is swallowed and the previous default factory stays in place.
            sc.init(null, null, new java.security.SecureRandom());
            // Affects HttpsURLConnection instances created after this call.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception ignored) {
        }
    }

    //是否是大屏 -- 平板
    public static boolean isTablet(Context context) {
        // The screen-size constants are ordered, so masking out the size bits and comparing with
        // LARGE counts both large and xlarge screens as tablets. An undefined size (0) returns
        // false.
        return (context.getResources().getConfiguration().screenLayout&Configuration.SCREENLAYOUT_SIZE_MASK)>=Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    //启动新的activity
    public static void startUserActivity(Context context,Class<?> userClass) {
        Intent intent=new Intent();
        intent.setClass(context, userClass);
        // NEW_TASK is needed because the context may be the Application, as it is when the
        // customer-service handler calls this method.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * 清除除某个Activity之外的所有Activity
     * @param activity 要保留的Activity
     */
    public void clearActivity(Activity activity) {
        // Skips null entries and the kept activity, so passing null finishes every entry. The
        // finished ones leave the list when they are destroyed.
        for (int i=0;i<activities.size();i++) {
            // finish() only schedules destruction, so onActivityDestroyed does not remove entries
            // while this loop runs and the index i stays valid.
            if (activities.get(i)!=null && activities.get(i)!=activity)
                activities.get(i).finish();
        }
    }

    public void initUniappSdk() {

        // Adds one extra entry to the mini-program menu, with the title "关于" and the id "gy".
        MenuActionSheetItem item = new MenuActionSheetItem("关于", "gy");
        List<MenuActionSheetItem> sheetItems = new ArrayList<MenuActionSheetItem>();
        sheetItems.add(item);
        DCSDKInitConfig config = new DCSDKInitConfig.Builder()
                .setCapsule(false)
                .setMenuDefFontSize("16px")
                .setMenuDefFontColor("#ff00ff")
                .setMenuDefFontWeight("normal")
                .setMenuActionSheetItems(sheetItems)
                .setEnableBackground(false)
                .setUniMPFromRecents(false)
                .build();
        // Initialization reports its result through the callback. The result is only logged, so
        // onCreate carries on without waiting for it.
        DCUniMPSDK.getInstance().initialize(this, config, new IDCUniMPPreInitCallback() {
            @Override
            public void onInitFinished(boolean success) {
                Log.e("unimp", "onInitFinished-----------" + success);
            }
        });

    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // Registered before any other setup, so the activity list and the counter also see
        // activities launched by the handlers below.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                foregroundActCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                foregroundActCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
        // 注册 WEEX 模块
        WXSDKEngine.registerModule("ZXUniModule", ZXUniModule.class);
        // The module is registered with WXSDKEngine before the SDK starts, so mini-programs can
        // call it.
        initUniappSdk();

        //下拉刷新
        initRefreshLayouts();
        utils.ToastUtils.init(this);
        //注册微信
        registerWxApi();
        //功能1 支付
        RxBus.getDefault().subscribe(this, new RxBus.Callback<PayEvent>() {
            @Override
            public void onEvent(PayEvent MsgName) {

                // For "wxpay", the JSON pay data is parsed into PayData and handed to the
                // mini-program pay launcher. "alipay" and any other type do nothing here.
                if (MsgName.getPayType().equals("wxpay")) {
                    WxShareHelper.launchPayMiniProgram(new Gson().fromJson(MsgName.getPayData(), PayData.class));
                } else if (MsgName.getPayType().equals("alipay")) {
                    //支付宝支付此处不做处理
                }
            }
        });
        //功能2 分享
        RxBus.getDefault().subscribe(this, new RxBus.Callback<AppShare>() {
            @Override
            public void onEvent(AppShare MsgName) {
                // Share type 1 shares a mini-program page. Types 4 and 5 share an image and pass
                // the type along. Every other value shares a web page.
                if (MsgName.getShareType() == 1) {
                    WxShareHelper.shareMiniProgramPage(DXApplication.this, MsgName);
                } else if (MsgName.getShareType() == 5 || MsgName.getShareType() == 4) {
                    WxShareHelper.shareImageToWx(DXApplication.this, MsgName, MsgName.getShareType());
                } else {
                    WxShareHelper.shareWebPageFromParams(DXApplication.this, MsgName);
                }
            }
        });
        //功能3 跳转flutter页面
        RxBus.getDefault().subscribe(this, new RxBus.Callback<JumpToFlutter>() {
            @Override
            public void onEvent(JumpToFlutter JumpToFlutter) {
                Log.i("AppEvent", "跳转flutter------" + new Gson().toJson(JumpToFlutter));

                Intent intent = new Intent(DXApplication.this.getApplicationContext(),
                        JumpTempActivity.class);
                // The params extra is set only when params is non-null; the jumpType extra is
                // always set.
                intent.putExtra("jumpType", JumpToFlutter.getJumpType());
                if (JumpToFlutter.getParams() != null)
                    intent.putExtra("params", JumpToFlutter.getParams());
                // NEW_TASK is needed because these handlers start activities from the application
                // context rather than from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DXApplication.this.getApplicationContext().startActivity(intent);
            }
        });


        //功能4 发送消息给flutter
        RxBus.getDefault().subscribe(this, new RxBus.Callback<TxToFlutterParams>() {
            @Override
            public void onEvent(TxToFlutterParams Params) {

                // Opens a new channel on the stored engine for each event and sends the whole
                // event as a JSON string through the "nativeToFlutter" method.
                new MethodChannel(flutterEngineInstance.getDartExecutor()
                        .getBinaryMessenger(), "androidIosBackMeeting")
                        .invokeMethod("nativeToFlutter", new Gson().toJson(Params));
                Log.i("AppEvent", "收到消息:" + new Gson().toJson(Params));
            }
        });
        //功能5 跳转到flutter的底部tab
        RxBus.getDefault().subscribe(this, new RxBus.Callback<JumpToFlutterTab>() {
            @Override
            public void onEvent(JumpToFlutterTab JumpToFlutter) {
                Log.i("AppEvent", "onEvent: " + new Gson().toJson(JumpToFlutter));

                Intent intent = new Intent(DXApplication.this.getApplicationContext(),
                        JumpToFlutterTabActivity.class);
                // The whole event is sent to the tab activity as one JSON string under
                // "jumpParams".
                intent.putExtra("jumpParams", new Gson().toJson(JumpToFlutter));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DXApplication.this.getApplicationContext().startActivity(intent);
            }
        });
        //功能6 监听小程序退出
        RxBus.getDefault().subscribe(this, new RxBus.Callback<OnCloseWgt>() {
            @Override
            public void onEvent(OnCloseWgt JumpToFlutter) {
                Log.i("AppEvent", "onEvent: " + new Gson().toJson(JumpToFlutter));
                Intent intent = new Intent(DXApplication.this.getApplicationContext(),
                        JumpToFlutterTabActivity.class);
                // Uses the same "jumpParams" key as the tab-jump handler but puts a literal marker
                // in it instead of JSON, so the tab activity receives either the marker or a
                // serialized JumpToFlutterTab.
                intent.putExtra("jumpParams", "OnCloseWgt");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DXApplication.this.getApplicationContext().startActivity(intent);
            }
        });
        //功能7 向Flutter端发送数据
        RxBus.getDefault().subscribe(this, new RxBus.Callback<String>() {
            @Override
            public void onEvent(String weexMsgJavaBean) {
                // This handler receives every String posted on RxBus. Gson.toJson of a String only
                // adds quotes and escapes, and that form is used only for the log. The raw string
                // is what goes into "sendData".
                Log.i("AppData", "onEvent: " + new Gson().toJson(weexMsgJavaBean));
                Intent intent = new Intent(DXApplication.this.getApplicationContext(),
                        SendDataToFlutterActivity.class);
                intent.putExtra("sendData", weexMsgJavaBean);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DXApplication.this.getApplicationContext().startActivity(intent);

            }
        });
        //小程序数据经 JumpTempActivity 发送给flutter
        RxBus.getDefault().subscribe(this, new RxBus.Callback<EventToFlutter>() {
            @Override
            public void onEvent(EventToFlutter eventToFlutter) {
                Intent intent = new Intent(DXApplication.this.getApplicationContext(),
                        JumpTempActivity.class);
                // Uses the same bridge activity as the JumpToFlutter handler, and the fixed
                // jumpType tells that activity to forward the data instead of navigating.
                intent.putExtra("jumpType", AppConstants.JUMP_TYPE_SEND_DATA);
                intent.putExtra("params", eventToFlutter.getData());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DXApplication.this.getApplicationContext().startActivity(intent);
            }
        });

        //功能8 原生打开在线客服
        RxBus.getDefault().subscribe(this, new RxBus.Callback<CustomerService>() {
            @Override
            public void onEvent(CustomerService weexMsgJavaBean) {

                // Passes the application as the context, which is why startUserActivity adds
                // NEW_TASK.
                startUserActivity(DXApplication.this, OpenKfActivity.class);

            }
        });
        //功能9 打开下载地址
        RxBus.getDefault().subscribe(this, new RxBus.Callback<AppDownLoad>() {
            @Override
            public void onEvent(AppDownLoad appDownLoad) {

                Log.i("AppEvent", "onEvent: " + appDownLoad.getDownLoadUrl());
                // The URL is passed to the browser launcher exactly as the event holds it.
                BrowserLauncher.openUrlInBrowser(DXApplication.this, appDownLoad.getDownLoadUrl());
            }

        });
        //功能10 跳转flutter页面
        RxBus.getDefault().subscribe(this, new RxBus.Callback<OpenFlutterPage>() {
            @Override
            public void onEvent(OpenFlutterPage bean) {
                Log.i("AppEvent", "onEvent OpenFlutterPage: " + new Gson().toJson(bean));

                Intent intent = new Intent(DXApplication.this.getApplicationContext(),
                        OpenFlutterPageActivity.class);
                // Serializes the whole event, as the tab-jump handler does, but sends it to a
                // different activity.
                intent.putExtra("jumpParams", new Gson().toJson(bean));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DXApplication.this.getApplicationContext().startActivity(intent);
            }

        });
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Resets the shared counter and removes every RxBus subscription that onCreate made with
        // this as the subscriber.
        foregroundActCount = 0;
        // RxBus销毁
        RxBus.getDefault().unregister(this);
    }

    public void startAlipayUniapp(final PayEvent MsgName) throws UnsupportedEncodingException {
        // Overrides the parsed pay type with "A02" before the data is serialized again.
        PayData payData = new Gson().fromJson(MsgName.getPayData(), PayData.class);
        payData.setPaytype("A02");
        Log.i("jsonString", MsgName.getPayData());
        // The data is encoded twice. Example: JSON {"a":1} first becomes %7B%22a%22%3A1%7D; after
        // "payinfo=" is prefixed, the second pass gives payinfo%3D%257B%2522a%2522%253A1%257D. An
        // UnsupportedEncodingException here happens outside the try block, so it reaches the
        // caller.
        String encodedStr = URLEncoder.encode("payinfo=" + URLEncoder.encode(new Gson().toJson(payData),
                "UTF-8"), "UTF-8");
        try {
            StringBuffer params = new StringBuffer("alipays://platformapi/startapp?");
            params.append("appId=");
            String miniAppId = "YOUR_ALIPAY_MINI_APP_ID";
            params.append(miniAppId);
            params.append("&");
            params.append("page=");
            // This value already contains "&thirdPartSchema=", so the next appended part becomes
            // the value of that parameter.
            String page = "pages/orderDetail/orderDetail&thirdPartSchema=";
            params.append(page);
            // Encoding turns the return scheme's ':' and '/' into %3A and %2F, so they cannot
            // break up the outer URI.
            params.append(URLEncoder.encode("allinpaysdk://sdk/", "UTF-8"));
            params.append("&");
            params.append("query=");
            params.append(encodedStr);
            Log.i("AppEvent", params.toString());
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(params.toString()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Starting an activity from the Application needs the NEW_TASK flag added just above.
            startActivity(intent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
