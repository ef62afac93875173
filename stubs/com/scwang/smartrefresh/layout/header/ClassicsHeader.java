/*
 * Stand-in for SmartRefreshLayout's ClassicsHeader (not served): an arrow image (id 3), a state
 * text and the last-update time.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

import rf.g_2;
import sf.c_2;

public class ClassicsHeader extends LinearLayout implements g_2 {
    private final ImageView arrowView;
    private final TextView titleText;
    private final TextView lastUpdateText;
    private Date lastTime = new Date();
    private DateFormat timeFormat = DateFormat.getDateTimeInstance();
    private int finishDuration;
    private boolean enableLastTime;
    private c_2 spinnerStyle = c_2.Translate;

    public ClassicsHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        arrowView = new ImageView(context);
        arrowView.setId(3);
        arrowView.setImageDrawable(new ColorDrawable(0xff999999));
        addView(arrowView, new LayoutParams(dp(20), dp(20)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleText = new TextView(context);
        titleText.setText("下拉可以刷新");
        lastUpdateText = new TextView(context);
        texts.addView(titleText);
        texts.addView(lastUpdateText);
        addView(texts);
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    @Override
    public android.view.View getView() {
        return this;
    }

    @Override
    public void onRefreshing(boolean refreshing) {
        titleText.setText(refreshing ? "正在刷新..." : "刷新完成");
        if (!refreshing) C(new Date());
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setBackgroundColor(colors[0]);
        if (colors.length > 1) {
            titleText.setTextColor(colors[1]);
            lastUpdateText.setTextColor(colors[1]);
        }
    }

    /** finish duration (ms) */
    public ClassicsHeader w(int ms) {
        finishDuration = ms;
        return this;
    }

    /** show the last-update time */
    public ClassicsHeader B(boolean enable) {
        enableLastTime = enable;
        lastUpdateText.setVisibility(enable ? VISIBLE : GONE);
        return this;
    }

    public ClassicsHeader y(c_2 style) {
        spinnerStyle = style;
        return this;
    }

    /** title text size (sp) */
    public ClassicsHeader z(float size) {
        titleText.setTextSize(size);
        return this;
    }

    /** last-update text size (sp) */
    public ClassicsHeader D(float size) {
        lastUpdateText.setTextSize(size);
        return this;
    }

    /** space between title and time (dp) */
    public ClassicsHeader E(float dp) {
        lastUpdateText.setPadding(0, dp(dp), 0, 0);
        return this;
    }

    /** arrow size (dp) */
    public ClassicsHeader t(float dp) {
        arrowView.getLayoutParams().width = dp(dp);
        arrowView.getLayoutParams().height = dp(dp);
        return this;
    }

    /** arrow right margin (dp) */
    public ClassicsHeader v(float dp) {
        arrowView.setPadding(arrowView.getPaddingLeft(), arrowView.getPaddingTop(), dp(dp), arrowView.getPaddingBottom());
        return this;
    }

    /** arrow left margin (dp) */
    public ClassicsHeader u(float dp) {
        arrowView.setPadding(dp(dp), arrowView.getPaddingTop(), arrowView.getPaddingRight(), arrowView.getPaddingBottom());
        return this;
    }

    /** last-update time */
    public ClassicsHeader C(Date time) {
        lastTime = time;
        lastUpdateText.setText(timeFormat.format(lastTime));
        return this;
    }

    /** last-update time format */
    public ClassicsHeader F(DateFormat format) {
        timeFormat = format;
        lastUpdateText.setText(timeFormat.format(lastTime));
        return this;
    }
}
