/*
 * Stand-in for SmartRefreshLayout's ClassicsHeader (not served): an arrow image (id 3), a state
 * text and the last-update time.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

import com.scwang.smartrefresh.layout.ClassicsBase;

import rf.g_2;

public class ClassicsHeader extends ClassicsBase implements g_2 {
    private final TextView lastUpdateText;
    private Date lastTime = new Date();
    private DateFormat timeFormat = DateFormat.getDateTimeInstance();
    private boolean enableLastTime;

    public ClassicsHeader(Context context) {
        super(context, "下拉可以刷新");
        imageView.setId(3);
        lastUpdateText = new TextView(context);
        texts.addView(lastUpdateText);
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

    /** show the last-update time */
    public ClassicsHeader B(boolean enable) {
        enableLastTime = enable;
        lastUpdateText.setVisibility(enable ? VISIBLE : GONE);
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
