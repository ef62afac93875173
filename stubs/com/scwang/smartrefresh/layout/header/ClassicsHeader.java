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

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ClassicsHeader extends ClassicsBase implements RefreshHeader {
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
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        titleText.setText("正在刷新...");
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // The success flag is ignored: this stub always shows the completed text and updates the
        // time, while the library shows a failure text and leaves the last-update time unchanged
        // when success is false.
        titleText.setText("刷新完成");
        setLastUpdateTime(new Date());
        return super.onFinish(layout, success);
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
    public ClassicsHeader setEnableLastTime(boolean enable) {
        enableLastTime = enable;
        lastUpdateText.setVisibility(enable ? VISIBLE : GONE);
        return this;
    }

    /** last-update text size (sp) */
    public ClassicsHeader setTextSizeTime(float size) {
        lastUpdateText.setTextSize(size);
        return this;
    }

    /** space between title and time (dp) */
    public ClassicsHeader setTextTimeMarginTop(float dp) {
        lastUpdateText.setPadding(0, dp(dp), 0, 0);
        return this;
    }

    /** last-update time */
    public ClassicsHeader setLastUpdateTime(Date time) {
        lastTime = time;
        lastUpdateText.setText(timeFormat.format(lastTime));
        return this;
    }

    /** last-update time format */
    public ClassicsHeader setTimeFormat(DateFormat format) {
        timeFormat = format;
        lastUpdateText.setText(timeFormat.format(lastTime));
        return this;
    }
}
