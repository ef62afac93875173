/*
 * Implements UnicornGifImageLoader by handing the URL to Glide, with the launcher icon as both the
 * placeholder and the error image.
 */
package app.share;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.obmelor.alading.R;
import com.qiyukf.unicorn.api.UnicornGifImageLoader;

import java.io.Serializable;

public class GlideGifLoader implements UnicornGifImageLoader , Serializable {
    Context context;
    public GlideGifLoader(Context context) {
        // Keeps the application context, so the Glide request is not tied to an Activity's
        // lifecycle.
        this.context = context.getApplicationContext();
    }

    @Override
    public void loadGifImage(String url, ImageView imageView, String MimeType) {
        // Beyond this null check MimeType is unused; Glide's default decoders choose animated or
        // still output from the data itself.
        if(url == null || MimeType == null){
            return;
        }
        RequestBuilder<Drawable> gif = Glide.with(context).load(url).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher);
        gif.into(imageView);

    }
}
