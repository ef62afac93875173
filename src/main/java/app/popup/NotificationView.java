/*
 * Queues notification messages and shows them one at a time as an overlay window near the top of
 * the screen, each closing itself after its delay. addTask adds a PopupTask and calls showNext; on
 * the main thread, showNext takes the next task only when no popup is showing and passes it to
 * showPopup. The skip button, the detail button and the delay timer each call dismissPopup and
 * then showNext, and a failed show is cleaned up and followed by showNext the same way, so the
 * queue drains in order. The showing flag, the current view and the pending dismiss runnable are
 * read and changed only on the main-looper path.
 */
package app.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.obmelor.alading.DXApplication;
import com.obmelor.alading.R;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import io.flutter.plugin.common.MethodChannel;

public class NotificationView {

    /**
     * Unbounded FIFO of pending popups; producers may run on any thread, but tasks are removed
     * only by showNext on the main thread.
     */
    private final BlockingQueue<PopupTask> taskQueue = new LinkedBlockingQueue<>();

    /**
     * Bound to the main looper so the auto-dismiss timer and re-posted showNext calls run on the
     * UI thread that owns the overlay view.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private WindowManager windowManager;

    private View popupView;


    /**
     * True only from a successful addView until dismissPopup; while it is true, showNext leaves
     * queued tasks waiting.
     */
    private volatile boolean showing = false;


    /**
     * Kept so skip and detail clicks can cancel the pending auto-dismiss with the same Runnable
     * reference that was posted.
     */
    private Runnable dismissRunnable;

    TextView contentText;
    TextView detailText;
    TextView skipText;

    /**
     * Tries removeView and falls back to removeViewImmediate if it throws; the finally block still
     * clears the view references, the runnable and the showing flag, so a failed removal does not
     * block the next task. When nothing is attached it returns without changing any state.
     */
    private void dismissPopup() {
        if (popupView == null || windowManager == null) {
            Log.d("NotificationView", "无当前显示的弹窗可关闭");
            return;
        }

        try {

            windowManager.removeView(popupView);
            Log.d("NotificationView", "弹窗移除成功");
        } catch (Exception e) {
            Log.e("NotificationView", "移除弹窗异常", e);

            try {
                windowManager.removeViewImmediate(popupView);
                Log.d("NotificationView", "兼容模式移除弹窗成功");
            } catch (Exception ex) {
                Log.e("NotificationView", "兼容模式移除弹窗失败", ex);
            }
        } finally {
            // 无论成功失败，都重置状态
            popupView = null;
            contentText = null;
            detailText = null;
            skipText = null;

            dismissRunnable = null;
            showing = false;
        }
    }

