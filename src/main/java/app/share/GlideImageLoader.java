/*
 * Implements UnicornImageLoader with Glide, offering an asynchronous bitmap load reported through
 * a listener and a blocking load that returns the bitmap directly.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

import java.util.concurrent.ExecutionException;

public class GlideImageLoader implements UnicornImageLoader {
    private Context context;
    public GlideImageLoader(Context context){
        this.context = context;
    }

    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener listener) {
        // A non-positive size becomes Target.SIZE_ORIGINAL, so Glide keeps the source size on that
        // axis; for example, width 0 with height 200 keeps the original width.
        width = width <= 0 ? Target.SIZE_ORIGINAL : width;
        height = height <= 0 ? Target.SIZE_ORIGINAL : height;
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .into(new CustomTarget<Bitmap>(width, height) {
                    // Only success reaches the listener; because the failure and clear callbacks
                    // are empty, a failed load never calls it.
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if(listener != null) {
                            listener.onLoadComplete(resource);
                        }
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        try {
            // Ignores width and height and blocks on Glide's future until the load finishes, so it
            // must run off the main thread, where Glide rejects a blocking get.
            return Glide.with(context)
                    .asBitmap()
                    .load(uri)
                    .submit()
                    .get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Reached after either exception, so callers receive null on failure.
        return null;
    }

}
