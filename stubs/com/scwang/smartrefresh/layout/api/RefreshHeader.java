/* Stand-in for SmartRefreshLayout's refresh header (library not served). */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();

    /** A refresh has started: the header shows it. */
    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);

    /** The refresh has finished; returns how long the header shows the result (ms). */
    int onFinish(RefreshLayout layout, boolean success);

    void setPrimaryColors(int... colors);
}
