/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served): a vertical layout that
 * holds the list between a header and a footer, and raises refresh / load-more to its listeners
 * when the user pulls (autoRefresh / autoLoadMore are the pull down and the pull up).
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import rf.a_2;
import rf.b_2;
import rf.c_2;
import rf.f_2;
import rf.g_2;
import rf.j_2;

public class SmartRefreshLayout extends LinearLayout implements j_2 {

    public interface OnRefreshListener {
        void onRefresh(j_2 layout);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(j_2 layout);
    }

    private static a_2 footerCreator;
    private static b_2 headerCreator;
    private static c_2 initializer;

    private g_2 header;
    private f_2 footer;
    private int[] primaryColors;
    private boolean enableRefresh = true, enableLoadMore = false, autoLoadMore = true;
    private boolean overScrollBounce, pureScrollMode, loadMoreWhenContentNotFull, headerTranslateContent, footerTranslateContent;
    private boolean refreshing, loading;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (initializer != null) {
            initializer.a(context, this);
        }
    }

    public static void setDefaultRefreshInitializer(c_2 c) {
        initializer = c;
    }

    public static void setDefaultRefreshHeaderCreator(b_2 c) {
        headerCreator = c;
    }

    public static void setDefaultRefreshFooterCreator(a_2 c) {
        footerCreator = c;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (headerCreator != null) {
            header = headerCreator.a(getContext(), this);
            header.getView().setVisibility(GONE);
            if (primaryColors != null) header.setPrimaryColors(primaryColors);
            addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (footerCreator != null) {
            footer = footerCreator.a(getContext(), this);
            footer.getView().setVisibility(GONE);
            addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** The user's pull down: starts a refresh unless one is running or refresh is off. */
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing || loading) return false;
        refreshing = true;
        if (header != null) {
            header.getView().setVisibility(VISIBLE);
            header.onRefreshing(true);
        }
        if (refreshListener != null) refreshListener.onRefresh(this);
        return true;
    }

    /** The user's pull up at the end of the list: loads more unless it is off or busy. */
    public boolean autoLoadMore() {
        if (!enableLoadMore || refreshing || loading) return false;
        loading = true;
        if (footer != null) {
            footer.getView().setVisibility(VISIBLE);
            footer.onLoading(true);
        }
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
        return true;
    }

    /** enable load more */
    public SmartRefreshLayout I(boolean enable) {
        enableLoadMore = enable;
        return this;
    }

    /** load more on its own when the list is scrolled to its end */
    public SmartRefreshLayout f(boolean enable) {
        autoLoadMore = enable;
        return this;
    }

    public SmartRefreshLayout R(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout Q(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    /** refresh finished */
    public SmartRefreshLayout t() {
        refreshing = false;
        if (header != null) {
            header.onRefreshing(false);
            header.getView().setVisibility(GONE);
        }
        return this;
    }

    /** load more finished */
    public SmartRefreshLayout q() {
        loading = false;
        if (footer != null) {
            footer.onLoading(false);
            footer.getView().setVisibility(GONE);
        }
        return this;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public j_2 d(boolean enable) {
        overScrollBounce = enable;
        return this;
    }

    @Override
    public j_2 b(boolean enable) {
        pureScrollMode = enable;
        return this;
    }

    @Override
    public j_2 g(boolean enable) {
        loadMoreWhenContentNotFull = enable;
        return this;
    }

    @Override
    public j_2 a(boolean enable) {
        headerTranslateContent = enable;
        return this;
    }

    @Override
    public j_2 e(boolean enable) {
        footerTranslateContent = enable;
        return this;
    }

    @Override
    public j_2 c(int... colorIds) {
        int[] colors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        }
        return setPrimaryColors(colors);
    }

    @Override
    public j_2 setPrimaryColors(int... colors) {
        primaryColors = colors;
        if (header != null) header.setPrimaryColors(colors);
        return this;
    }
}
