package app.share;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.*;
import android.graphics.*;
import android.net.Uri;
import android.os.*;
import com.google.gson.Gson;
import com.obmelor.alading.entity.*;
import com.tencent.mm.opensdk.modelmsg.*;
import io.dcloud.uniplugin.AppShare;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Base64;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WxShareHelperTest {
    public static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAACCAIAAADwyuo0AAAAEElEQVR4nGP4z8AARwzIHABvqgf5gNwAKAAAAABJRU5ErkJggg==";
    static final String T35 = "abcde".repeat(7), CUT = T35.substring(0, 30) + "...";
    /** What the SDK asked WeChat's provider to launch: appId, userName, path, type, extData. */
    public static String[] launched;
    final Application app = RuntimeEnvironment.getApplication();

    /** WeChat installed: its package with the signature and SDK level the SDK checks, and its provider. */
    @Before
    public void installWeChat() throws Exception {
        Field f = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        f.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature((String) f.get(null))};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x26080000);
        shadowOf(app.getPackageManager()).installPackage(info);
        launched = null;
        shadowOf(app.getContentResolver()).setCursor(Uri.parse("content://com.tencent.mm.sdk.comm.provider/launchWXMiniprogram"),
                new BaseCursor() {
                    public void setQuery(Uri u, String[] p, String s, String[] args, String o) { launched = args; }
                    public void close() {}
                });
    }

    /** The request the SDK started WeChat with (waits for Glide). */
    SendMessageToWX.Req sent() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
                return new SendMessageToWX.Req(intent.getExtras());
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing sent");
    }

    AppShareInfo info(String img, String type) {
        return new Gson().fromJson("{img:'" + img + "',type:'" + type + "'}", AppShareInfo.class);
    }

    @Test
    public void miniProgramPageHasCutTitleAndGlideThumbnail() throws Exception {
        File img = new File(app.getCacheDir(), "t.png");
        Files.write(img.toPath(), Base64.getDecoder().decode(PNG));
        WxShareHelper.shareMiniProgramPage(app, new AppShare(1, "{miniProgramId:gh,path:p,title:" + T35 + ",imageUrl:'" + Uri.fromFile(img) + "'}"));
        SendMessageToWX.Req req = sent();
        WXMiniProgramObject mini = (WXMiniProgramObject) req.message.mediaObject;
        assertEquals("gh@app p.html 0 " + CUT, mini.userName + " " + mini.path + " " + req.scene + " " + req.message.title);
        Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
        assertEquals("320x160", thumb.getWidth() + "x" + thumb.getHeight()); // the 4x2 image, scaled to 160
    }

    @Test
    public void firstImageToTimelineOrChatNoImageNothing() throws Exception {
        WxShareHelper.shareImageToWx(app, new AppShare(5, "{imgs:['data:image/png;base64," + PNG + "','%']}"), 5);
        SendMessageToWX.Req req = sent();
        assertTrue(req.scene == SendMessageToWX.Req.WXSceneTimeline && req.message.mediaObject instanceof WXImageObject);
        WxShareHelper.shareImageToWx(app, new AppShare(4, "{imgs:['" + PNG + "']}"), 4);
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent().scene);
        WxShareHelper.shareImageToWx(app, new AppShare(4, "{imgs:[]}"), 4);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void webPageFromParamsAndFromEntity() throws Exception {
        String json = "{path:'id=5',title:" + T35 + "}";
        WxShareHelper.shareWebPageFromParams(app, new AppShare(0, json));
        WxShareHelper.shareWebPage(app, new Gson().fromJson(json, AppShareParams.class));
        for (int i = 0; i < 2; i++) {
            WXMediaMessage msg = sent().message;
            assertEquals("https://share.example/#/home/?id=5 " + CUT, ((WXWebpageObject) msg.mediaObject).webpageUrl + " " + msg.title);
        }
    }

    @Test
    public void cardImagesAndLaunches() throws Exception {
        MiniParams mini = new Gson().fromJson("{miniProgramId:gh,path:p,title:t}", MiniParams.class);
        WxShareHelper.shareMiniProgramCard(app, mini);
        SendMessageToWX.Req req = sent();
        assertEquals("gh@app 0", ((WXMiniProgramObject) req.message.mediaObject).userName + " " + req.scene);
        WxShareHelper.shareBase64Image(app, info(PNG, "4"));
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent().scene);
        WxShareHelper.shareBase64Image(app, info("data:image/jpg;base64," + PNG, "5"));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent().scene);
        WxShareHelper.shareBase64Image(app, info("%%", "4"));
        assertNull(shadowOf(app).getNextStartedActivity());
        WxShareHelper.launchMiniProgram(mini);
        assertEquals("gh p 0", launched[1] + " " + launched[2] + " " + launched[3]);
        DxnParams dxn = new Gson().fromJson("{code:c,studentName:s,token:k,grade:3}", DxnParams.class);
        WxShareHelper.launchDxnMiniProgram(dxn);
        assertEquals("?code=c&studentName=s&token=k&grade=3 " + new Gson().toJson(dxn), launched[2] + " " + launched[4]);
    }

    @Test
    public void withoutWeChatToastsAndSendsNothing() {
        shadowOf(app.getPackageManager()).deletePackage("com.tencent.mm");
        String json = "{title:t,imgs:['" + PNG + "']}";
        WxShareHelper.shareMiniProgramPage(app, new AppShare(1, json));
        WxShareHelper.shareImageToWx(app, new AppShare(4, json), 4);
        WxShareHelper.shareWebPageFromParams(app, new AppShare(0, json));
        WxShareHelper.shareWebPage(app, new AppShareParams());
        WxShareHelper.shareBase64Image(app, info(PNG, "4"));
        assertEquals("5 微信未安装", ShadowToast.shownToastCount() + " " + ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
