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

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    public interface OnRefreshListener {
        void onRefresh(RefreshLayout layout);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(RefreshLayout layout);
    }

    private static DefaultRefreshFooterCreator footerCreator;
    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshInitializer initializer;

    private RefreshHeader header;
    private RefreshFooter footer;
    private int[] primaryColors;
    private boolean enableRefresh = true, enableLoadMore = false, autoLoadMore = true;
    /**
     * These flags, and autoLoadMore, are stored but never read in this stub, while the library
     * changes scrolling, bouncing and automatic load-more by them.
     */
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
            initializer.initialize(context, this);
        }
    }

    public static void setDefaultRefreshInitializer(DefaultRefreshInitializer c) {
        initializer = c;
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator c) {
        headerCreator = c;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator c) {
        footerCreator = c;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (headerCreator != null) {
            header = headerCreator.createRefreshHeader(getContext(), this);
            header.getView().setVisibility(GONE);
            if (primaryColors != null) header.setPrimaryColors(primaryColors);
            addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (footerCreator != null) {
            footer = footerCreator.createRefreshFooter(getContext(), this);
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
            header.onStartAnimator(this, 0, 0);
        }
        // The listener runs at once inside this call, whereas the library first animates the
        // header open and calls onRefresh only once the refreshing state is reached.
        if (refreshListener != null) refreshListener.onRefresh(this);
        return true;
    }

    /** The user's pull up at the end of the list: loads more unless it is off or busy. */
    public boolean autoLoadMore() {
        if (!enableLoadMore || refreshing || loading) return false;
        loading = true;
        if (footer != null) {
            footer.getView().setVisibility(VISIBLE);
            footer.onStartAnimator(this, 0, 0);
        }
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
        return true;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
        return this;
    }

    /** load more on its own when the list is scrolled to its end */
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enable) {
        autoLoadMore = enable;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        if (header != null) {
            // The duration returned by onFinish is ignored and the header is hidden at once,
            // unlike the library, which keeps the finished header shown for that long before
            // closing it.
            header.onFinish(this, true);
            header.getView().setVisibility(GONE);
        }
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        loading = false;
        if (footer != null) {
            footer.onFinish(this, true);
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
    public RefreshLayout setEnableOverScrollBounce(boolean enable) {
        overScrollBounce = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnablePureScrollMode(boolean enable) {
        pureScrollMode = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enable) {
        loadMoreWhenContentNotFull = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableHeaderTranslationContent(boolean enable) {
        headerTranslateContent = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableFooterTranslationContent(boolean enable) {
        footerTranslateContent = enable;
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        int[] colors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        }
        return setPrimaryColors(colors);
    }

    @Override
    public RefreshLayout setPrimaryColors(int... colors) {
        primaryColors = colors;
        // Only the header takes the colours in this stub; the library also passes them to the
        // footer.
        if (header != null) header.setPrimaryColors(colors);
        return this;
    }
}
