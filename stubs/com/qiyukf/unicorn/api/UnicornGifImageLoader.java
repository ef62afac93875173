// Stand-in for the customer-service SDK's (qiyukf Unicorn) GIF loader interface: the app supplies
// an implementation and the SDK calls it to show animated pictures.
package com.qiyukf.unicorn.api;

import android.widget.ImageView;

public interface UnicornGifImageLoader {
    void loadGifImage(String url, ImageView imageView, String mimeType);
}
