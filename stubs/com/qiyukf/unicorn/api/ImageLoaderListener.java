// Stand-in for the customer-service SDK's (qiyukf Unicorn) callback that receives a loaded image.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {
    void onLoadComplete(Bitmap bitmap);
}
