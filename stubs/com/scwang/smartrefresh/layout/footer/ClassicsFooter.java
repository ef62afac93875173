/* Stand-in for SmartRefreshLayout's ClassicsFooter (not served): a progress image and a state text. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import rf.f_2;
import sf.c_2;

public class ClassicsFooter extends LinearLayout implements f_2 {
    private final ImageView progressView;
    private final TextView titleText;
    private int finishDuration;
    private c_2 spinnerStyle = c_2.Translate;

    public ClassicsFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        progressView = new ImageView(context);
        progressView.setImageDrawable(new ColorDrawable(0xff999999));
        addView(progressView, new LayoutParams(dp(20), dp(20)));
        titleText = new TextView(context);
        titleText.setText("上拉加载更多");
        addView(titleText);
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    @Override
    public android.view.View getView() {
        return this;
    }

    @Override
    public void onLoading(boolean loading) {
        titleText.setText(loading ? "正在加载..." : "加载完成");
    }

    public ClassicsFooter w(int ms) {
        finishDuration = ms;
        return this;
    }

    public ClassicsFooter y(c_2 style) {
        spinnerStyle = style;
        return this;
    }

    public ClassicsFooter z(float size) {
        titleText.setTextSize(size);
        return this;
    }

    public ClassicsFooter t(float dp) {
        progressView.getLayoutParams().width = dp(dp);
        progressView.getLayoutParams().height = dp(dp);
        return this;
    }

    public ClassicsFooter v(float dp) {
        progressView.setPadding(progressView.getPaddingLeft(), progressView.getPaddingTop(), dp(dp), progressView.getPaddingBottom());
        return this;
    }

    public ClassicsFooter u(float dp) {
        progressView.setPadding(dp(dp), progressView.getPaddingTop(), progressView.getPaddingRight(), progressView.getPaddingBottom());
        return this;
    }
}
