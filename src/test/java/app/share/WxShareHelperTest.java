package app.share;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.content.pm.*;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.*;
import com.google.gson.Gson;
import com.obmelor.alading.entity.*;
import com.tencent.mm.opensdk.modelmsg.*;
import io.dcloud.uniplugin.AppShare;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WxShareHelperTest {
    public static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAACCAIAAADwyuo0AAAAEElEQVR4nGP4z8AARwzIHABvqgf5gNwAKAAAAABJRU5ErkJggg==";
    static final String T35 = "abcde".repeat(7), CUT = T35.substring(0, 30) + "...";
    final Application app = RuntimeEnvironment.getApplication();

    /** WeChat's provider, keeping the arguments of each query by path. */
    public static class WeChat extends ContentProvider {
        public static final Map<String, String[]> queries = new HashMap<>();
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] p, String s, String[] args, String o) {
            queries.put(uri.getLastPathSegment(), args);
            return null;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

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
        WeChat.queries.clear();
        Robolectric.setupContentProvider(WeChat.class, "com.tencent.mm.sdk.comm.provider");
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
        return new Gson().fromJson("{\"img\":\"" + img + "\",\"type\":\"" + type + "\"}", AppShareInfo.class);
    }

    @Test
    public void miniProgramPageHasCutTitleAndGlideThumbnail() throws Exception {
        File img = new File(app.getCacheDir(), "t.png");
        Files.write(img.toPath(), Base64.getDecoder().decode(PNG));
        WxShareHelper.shareMiniProgramPage(app, new AppShare(1, "{\"miniProgramId\":\"gh\",\"path\":\"p\",\"title\":\""
                + T35 + "\",\"imageUrl\":\"" + Uri.fromFile(img) + "\"}"));
        SendMessageToWX.Req req = sent();
        WXMiniProgramObject mini = (WXMiniProgramObject) req.message.mediaObject;
        assertEquals("gh@app p.html 0 " + CUT, mini.userName + " " + mini.path + " " + req.scene + " " + req.message.title);
        assertEquals(4, BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length).getWidth());
    }

    @Test
    public void firstImageToTimelineOrChatNoImageNothing() throws Exception {
        WxShareHelper.shareImageToWx(app, new AppShare(5, "{\"imgs\":[\"data:image/png;base64," + PNG + "\",\"%\"]}"), 5);
        SendMessageToWX.Req req = sent();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertTrue(req.message.mediaObject instanceof WXImageObject);
        WxShareHelper.shareImageToWx(app, new AppShare(4, "{\"imgs\":[\"" + PNG + "\"]}"), 4);
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent().scene);
        WxShareHelper.shareImageToWx(app, new AppShare(4, "{\"imgs\":[]}"), 4);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void webPageFromParamsAndFromEntity() throws Exception {
        String json = "{\"path\":\"id=5\",\"title\":\"" + T35 + "\"}";
        WxShareHelper.shareWebPageFromParams(app, new AppShare(0, json));
        WxShareHelper.shareWebPage(app, new Gson().fromJson(json, AppShareParams.class));
        for (int i = 0; i < 2; i++) {
            WXMediaMessage msg = sent().message;
            assertEquals("https://share.example/#/home/?id=5 " + CUT, ((WXWebpageObject) msg.mediaObject).webpageUrl + " " + msg.title);
        }
    }

    @Test
    public void cardImagesAndLaunches() throws Exception {
        MiniParams mini = new MiniParams();
        mini.setMiniProgramId("gh");
        mini.setPath("p");
        mini.setTitle("t");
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
        String[] args = WeChat.queries.get("launchWXMiniprogram");
        assertEquals("gh p 0", args[1] + " " + args[2] + " " + args[3]);
        DxnParams dxn = new Gson().fromJson("{\"code\":\"c\",\"studentName\":\"s\",\"token\":\"k\",\"grade\":\"3\"}", DxnParams.class);
        WxShareHelper.launchDxnMiniProgram(dxn);
        args = WeChat.queries.get("launchWXMiniprogram");
        assertEquals("?code=c&studentName=s&token=k&grade=3 " + new Gson().toJson(dxn), args[2] + " " + args[4]);
    }

    @Test
    public void withoutWeChatToastsAndSendsNothing() {
        shadowOf(app.getPackageManager()).deletePackage("com.tencent.mm");
        String json = "{\"title\":\"t\",\"imgs\":[\"" + PNG + "\"]}";
        WxShareHelper.shareMiniProgramPage(app, new AppShare(1, json));
        WxShareHelper.shareImageToWx(app, new AppShare(4, json), 4);
        WxShareHelper.shareWebPageFromParams(app, new AppShare(0, json));
        WxShareHelper.shareWebPage(app, new AppShareParams());
        WxShareHelper.shareBase64Image(app, info(PNG, "4"));
        assertEquals("5 微信未安装", ShadowToast.shownToastCount() + " " + ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
