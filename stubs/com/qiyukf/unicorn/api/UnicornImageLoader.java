// Stand-in for the customer-service SDK's (qiyukf Unicorn) image loader interface: the app
// supplies an implementation and the SDK calls it to load pictures.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {
    Bitmap loadImageSync(String uri, int width, int height);

    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
