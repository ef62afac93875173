/*
 * Drives PayCallBackActivity for WeChat and Alipay payments, started from the screen, from an
 * RxBus event or from DXApplication, and checks what it launches and how it reports back. WeChat
 * launches are read from ShareTest.launched after ShareTest.installWeChat, and Alipay launches are
 * read from the started VIEW intent by assertAlipayUrl. Results come back through
 * AliPayTempActivity deep links and land as the pay screen's result code and errorCode extra. A
 * timer closes a pay screen that never gets a result.
 */
package com.obmelor.alading.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import app.share.ShareTest;
import com.blankj.rxbus.RxBus;
import com.google.gson.Gson;
import com.obmelor.alading.*;
import com.obmelor.alading.entity.PayData;
import io.dcloud.uniplugin.PayEvent;
import java.net.URLDecoder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayCallBackActivityTest {
    static String pay = "", path = "";
    static {
        // Each key maps to its own length, for example cusid gives cusid:5 in pay and cusid=5 in
        // path; both strings list the keys in the same order, so path is what a launch built from
        // pay must carry.
        for (String k : "cusid appid orgid version trxamt reqsn innerappid notify_url body signtype validtime randomstr paytype sign".split(" ")) {
            pay += "," + k + ":" + k.length();
            path += "&" + k + "=" + k.length();
        }
        // substring(1) drops the comma or ampersand added before the first key.
        pay = "{" + pay.substring(1) + "}";
        path = "pages/orderDetail/orderDetail?" + path.substring(1);
    }

    ActivityController<PayCallBackActivity> pay(String type) {
        Intent i = new Intent().putExtra("payType", type).putExtra("payData", pay);
        return Robolectric.buildActivity(PayCallBackActivity.class, i).setup();
    }

    static void assertAlipayUrl(Intent view) throws Exception {
        Uri uri = view.getData();
        String query = URLDecoder.decode(uri.getQueryParameter("query"), "UTF-8");
        assertEquals("android.intent.action.VIEW alipays allinpaysdk://sdk/ A02", view.getAction() + " " + uri.getScheme() + " "
                + uri.getQueryParameter("thirdPartSchema") + " " + new Gson().fromJson(query.substring(8), PayData.class).getPaytype());
    }

    @Test
    public void wxpayFromScreenAndApp() throws Exception {
        new ShareTest().installWeChat();
        pay("wxpay");
        // Index 2 of the recorded WeChat launch holds the mini program path.
        assertEquals(path, ShareTest.launched[2]);
        // Clearing the record makes the next assert depend on the RxBus event alone.
        ShareTest.launched = null;
        RxBus.getDefault().post(new PayEvent("wxpay", pay));
        assertEquals(path, ShareTest.launched[2]);
        // startAlipayUniapp is called on the application itself, so its intent is queued on the
        // application rather than on an activity.
        DXApplication.app.startAlipayUniapp(new PayEvent("alipay", pay));
        assertAlipayUrl(shadowOf(DXApplication.app).getNextStartedActivity());
    }

    @Test
    public void missingPayApp() {
        // MainActivity is started first so the Flutter engine exists; with no WeChat installed,
        // the pay screen finishes and the last call on androidIosBackMeeting is
        // initWeChatUnInstall.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(pay("wxpay").get().isFinishing());
        var sent = DXApplication.app.flutterEngineInstance.getDartExecutor().getBinaryMessenger().sentOn("androidIosBackMeeting");
        assertEquals("initWeChatUnInstall", sent.get(sent.size() - 1).method);
        assertTrue(pay("alipay").get().isFinishing());
        assertEquals("请先安装支付宝客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alipayReturnDeepLinkOrTimerClosesScreen() throws Exception {
        // Registering the Alipay package makes the screen launch Alipay instead of toasting that
        // it is missing.
        shadowOf(DXApplication.app.getPackageManager()).addPackage("com.eg.android.AlipayGphone");
        var a = pay("alipay").get();
        assertAlipayUrl(shadowOf(a).getNextStartedActivity());
        // Each case pairs a deep-link query with the expected errorCode after the space: msg=用户取消
        // gives 1000 cancel, and code=0 gives 1000 with an empty errorCode.
        for (String q : new String[]{"msg=用户取消 cancel", "code=0 "}) {
            Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("allinpaysdk://sdk?" + q.split(" ")[0]));
            assertTrue(Robolectric.buildActivity(AliPayTempActivity.class, back).setup().get().isFinishing());
            assertEquals(1000 + q.substring(q.indexOf(' ')), shadowOf(a).getResultCode() + " "
                    + shadowOf(a).getResultIntent().getStringExtra("errorCode"));
        }
        assertTrue(a.isFinishing());
        // back from the pay app before the result: the result still arrives
        var b = pay("alipay").pause().resume().postResume();
        // Pause, resume and postResume act as a return from Alipay with no result; 200 ms is well
        // under the close timer seen at the end, so the screen must still be open.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(b.get().isFinishing());
        Robolectric.buildActivity(AliPayTempActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("allinpaysdk://sdk?code=0"))).setup();
        assertEquals(1000, shadowOf(b.get()).getResultCode());
        // a destroyed screen no longer takes results
        b.pause().stop().destroy();
        Robolectric.buildActivity(AliPayTempActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("allinpaysdk://sdk?msg=用户取消"))).setup();
        // After destroy, the cancel link leaves the earlier result intent in place, so errorCode
        // stays the empty value from the code=0 result.
        assertEquals("", shadowOf(b.get()).getResultIntent().getStringExtra("errorCode"));
        var c = pay("alipay").pause().resume().postResume();
        // Polls up to 80 times 25 ms, about two seconds, for the timer to finish a screen that
        // came back without a result.
        for (int i = 0; i < 80 && !c.get().isFinishing(); i++, Thread.sleep(25)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(c.get().isFinishing());
    }
}
