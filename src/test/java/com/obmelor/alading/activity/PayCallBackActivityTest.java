package com.obmelor.alading.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import app.share.WxShareHelperTest;
import com.blankj.rxbus.RxBus;
import com.google.gson.Gson;
import com.obmelor.alading.*;
import com.obmelor.alading.entity.PayData;
import io.dcloud.uniplugin.PayEvent;
import java.net.URLDecoder;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import platformchannel.MethodCall;

@RunWith(RobolectricTestRunner.class)
public class PayCallBackActivityTest {
    static final String[] KEYS = "cusid appid orgid version trxamt reqsn innerappid notify_url body signtype validtime randomstr paytype sign".split(" ");
    static String pay = "", path = "";
    static {
        for (String k : KEYS) {
            pay += "," + k + ":" + k.length();
            path += "&" + k + "=" + k.length();
        }
        pay = "{" + pay.substring(1) + "}";
        path = "pages/orderDetail/orderDetail?" + path.substring(1);
    }

    ActivityController<PayCallBackActivity> pay(String type) {
        Intent i = new Intent().putExtra("payType", type).putExtra("payData", pay);
        return Robolectric.buildActivity(PayCallBackActivity.class, i).setup();
    }

    void installAlipay() {
        PackageInfo p = new PackageInfo();
        p.packageName = "com.eg.android.AlipayGphone";
        shadowOf(DXApplication.app.getPackageManager()).installPackage(p);
    }

    /** The alipays:// URL with the pay data (paytype A02), encoded twice. */
    static void assertAlipayUrl(Intent view) throws Exception {
        Uri uri = view.getData();
        assertEquals("android.intent.action.VIEW alipays allinpaysdk://sdk/", view.getAction() + " " + uri.getScheme() + " "
                + uri.getQueryParameter("thirdPartSchema"));
        String query = URLDecoder.decode(uri.getQueryParameter("query"), "UTF-8");
        PayData data = new Gson().fromJson(query.substring("payinfo=".length()), PayData.class);
        assertEquals("A02 4", data.getPaytype() + " " + data.getSign());
    }

    @Test
    public void wxpayLaunchesPayMiniProgramFromScreenAndApp() throws Exception {
        new WxShareHelperTest().installWeChat();
        pay("wxpay");
        assertEquals(path, WxShareHelperTest.launched[2]);
        WxShareHelperTest.launched = null;
        RxBus.getDefault().post(new PayEvent("wxpay", pay));
        assertEquals(path, WxShareHelperTest.launched[2]);
        DXApplication.app.startAlipayUniapp(new PayEvent("alipay", pay));
        assertAlipayUrl(shadowOf(DXApplication.app).getNextStartedActivity());
    }

    @Test
    public void missingPayAppTellsFlutterOrToastsAndFinishes() {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(pay("wxpay").get().isFinishing());
        List<MethodCall> sent = DXApplication.app.flutterEngineInstance.getDartExecutor().getBinaryMessenger()
                .sentOn("androidIosBackMeeting");
        assertEquals("initWeChatUnInstall", sent.get(sent.size() - 1).method);
        assertTrue(pay("alipay").get().isFinishing());
        assertEquals("请先安装支付宝客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alipayOpensUrlAndReturnDeepLinkGivesResult() throws Exception {
        installAlipay();
        PayCallBackActivity a = pay("alipay").get();
        assertAlipayUrl(shadowOf(a).getNextStartedActivity());
        for (String q : new String[]{"msg=用户取消 cancel", "code=0 "}) {
            Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("allinpaysdk://sdk?" + q.split(" ")[0]));
            assertTrue(Robolectric.buildActivity(AliPayTempActivity.class, back).setup().get().isFinishing());
            assertEquals(1000 + q.substring(q.indexOf(' ')), shadowOf(a).getResultCode() + " " + shadowOf(a).getResultIntent().getStringExtra("errorCode"));
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void closesWithinASecondAfterComingBackWithoutResult() throws Exception {
        installAlipay();
        ActivityController<PayCallBackActivity> c = pay("alipay").pause().resume().postResume();
        for (int i = 0; i < 40 && !c.get().isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(c.get().isFinishing());
    }
}
