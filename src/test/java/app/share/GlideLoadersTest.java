package app.share;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class GlideLoadersTest {
    @Test
    public void loadersGiveBitmapAtSizeOrOriginalAndGifNeedsUrlAndMimeType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File f = new File(app.getCacheDir(), "p.png");
        Files.write(f.toPath(), Base64.getDecoder().decode(WxShareHelperTest.PNG));
        String uri = Uri.fromFile(f).toString();
        GlideImageLoader loader = new GlideImageLoader(app);
        Bitmap[] got = new Bitmap[3];
        loader.loadImage(uri, 0, -1, b -> got[0] = b);
        loader.loadImage(uri, 2, 1, b -> got[1] = b);
        Thread t = new Thread(() -> got[2] = loader.loadImageSync(uri, 0, 0));
        t.start();
        t.join(5000);
        ImageView view = new ImageView(app);
        view.setLayoutParams(new ViewGroup.LayoutParams(4, 2));
        GlideGifLoader gif = new GlideGifLoader(app);
        gif.loadGifImage(uri, view, null);
        gif.loadGifImage(null, view, "image/gif");
        assertNull(view.getDrawable());
        gif.loadGifImage(uri, view, "image/gif");
        for (int i = 0; i < 100 && (got[1] == null || !(view.getDrawable() instanceof BitmapDrawable)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("4x2 2x1 4 4", got[0].getWidth() + "x" + got[0].getHeight() + " " + got[1].getWidth() + "x"
                + got[1].getHeight() + " " + got[2].getWidth() + " " + ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }
}
