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

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public abstract class ClassicsBase extends LinearLayout {
    protected final ImageView imageView;
    protected final LinearLayout texts;
    protected final TextView titleText;
    /**
     * Starts at 0 ms, whereas the library's classic header and footer keep the finished state for
     * 500 ms unless it is set.
     */
    private int finishDuration;
    private SpinnerStyle spinnerStyle = SpinnerStyle.Translate;

    protected ClassicsBase(Context context, String title) {
        super(context);
        setOrientation(HORIZONTAL);
        imageView = new ImageView(context);
        // A plain grey square stands in for the library's arrow and progress drawables, which are
        // never drawn here.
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

    /** how long the finished state shows (ms) */
    public ClassicsBase setFinishDuration(int ms) {
        finishDuration = ms;
        return this;
    }

    public ClassicsBase setSpinnerStyle(SpinnerStyle style) {
        spinnerStyle = style;
        return this;
    }

    /** title text size (sp) */
    public ClassicsBase setTextSizeTitle(float size) {
        titleText.setTextSize(size);
        return this;
    }

    /** arrow image size (dp) */
    public ClassicsBase setDrawableArrowSize(float dp) {
        imageView.getLayoutParams().width = dp(dp);
        imageView.getLayoutParams().height = dp(dp);
        return this;
    }

    /** space between the image and the text (dp) */
    public ClassicsBase setDrawableMarginRight(float dp) {
        imageView.setPadding(imageView.getPaddingLeft(), imageView.getPaddingTop(), dp(dp), imageView.getPaddingBottom());
        return this;
    }

    /** progress image size (dp): the same image as the arrow here */
    public ClassicsBase setDrawableProgressSize(float dp) {
        return setDrawableArrowSize(dp);
    }

    public int onFinish(RefreshLayout layout, boolean success) {
        return finishDuration;
    }
}
