/*
 * Calls ZXUniModule methods the way mini-program JS does and follows each one to its effect: a
 * started intent, a helper activity forwarding to Flutter, a WeChat request, a fired event or an
 * orientation change. setUp opens a mini program so a live DCUniMPActivity exists, and js() calls
 * into its SDK instance. Many methods only start a helper activity, so run() checks the last
 * started intent's class and then runs that activity, which is what sends the call over the
 * androidIosBackMeeting channel. Helpers read the newest intent or channel call, so each assertion
 * follows right after the action it checks.
 */
package io.dcloud.uniplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONObject;
import com.obmelor.alading.DXApplication;
import com.obmelor.alading.MainActivity;
import com.obmelor.alading.activity.JumpTempActivity;
import com.obmelor.alading.activity.JumpToFlutterTabActivity;
import com.obmelor.alading.activity.OpenFlutterPageActivity;
import com.obmelor.alading.activity.OpenKfActivity;
import com.obmelor.alading.activity.SendDataToFlutterActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import beldarel.UniAppPlugin;
import io.dcloud.feature.sdk.DCUniMPActivity;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;

/** Each job runs from the mini program's JS call to its effect. */
@RunWith(RobolectricTestRunner.class)
public class ZXUniModuleTest {
    private DXApplication app;
    private BinaryMessenger dart;
    /**
     * The mini-program screen that js() calls go through and that closeWgt and
     * setScreenOrientation act on.
     */
    private DCUniMPActivity mp;

