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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlideLoadersTest {
    final Application app = RuntimeEnvironment.getApplication();

    String png() throws Exception {
        File f = new File(app.getCacheDir(), "p.png");
        Files.write(f.toPath(), Base64.getDecoder().decode(WxShareHelperTest.PNG));
        return Uri.fromFile(f).toString();
    }

    void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void imageLoaderGivesBitmapAtSizeOrOriginal() throws Exception {
        String uri = png();
        GlideImageLoader loader = new GlideImageLoader(app);
        Bitmap[] got = new Bitmap[3];
        loader.loadImage(uri, 0, -1, b -> got[0] = b);
        loader.loadImage(uri, 2, 1, b -> got[1] = b);
        Thread t = new Thread(() -> got[2] = loader.loadImageSync(uri, 0, 0));
        t.start();
        t.join(5000);
        await(() -> got[0] != null && got[1] != null);
        assertEquals("4x2 2x1 4", got[0].getWidth() + "x" + got[0].getHeight() + " " + got[1].getWidth() + "x"
                + got[1].getHeight() + " " + got[2].getWidth());
    }

    @Test
    public void gifLoaderSetsImageOnlyWithUrlAndMimeType() throws Exception {
        ImageView view = new ImageView(app);
        view.setLayoutParams(new ViewGroup.LayoutParams(4, 2));
        GlideGifLoader loader = new GlideGifLoader(app);
        loader.loadGifImage(png(), view, null);
        loader.loadGifImage(null, view, "image/gif");
        assertNull(view.getDrawable());
        loader.loadGifImage(png(), view, "image/gif");
        await(() -> view.getDrawable() instanceof BitmapDrawable);
        assertEquals(4, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }
}
