/* Stand-in for SmartRefreshLayout's default layout initializer (library not served). */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshInitializer {
    void initialize(Context context, RefreshLayout layout);
}
