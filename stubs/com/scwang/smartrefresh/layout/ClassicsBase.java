/*
 * Stand-in for what SmartRefreshLayout's classic header and footer share (not served): an image
 * beside a state text, with the setters both take.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sf.c_2;

public abstract class ClassicsBase extends LinearLayout {
    protected final ImageView imageView;
    protected final LinearLayout texts;
    protected final TextView titleText;
    private int finishDuration;
    private c_2 spinnerStyle = c_2.Translate;

    protected ClassicsBase(Context context, String title) {
        super(context);
        setOrientation(HORIZONTAL);
        imageView = new ImageView(context);
        imageView.setImageDrawable(new ColorDrawable(0xff999999));
        addView(imageView, new LayoutParams(dp(20), dp(20)));
        texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleText = new TextView(context);
        titleText.setText(title);
        texts.addView(titleText);
        addView(texts);
    }

    protected int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public View getView() {
        return this;
    }

    /** finish duration (ms) */
    public ClassicsBase w(int ms) {
        finishDuration = ms;
        return this;
    }

    public ClassicsBase y(c_2 style) {
        spinnerStyle = style;
        return this;
    }

    /** title text size (sp) */
    public ClassicsBase z(float size) {
        titleText.setTextSize(size);
        return this;
    }

    /** image size (dp) */
    public ClassicsBase t(float dp) {
        imageView.getLayoutParams().width = dp(dp);
        imageView.getLayoutParams().height = dp(dp);
        return this;
    }

    /** image right margin (dp) */
    public ClassicsBase v(float dp) {
        imageView.setPadding(imageView.getPaddingLeft(), imageView.getPaddingTop(), dp(dp), imageView.getPaddingBottom());
        return this;
    }

    /** image left margin (dp) */
    public ClassicsBase u(float dp) {
        imageView.setPadding(dp(dp), imageView.getPaddingTop(), imageView.getPaddingRight(), imageView.getPaddingBottom());
        return this;
    }
}
