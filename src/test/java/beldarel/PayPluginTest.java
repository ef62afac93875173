/*
 * Tests the wxpay call on the Flutter pay channel, which takes a mini-program path as its
 * argument. With a package installed under WeChat's name and the signature the WeChat SDK checks,
 * read reflectively from the SDK, the call queries WeChat's mini-program launch provider, and the
 * path ends up as the third selection argument. Without WeChat the app answers Flutter with
 * initWeChatUnInstall on the androidIosBackMeeting channel.
 */
package beldarel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.*;
import android.net.Uri;

import com.obmelor.alading.*;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboCursor;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;

@RunWith(RobolectricTestRunner.class)
public class PayPluginTest {

    private BinaryMessenger wxpay() {
        // Setting up the activity attaches the engine whose channel handlers receive the call.
        Robolectric.buildActivity(MainActivity.class).setup();
        BinaryMessenger dart = DXApplication.app.flutterEngineInstance.getDartExecutor().getBinaryMessenger();
        dart.send("openAndroidIosPay", "wxpay", "pages/pay/index?orderNo=9");
        return dart;
    }

    @Test
    public void wxpayLaunchesPayMiniProgramInWeChat() throws Exception {
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature((String) signature.get(null))};
        shadowOf(DXApplication.app.getPackageManager()).installPackage(weChat);
        // A cursor that keeps the selection args of the query it answers.
        RoboCursor launch = new RoboCursor();
        shadowOf(DXApplication.app.getContentResolver()).setCursor(
                Uri.parse("content://com.tencent.mm.sdk.comm.provider/launchWXMiniprogram"), launch);

        wxpay();

        assertEquals("pages/pay/index?orderNo=9", launch.selectionArgs[2]);
    }

    @Test
    public void wxpayWithoutWeChatTellsFlutter() {
        List<MethodCall> back = wxpay().sentOn("androidIosBackMeeting");

        // Only the latest message back to Flutter is checked.
        assertEquals("initWeChatUnInstall", back.get(back.size() - 1).method);
    }
}
