/* Stand-in for SmartRefreshLayout's ClassicsFooter (not served): a progress image and a state text. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.ClassicsBase;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ClassicsFooter extends ClassicsBase implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context, "上拉加载更多");
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        titleText.setText("正在加载...");
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Ignores success; the library's footer shows a failure text when it is false.
        titleText.setText("加载完成");
        return super.onFinish(layout, success);
    }
}