    /**
     * Rounds half up, e.g. 10dp at density 2.75 gives 27.5 + 0.5 = 28px.
     */
    private int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        int px = (int) (dp * scale + 0.5f);
        Log.d("NotificationView", "DP转PX：" + dp + "dp → " + px + "px（scale：" + scale + "）");
        return px;
    }


    /**
     * Real metrics include the system bars; without a WindowManager it falls back to 640dp
     * converted to pixels.
     */
    private int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        if (wm != null) {
            // 获取真实屏幕尺寸
            wm.getDefaultDisplay().getRealMetrics(metrics);
            return metrics.heightPixels;
        }
        // 兜底返回640dp的高度
        return dpToPx(context, 640);
    }


    /**
     * Width counterpart of getScreenHeight, falling back to 360dp converted to pixels.
     */
    private int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(metrics);
            return metrics.widthPixels;
        }
        return dpToPx(context, 360);
    }


    /**
     * The timer is cancelled before dismissPopup nulls dismissRunnable; in the reverse order
     * removeCallbacks would get null and the old timer could later close the next popup early.
     */
    private void onSkipClicked(View v) {
        Log.d("NotificationView", "点击tv_skip，关闭当前弹窗");

        handler.removeCallbacks(dismissRunnable);
        dismissPopup();

        showNext();
    }


    /**
     * Closes the popup and advances the queue first, then sends this task's payload to the Dart
     * side through a MethodChannel on the application's Flutter engine; the lambda captured the
     * task, so the payload belongs to the popup that was clicked.
     */
    private void onDetailClicked(PopupTask task, View v) {

        handler.removeCallbacks(dismissRunnable);
        dismissPopup();

        showNext();


        new MethodChannel(DXApplication.app.flutterEngineInstance.getDartExecutor().getBinaryMessenger(), "androidIosBackMeeting").invokeMethod("jumpToFlutterMessage", task.payload);

    }

    /**
     * Runs from the handler once delayMillis has passed, so there is no pending callback left to
     * cancel.
     */
    private void onDelayExpired() {
        Log.d("NotificationView", "延迟时间到期，关闭弹窗");

        dismissPopup();

        showNext();
    }


    /**
     * Calls from other threads are re-posted to the main looper, so take() runs only there; the
     * queue was just checked as non-empty and nothing else removes tasks, so take returns without
     * blocking.
     */
    private void showNext() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(this::showNext);
            return;
        }

        // Only one popup at a time: a call made while one is showing does nothing, and the waiting
        // task is picked up by the showNext that follows that popup's dismissal.
        if (showing || taskQueue.isEmpty()) {
            Log.d("NotificationView", "无弹窗任务可处理：isShowing=" + showing + "，队列大小=" + taskQueue.size());
            return;
        }

        try {

            PopupTask currentTask = taskQueue.take();
            Log.d("NotificationView", "开始显示弹窗：关闭延迟=" + currentTask.delayMillis + "ms，消息=" + currentTask.message + "，Context类型=" + currentTask.context.getClass().getSimpleName());


            showPopup(currentTask);

        } catch (InterruptedException e) {
            Log.e("NotificationView", "处理任务队列异常", e);
            // Restores the interrupt status that catching InterruptedException cleared.
            Thread.currentThread().interrupt();
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    private void showPopup(PopupTask task) {
        try {

            // PopupTask already swaps non-Activity contexts for DXApplication.app; this repeats
            // the fallback for a null context.
            Context context = task.context != null ? task.context : DXApplication.app;
            if (context == null) {
                Log.e("NotificationView", "Context为空，无法创建弹窗");
                showing = false;
                showNext();
                return;
            }


            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) {
                Log.e("NotificationView", "获取WindowManager失败");
                showing = false;
                showNext();
                return;
            }


            LayoutInflater inflater = LayoutInflater.from(context);


            popupView = inflater.inflate(R.layout.activity_notification, null);

            if (popupView == null) {
                Log.e("NotificationView", "加载布局 R.layout.activity_notification 失败");
                showing = false;
                showNext();
                return;
            }

            contentText = popupView.findViewById(R.id.tv_content);
            detailText = popupView.findViewById(R.id.tv_detail);
            skipText = popupView.findViewById(R.id.tv_skip);


            // Target 400x300dp, at least 100px each and at most the screen size minus 20dp: at
            // density 2 on a 1080x2340 screen, width = min(800, 1080 - 40) = 800px and height =
            // min(600, 2340 - 40) = 600px.
            int minWidthDp = 400;
            int minHeightDp = 300;

            int minWidth = dpToPx(context, minWidthDp);
            int minHeight = dpToPx(context, minHeightDp);

            int finalWidth = getScreenWidth(context);
            int finalHeight = getScreenHeight(context);

            // 宽高至少100px，且不超过屏幕尺寸减去20dp
            int finalWidth1 = Math.max(minWidth, 100);

            int finalHeight1 = Math.max(minHeight, 100);

            finalWidth1 = Math.min(finalWidth1, finalWidth - dpToPx(context, 20));
            finalHeight1 = Math.min(finalHeight1, finalHeight - dpToPx(context, 20));

            Log.d("NotificationView", "弹窗最终宽高：" + finalWidth1 + "px × " + finalHeight1 + "px，屏幕尺寸：" + finalWidth + "px × " + finalHeight + "px");


            // FLAG_NOT_FOCUSABLE keeps key focus with the window underneath, and
            // FLAG_NOT_TOUCH_MODAL lets touches outside the popup reach other windows.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();

            // 窗口类型
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

            // 像素格式
            params.format = PixelFormat.RGBA_8888;

            // 窗口标志

            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

            // 设置宽高
            params.width = finalWidth1;
            params.height = finalHeight1;

            // 设置居中顶部显示
            params.gravity = Gravity.TOP | Gravity.CENTER;
            // With TOP|CENTER gravity, x = 0 keeps the popup centred horizontally and y shifts it
            // down from the top edge.
            params.x = 0;
            params.y = dpToPx(context, 10); // 固定顶部10dp

            if (contentText != null) {
                contentText.setText(task.message);
                Log.d("NotificationView", "tv_content设置消息：" + task.message);
            } else {
                Log.w("NotificationView", "布局中未找到 tv_content 控件");
            }

            // 指定按钮关闭弹窗
            if (skipText != null) {
                skipText.setOnClickListener(this::onSkipClicked);
            } else {
                Log.w("NotificationView", "布局中未找到 tv_skip 控件");
            }


            // Without a tv_detail view, the popup closes only through skip or the timeout.
            if (detailText != null) {
                detailText.setOnClickListener(v -> onDetailClicked(task, v));
            }


            // showing is set only after addView returns; if addView throws, the catch runs with
            // showing still false.
            windowManager.addView(popupView, params);

            showing = true;

            Log.d("NotificationView", "弹窗添加成功，等待关闭延迟：" + task.delayMillis + "ms");


            dismissRunnable = this::onDelayExpired;

            // Posts the stored runnable so the click handlers can cancel this exact instance.
            handler.postDelayed(dismissRunnable, task.delayMillis);

        } catch (Exception e) {
            Log.e("NotificationView", "显示弹窗异常", e);

            dismissPopup();
            showing = false;
            showNext();
        }
    }


    /**
     * Callable from any thread; a null or empty message becomes an empty string. showNext shows
     * the task at once if nothing is showing, otherwise it stays queued.
     */
    public void addTask(long delayMillis, Context context, String message, String data) {
        if (TextUtils.isEmpty(message)) message = "";

        PopupTask task = new PopupTask(delayMillis, context, message, data);

        // 加入阻塞队列（无界队列，无需担心满队列问题）
        taskQueue.offer(task);

        Log.d("NotificationView", "添加弹窗任务：关闭延迟=" + delayMillis + "ms，消息=" + message + "，队列大小=" + taskQueue.size());

        showNext();
    }


    /**
     * One queued popup: the constructor raises any delay below 1000ms to 1000 (300 becomes 1000)
     * and replaces a context that is not an Activity with DXApplication.app.
     */
    private static class PopupTask {

        long delayMillis;

        Context context;

        String message;

        String payload;

        public PopupTask(long delayMillis, Context context, String message, String payload) {
            this.delayMillis = Math.max(delayMillis, 1000);
            this.context = context instanceof Activity ? context : DXApplication.app;
            this.message = message;
            this.payload = payload;
        }
    }
}
