package beldarel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;

import com.obmelor.alading.DXApplication;
import com.obmelor.alading.MainActivity;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.flutter.plugin.common.BinaryMessenger;
import platformchannel.MethodCall;

@RunWith(RobolectricTestRunner.class)
public class PayPluginTest {
    private BinaryMessenger dart;

    @Before
    public void startHost() {
        Robolectric.buildActivity(MainActivity.class).setup();
        dart = DXApplication.app.flutterEngineInstance.getDartExecutor().getBinaryMessenger();
    }

    /** WeChat's side of the SDK: it receives the launch request as a query. */
    public static class WeChat extends ContentProvider {
        static String[] launch;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] args, String o) {
            if (uri.getPath().equals("/launchWXMiniprogram")) launch = args;
            return null;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void wxpayLaunchesPayMiniProgramInWeChat() throws Exception {
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature((String) signature.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Robolectric.setupContentProvider(WeChat.class, "com.tencent.mm.sdk.comm.provider");

        dart.send("openAndroidIosPay", "wxpay", "pages/pay/index?orderNo=9");

        assertEquals("pages/pay/index?orderNo=9", WeChat.launch[2]);
        assertEquals("0", WeChat.launch[3]);
    }

    @Test
    public void wxpayWithoutWeChatTellsFlutter() {
        dart.send("openAndroidIosPay", "wxpay", "pages/pay/index?orderNo=9");

        List<MethodCall> back = dart.sentOn("androidIosBackMeeting");
        assertEquals("initWeChatUnInstall", back.get(back.size() - 1).method);
    }
}
