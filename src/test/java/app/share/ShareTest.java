/*
 * Exercises WxShareHelper and the Glide loaders with WeChat faked under Robolectric. Before each
 * test a package is installed with the signature the WeChat SDK checks, read reflectively from the
 * SDK, and a cursor is set on WeChat's launch provider to capture the selection arguments of
 * mini-program launches. Shares end as an activity started in the WeChat package, and sent()
 * rebuilds the SendMessageToWX request from that intent's extras. The tests pin the share type
 * mapping (4 to scene 0, 5 to scene 1), the title cut at 30 characters, the "@app" suffix on
 * mini-program user names, and that unusable input or a missing WeChat starts nothing.
 */
package app.share;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.*;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.google.gson.Gson;
import com.obmelor.alading.entity.*;
import com.tencent.mm.opensdk.modelmsg.*;
import io.dcloud.uniplugin.AppShare;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAACCAIAAADwyuo0AAAAEElEQVR4nGP4z8AARwzIHABvqgf5gNwAKAAAAABJRU5ErkJggg==";
    /**
     * T35 is 35 characters; the assertions expect such titles to come back as their first 30
     * characters plus "...", which is CUT.
     */
    static final String T35 = "abcde".repeat(7), CUT = T35.substring(0, 30) + "...";
    /** appId, userName, path, type, extData launched in WeChat. */
    public static String[] launched;
    final Application app = RuntimeEnvironment.getApplication();

    String png() throws Exception {
        var f = new File(app.getCacheDir(), "p.png");
        // Written to a cache file so that loaders can be given a file URI instead of inline data.
        Files.write(f.toPath(), Base64.getDecoder().decode(PNG));
        return Uri.fromFile(f).toString();
    }

    /** WeChat installed: the package, signature and SDK level the SDK checks, and its provider. */
    @Before
    public void installWeChat() throws Exception {
        var f = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        f.setAccessible(true);
        var info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature((String) f.get(null))};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.metaData = new Bundle();
        // Package metadata read by the SDK's support check; the value is used as given.
        info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x26080000);
        shadowOf(app.getPackageManager()).installPackage(info);
        launched = null;
        shadowOf(app.getContentResolver()).setCursor(Uri.parse("content://com.tencent.mm.sdk.comm.provider/launchWXMiniprogram"),
                new BaseCursor() {
                    // Records the selection args of each launch query; close is overridden so
                    // closing the cursor has no effect.
                    public void setQuery(Uri u, String[] p, String s, String[] args, String o) { launched = args; }
                    public void close() {}
                });
    }

    SendMessageToWX.Req sent() throws InterruptedException {
        // Polls up to 100 times at 50 ms (about 5 s), idling the main looper each round, because a
        // share may finish only after its image has loaded; returns null if nothing was started.
        for (int i = 0; i < 100; i++, Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            var intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
                return new SendMessageToWX.Req(intent.getExtras());
            }
        }
        return null;
    }

    void share(String img, String type) {
        // type is left unquoted so Gson reads it as a number.
        WxShareHelper.shareBase64Image(app, new Gson().fromJson("{img:'" + img + "',type:" + type + "}", AppShareInfo.class));
    }

    @Test
    public void miniProgramPage() throws Exception {
        WxShareHelper.shareMiniProgramPage(app, new AppShare(1, "{miniProgramId:gh,path:p,title:" + T35 + ",imageUrl:'" + png() + "'}"));
        var req = sent();
        var mini = (WXMiniProgramObject) req.message.mediaObject;
        var thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
        // userName gets "@app" and path gets ".html" appended, scene 0 is used, and the thumbnail
        // comes back at 320x160.
        assertEquals("gh@app p.html 0 " + CUT + " 320x160", mini.userName + " " + mini.path + " " + req.scene + " "
                + req.message.title + " " + thumb.getWidth() + "x" + thumb.getHeight());
    }

    @Test
    public void imageToWx() throws Exception {
        // Type 5 with a data-URI image gives scene 1; the second entry '%' is not valid base64.
        WxShareHelper.shareImageToWx(app, new AppShare(5, "{imgs:['data:image/png;base64," + PNG + "','%']}"), 5);
        var req = sent();
        assertTrue(req.scene == 1 && req.message.mediaObject instanceof WXImageObject);
        // A bare base64 string without the data: prefix is accepted too; type 4 gives scene 0.
        WxShareHelper.shareImageToWx(app, new AppShare(4, "{imgs:['" + PNG + "']}"), 4);
        assertEquals(0, sent().scene);
        WxShareHelper.shareImageToWx(app, new AppShare(4, "{imgs:[]}"), 4);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void webPage() throws Exception {
        String json = "{path:'id=5',title:" + T35 + "}";
        // Both entry points must produce the same page: a fixed base URL with path appended after
        // "?", and the title cut to 30 characters.
        WxShareHelper.shareWebPageFromParams(app, new AppShare(0, json));
        WxShareHelper.shareWebPage(app, new Gson().fromJson(json, AppShareParams.class));
        for (int i = 0; i < 2; i++) {
            var msg = sent().message;
            assertEquals("https://share.example/#/home/?id=5 " + CUT, ((WXWebpageObject) msg.mediaObject).webpageUrl + " " + msg.title);
        }
    }

    @Test
    public void cardImageAndLaunches() throws Exception {
        var mini = new Gson().fromJson("{miniProgramId:gh,path:p,title:t}", MiniParams.class);
        WxShareHelper.shareMiniProgramCard(app, mini);
        var req = sent();
        assertEquals("gh@app 0", ((WXMiniProgramObject) req.message.mediaObject).userName + " " + req.scene);
        share(PNG, "4");
        assertEquals(0, sent().scene);
        share("data:image/jpg;base64," + PNG, "5");
        assertEquals(1, sent().scene);
        // Unreadable base64 ends the share before anything is started.
        share("%%", "4");
        assertNull(shadowOf(app).getNextStartedActivity());
        WxShareHelper.launchMiniProgram(mini);
        assertEquals("gh p 0", launched[1] + " " + launched[2] + " " + launched[3]);
        var dxn = new Gson().fromJson("{code:c,studentName:s,token:k,grade:3}", DxnParams.class);
        WxShareHelper.launchDxnMiniProgram(dxn);
        // The launch path is a query string built from the fields in declaration order, and the
        // whole object goes as JSON in the extData slot.
        assertEquals("?code=c&studentName=s&token=k&grade=3 " + new Gson().toJson(dxn), launched[2] + " " + launched[4]);
    }

    @Test
    public void notInstalled() {
        shadowOf(app.getPackageManager()).deletePackage("com.tencent.mm");
        String json = "{title:t,imgs:['" + PNG + "']}";
        WxShareHelper.shareMiniProgramPage(app, new AppShare(1, json));
        WxShareHelper.shareImageToWx(app, new AppShare(4, json), 4);
        share(PNG, "4");
        // Each of the three share calls shows its own not-installed toast, so the count is 3.
        assertEquals("3 微信未安装", ShadowToast.shownToastCount() + " " + ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void glideLoaders() throws Exception {
        var uri = png();
        var loader = new GlideImageLoader(app);
        Bitmap[] got = new Bitmap[3];
        loader.loadImage(uri, 0, -1, b -> got[0] = b);
        loader.loadImage(uri, 2, 1, b -> got[1] = b);
        // Runs on a worker thread because Glide refuses synchronous loads on the main thread.
        var t = new Thread(() -> got[2] = loader.loadImageSync(uri, 0, 0));
        t.start();
        t.join(5000);
        var view = new ImageView(app);
        view.setLayoutParams(new ViewGroup.LayoutParams(4, 2));
        var gif = new GlideGifLoader(app);
        gif.loadGifImage(uri, view, null);
        // Neither a null MIME type nor a null URI leaves a drawable in the view.
        gif.loadGifImage(null, view, "image/gif");
        assertNull(view.getDrawable());
        gif.loadGifImage(uri, view, "image/gif");
        // Waits up to about 5 s for the asynchronous loads to deliver.
        for (int i = 0; i < 100 && (got[1] == null || !(view.getDrawable() instanceof BitmapDrawable)); i++, Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("4x2 2x1 4 4", got[0].getWidth() + "x" + got[0].getHeight() + " " + got[1].getWidth() + "x"
                + got[1].getHeight() + " " + got[2].getWidth() + " " + ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }
}
