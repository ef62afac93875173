/*
 * Base for page fragments: onCreateView inflates getLayoutId() without attaching it, binds views
 * with ButterKnife, then calls initView, and onDestroyView undoes this. subscribe runs a request
 * on the io scheduler, delivers results on the main thread and shares one CompositeDisposable
 * across requests. showLoading and hideLoading share one lazily built dialog.
 */
package base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import network.BaseSubscriber;

/**
 * 所有页面碎片的基类：加载布局、绑定控件、请求订阅与加载提示
 */
public abstract class BaseFragment extends Fragment {
    /** 根布局 */
    protected View rootView;
    private Unbinder unbinder;
    private ProgressDialog loadingDialog;
    /**
     * onDestroyView calls clear rather than dispose, so this still accepts subscriptions after the
     * view is recreated.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public abstract int getLayoutId();

    public abstract void initView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Called after binding, so bound fields are already set inside initView.
        initView();
        return rootView;
    }

    /**
     * 请求在 io 线程执行，结果回到主线程交给 subscriber；页面销毁时取消
     */
    public <T> void subscribe(Observable<T> observable, BaseSubscriber<T> subscriber) {
        subscriber.setDisposables(disposables);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void showLoading() {
        // With no attached activity there is nothing to show the dialog in, so the call is
        // skipped.
        if (getActivity() == null) return;
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
            loadingDialog.setMessage("加载中...");
        }
        // Shows do not nest: however many times showLoading ran, one hideLoading closes the
        // dialog.
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        hideLoading();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
