/*
 * Base activity that wraps each subclass layout in a shared shell with a title bar and a back
 * button, styles the status bar, binds views and handles event-bus registration. onCreate is final
 * and fixes the order: register with EventManager, run the onPreCreate hook, build the wrapped
 * layout through the overridden setContentView(int), bind views, then call initViews. Subclasses
 * supply getLayoutId and initViews. Subclasses can change statusBarTinted only in onPreCreate,
 * because the flag is read only while the layout is built.
 */
package com.obmelor.alading.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.rxbus.RxBus;
import com.obmelor.alading.R;
import com.gyf.immersionbar.ImmersionBar;
import manager.EventManager;

public abstract class BaseDxActivity extends AppCompatActivity implements Handler.Callback {
    /** 父布局*/
    protected View rootView;
    /*子布局*/
    protected View contentView;
    //是否为状态栏设置白色背景
    boolean statusBarTinted = true;

    private Unbinder unbinder;
    /**
     * Created in setContentView(int) with this activity as its callback, so posted messages reach
     * handleMessage. It is null until a layout has been set.
     */
    protected Handler handler;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventManager.getInstance().register(this);
        onPreCreate();
        setContentView(getLayoutId());
        // Binding runs after the layout is set, so the ids it looks up already exist inside the
        // wrapped shell.
        unbinder = ButterKnife.bind(this);
        initViews();
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Unbinder.EMPTY is skipped because it holds nothing to release. Unregistering from both RxBus
     * and EventManager stops events from reaching the destroyed activity.
     */
    @Override
    public void onDestroy() {
        // 释放所有引用
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
        unbinder = null;
        RxBus.getDefault().unregister(this);
        EventManager.getInstance().unregister(this);
        super.onDestroy();

    }

    public abstract int getLayoutId();

    public abstract void initViews();

    /**
     * Hook that runs after EventManager registration and before any view exists. The base version
     * does nothing.
     */
    public void onPreCreate() {
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false tells the Handler the message was not consumed. Subclasses override this
        // to handle their own messages.
        return false;
    }

    /**
     *  隐藏标题栏
     */
    public void hideTitleBar() {
        // Uses rootView, so it works only once the layout is built, for example from initViews.
        this.rootView.findViewById(R.id.rl_titlebar).setVisibility(View.GONE);
    }

    /**
     * 设置返回按键
     */
    public void initBackButton() {
        rootView.findViewById(R.id.img_base_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDxActivity.this.finish();
            }
        });
    }

    /**
     * 给Activity设置内容布局
     */
    @Override
    @SuppressLint("InflateParams")
    public void setContentView(int layoutResID) {
        // The shell is inflated without a parent. The subclass layout is then inflated separately
        // and added to the shell's container, filling it in both directions.
        this.rootView = LayoutInflater.from(this).inflate(R.layout.activity_dx_base, null, false);
        if (this.statusBarTinted) {
            // With tint, the bar gets a white background and dark icons, and fitsSystemWindows
            // makes content start below the bar. The untinted path sets no colour and passes
            // false, so content can draw under the bar.
            ImmersionBar.with(this).fitsSystemWindows(this.statusBarTinted).statusBarColor(R.color.white).statusBarDarkFont(true,0.2f).keyboardEnable(true).init();
        } else {
            ImmersionBar.with(this).fitsSystemWindows(this.statusBarTinted).keyboardEnable(true).statusBarDarkFont(true,0.2f).init();
        }
        this.contentView = LayoutInflater.from(this).inflate(layoutResID, null, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(params);
        ((RelativeLayout) this.rootView.findViewById(R.id.container)).addView(contentView);
        // Calls the View overload, not this int overload, so there is no recursion.
        setContentView(this.rootView);
        // Because the handler and back button are set up here, any later call to
        // setContentView(int) replaces both along with the views.
        this.handler = new Handler(this);
        this.initBackButton();
    }


    public void disableStatusBarTint() {
        this.statusBarTinted = false;
    }

    /**
     * 设置标题文字内容
     */
    public void setTitleText(String title) {
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(title);
    }
    public void showToast(String msg) {
        Toast toast = Toast.makeText(this,msg,Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.show();
    }

}