    @Before
    public void setUp() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        app = DXApplication.app;
        dart = app.flutterEngineInstance.getDartExecutor().getBinaryMessenger();
        // Clears the plugin's static mini-program reference so each test starts with none.
        UniAppPlugin.uniMP = null;
        // Opening the mini program only starts its activity; the next line builds that activity
        // from the started intent.
        DXApplication.iUniMP = DCUniMPSDK.getInstance().openUniMP(app, "__UNI__T", new UniMPOpenConfiguration());
        mp = Robolectric.buildActivity(DCUniMPActivity.class, next()).setup().get();
    }

    /**
     * Dispatches to the named ZXUniModule method with the given arguments and returns what it
     * returns.
     */
    private Object js(String method, Object... args) throws Exception {
        return mp.getUniSDKInstance().callModuleMethod("ZXUniModule", method, args);
    }

    /**
     * Pops the next intent started on the application, or null when nothing was started.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Runs the screen the app started last, which must be of the given class. */
    private void run(Class<? extends Activity> cls) {
        // Fails if the last started screen has another class; running it through setup is what
        // makes it forward to Flutter.
        Intent intent = next();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(cls, intent).setup();
    }

    /**
     * The newest call on androidIosBackMeeting; earlier calls are ignored.
     */
    private MethodCall toFlutter() {
        List<MethodCall> calls = dart.sentOn("androidIosBackMeeting");
        return calls.get(calls.size() - 1);
    }

    private void assertToFlutter(String method, Object args) {
        assertEquals(method, toFlutter().method);
        assertEquals(args, toFlutter().arguments);
    }

    /**
     * Registers the package with the shadow package manager so that code checking whether it is
     * installed finds it.
     */
    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(DXApplication.app.getPackageManager()).installPackage(info);
    }

    /**
     * With no brand browser installed the view intent names no package and the system picks the
     * app; after setting the brand and installing that brand's browser, the intent targets that
     * browser's package.
     */
    @Test
    public void appDownLoadOpensBrandBrowserElseSystemChoice() throws Exception {
        js("appDownLoad", "https://dl.example/a.apk");
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://dl.example/a.apk", view.getDataString());
        assertNull(view.getPackage());

        ShadowBuild.setBrand("HUAWEI");
        install("com.huawei.browser");
        js("appDownLoad", "https://dl.example/a.apk");
        assertEquals("com.huawei.browser", next().getPackage());
    }

    /**
     * An empty URL shows a toast and starts nothing.
     */
    @Test
    public void appDownLoadWithEmptyUrlOnlyToasts() throws Exception {
        js("appDownLoad", "");
        assertEquals("链接无效", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    /**
     * The share target must look installed, and the proxy IWXAPI records every sendReq request
     * while returning true from boolean methods and null from the others.
     */
    @Test
    public void appShareRoutesByType() throws Exception {
        install("com.tencent.mm");
        List<BaseReq> sent = new ArrayList<>();
        DXApplication.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class[]{IWXAPI.class}, (proxy, m, a) -> {
                    if (m.getName().equals("sendReq")) sent.add((BaseReq) a[0]);
                    return m.getReturnType() == boolean.class ? true : null;
                });
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A 4x4 PNG encoded as a base64 data URL, the image format appShare is given here.
        String imgs = "{\"imgs\":[\"data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()) + "\"]}";
        String page = "{\"miniProgramId\":\"gh_1\",\"path\":\"p/q\",\"title\":\"t\"}";
        js("appShare", page, 1);
        js("appShare", imgs, 4);
        js("appShare", imgs, 5);
        js("appShare", page, 0);
        // Type 1 sends a mini-program object, types 4 and 5 send images to scenes 0 and 1, and
        // type 0 sends a web page, in the order of the calls above.
        String[] kinds = {"WXMiniProgramObject", "WXImageObject", "WXImageObject", "WXWebpageObject"};
        int[] scenes = {0, 0, 1, 0};
        assertEquals(4, sent.size());
        for (int i = 0; i < 4; i++) {
            SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(i);
            assertEquals(kinds[i], req.message.mediaObject.getClass().getSimpleName());
            assertEquals(scenes[i], req.scene);
        }
    }

    @Test
    public void flutterJumpsGoThroughJumpTempActivity() throws Exception {
        // goFlutterHtml returns an empty JSON object, while the two calls below return code
        // success; all three reach Flutter through JumpTempActivity.
        assertTrue(((JSONObject) js("goFlutterHtml", "https://h5.example/x")).isEmpty());
        run(JumpTempActivity.class);
        assertToFlutter("goFlutterHtml", "https://h5.example/x");

        assertEquals("success", ((JSONObject) js("appUseCoupon", "{}", "c1")).get("code"));
        run(JumpTempActivity.class);
        // appUseCoupon and goZxGoods both become switchToHomeTab, with tab "0" and "1".
        assertToFlutter("switchToHomeTab", "0");

        assertEquals("success", ((JSONObject) js("goZxGoods")).get("code"));
        run(JumpTempActivity.class);
        assertToFlutter("switchToHomeTab", "1");
    }

    @Test
    public void dataReachesFlutter() throws Exception {
        js("jumpToFlutterTab", "2", "{\"a\":1}");
        run(JumpToFlutterTabActivity.class);
        // jumpToFlutterTab wraps its arguments into one JSON string whose jsonString field is the
        // original JSON escaped as a string.
        assertToFlutter("wgtSendDataToFlutter", "{\"tabIndex\":\"2\",\"jsonString\":\"{\\\"a\\\":1}\"}");

        js("sendDataToFlutter", "{\"b\":2}");
        run(JumpTempActivity.class);
        assertToFlutter("sendDataToFlutter", "{\"b\":2}");

        js("wgtSendDataToFlutter", "{\"c\":3}");
        run(SendDataToFlutterActivity.class);
        assertToFlutter("wgtSendDataToFlutter", "{\"c\":3}");

        // openFlutterPage sends its two arguments as the controller and name fields.
        js("openFlutterPage", "course", "detail");
        run(OpenFlutterPageActivity.class);
        assertToFlutter("openFlutterPage", "{\"controller\":\"course\",\"name\":\"detail\"}");
    }

    /**
     * closeWgt starts JumpToFlutterTabActivity, and only after that screen runs is the mini
     * program finishing.
     */
    @Test
    public void closeWgtClosesTheMiniProgram() throws Exception {
        js("closeWgt");
        run(JumpToFlutterTabActivity.class);
        assertTrue(mp.isFinishing());
    }

    /**
     * OpenKfActivity in turn starts the service message screen with the title 在线客服.
     */
    @Test
    public void customerServiceOpensKfScreen() throws Exception {
        js("customerService");
        run(OpenKfActivity.class);
        Intent service = next();
        assertEquals("com.qiyukf.unicorn.api.ServiceMessageActivity", service.getComponent().getClassName());
        assertEquals("在线客服", service.getStringExtra("title"));
    }

    /**
     * The pay screen is started for a result from the mini program; each result it gets back fires
     * one appPayCallBack event.
     */
    @Test
    public void payResultFiresGlobalEvent() throws Exception {
        js("openTLPayFunc", "{\"orderNo\":\"1\"}", "alipay");
        ShadowActivity.IntentForResult pay = shadowOf(mp).getNextStartedActivityForResult();
        assertEquals("com.obmelor.alading.activity.PayCallBackActivity", pay.intent.getComponent().getClassName());
        assertEquals("alipay", pay.intent.getStringExtra("payType"));
        // A cancel result fires an event with the error code and no payType, while an empty error
        // code fires one that also carries the pay type.
        shadowOf(mp).receiveResult(pay.intent, 1000, new Intent().putExtra("errorCode", "cancel"));
        shadowOf(mp).receiveResult(pay.intent, 1000, new Intent().putExtra("errorCode", ""));
        List<Map<String, Object>> events = mp.getUniSDKInstance().firedEvents("appPayCallBack");
        assertEquals("cancel", events.get(0).get("errorCode"));
        assertNull(events.get(0).get("payType"));
        assertEquals("", events.get(1).get("errorCode"));
        assertEquals("alipay", events.get(1).get("payType"));
    }

    /**
     * landscape maps to SENSOR_LANDSCAPE; an unknown value returns code error with a message
     * naming it and leaves the orientation as it was.
     */
    @Test
    public void setScreenOrientation() throws Exception {
        assertEquals("success", ((JSONObject) js("setScreenOrientation", "landscape")).get("code"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, mp.getRequestedOrientation());
        JSONObject bad = (JSONObject) js("setScreenOrientation", "sideways");
        assertEquals("error", bad.get("code"));
        assertEquals("无效的屏幕方向参数: sideways", bad.get("message"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, mp.getRequestedOrientation());
    }

    @Test
    public void openUrlInBrowserAddsScheme() throws Exception {
        js("openUrlInBrowser", "example.com/a");
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/a", view.getDataString());
    }

    /**
     * The callback answers in the first call whether the module uses invoke or invokeAndKeepAlive,
     * since both add to the list.
     */
    @Test
    public void testAsyncFuncCallsBack() throws Exception {
        List<Object> got = new ArrayList<>();
        js("testAsyncFunc", new JSONObject(), new UniJSCallback() {
            @Override
            public void invoke(Object data) {
                got.add(data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                got.add(data);
            }
        });
        assertEquals("success", ((JSONObject) got.get(0)).get("code"));
    }
}
