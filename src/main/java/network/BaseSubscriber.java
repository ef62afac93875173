/*
 * A default RxJava 2 Observer for requests that subclasses override piecewise. When a
 * CompositeDisposable is set, each subscription is added to it. Completion is forwarded to
 * onCompleted, and errors are only logged.
 */
package network;

import android.content.Context;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 接口请求的回调：onNext 收到结果，onCompleted 请求结束，onError 请求失败
 */
public class BaseSubscriber<T> implements Observer<T> {
    protected Context context;
    private CompositeDisposable disposables;

    public BaseSubscriber(Context context) {
        this.context = context;
    }

    public void setDisposables(CompositeDisposable disposables) {
        // Must be called before subscribing; a Disposable arriving while this is null is not
        // tracked.
        this.disposables = disposables;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (disposables != null) disposables.add(d);
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onComplete() {
        // Bridges RxJava's onComplete to the onCompleted hook that subclasses override.
        onCompleted();
    }

    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Only logs; subclasses that need to react to a failure override this.
        Log.e("BaseSubscriber", "request failed: " + e);
    }
}
