/* Stand-in for SmartRefreshLayout's refresh footer (library not served). */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();

    /** Loading more has started: the footer shows it. */
    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);

    /** Loading more has finished; returns how long the footer shows the result (ms). */
    int onFinish(RefreshLayout layout, boolean success);
}
