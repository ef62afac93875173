/* Stand-in for SmartRefreshLayout's ClassicsFooter (not served): a progress image and a state text. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.ClassicsBase;

import rf.f_2;

public class ClassicsFooter extends ClassicsBase implements f_2 {

    public ClassicsFooter(Context context) {
        super(context, "上拉加载更多");
    }

    @Override
    public void onLoading(boolean loading) {
        titleText.setText(loading ? "正在加载..." : "加载完成");
    }
}
