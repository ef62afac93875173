/*
 * Shows a centred, focusable tip popup with cancel and confirm buttons over an Activity and dims
 * the Activity window to half opacity while it is open. The constructor only stores the context,
 * the anchor and the callback. Each show call inflates a fresh layout and dismisses any popup
 * still showing. Both buttons report to the callback and then dismiss, and the dismiss listener
 * restores full opacity. The context must be an Activity, because setWindowAlpha casts it.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obmelor.alading.R;

public class PermissionTipsPopup {
    Context context;
    PopupWindow popupWindow;
    View anchorView;
    TipsCallback callback;
    /**
     * One of these methods runs for each button press, before the popup closes.
     */
    public interface TipsCallback {
        void onSuccess();

        void onCancel();

    }
    public PermissionTipsPopup(Context context, View view, TipsCallback callback) {
        this.anchorView = view;
        this.context = context;
        this.callback = callback;

    }
    /**
     * Sets the alpha of the whole Activity window rather than adding a dim layer: 0.5 while the
     * popup shows, 1.0 after it closes.
     */
    public void setWindowAlpha(float alpha) {
            WindowManager.LayoutParams layoutParams = ((Activity) context).getWindow().getAttributes();
            layoutParams.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(layoutParams);
    }

    public void show(String tips){
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        //通过LayoutInflater的inflate方法创建一个pop_permisson_tips布局的View对象contentView，用于显示在PopupWindow中
        View contentView = layoutInflater.inflate(R.layout.pop_permisson_tips,null);
        //在contentView上找到ID为tv_content的TextView控件，用于显示提示内容
        TextView tv_content = contentView.findViewById(R.id.tv_content);
        //mCancelDetleTv是一个TextView，通常用于表示取消按钮
        TextView mCancelDetleTv = contentView.findViewById(com.taobao.weex.R.id.tv_cancel);
        //mConfirmDeleteTv是一个TextView，通常用于表示确认按钮
        TextView mConfirmDeleteTv = contentView.findViewById(R.id.tv_sure);
        tv_content.setText(tips);

        // Dismissing the earlier popup fires its listener, which sets alpha back to 1; the new
        // popup sets 0.5 again at the end of show.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        //创建了一个新的PopupWindow对象
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //将PopupWindow的外部可触摸属性设置为false
        popupWindow.setOutsideTouchable(false);
        //调用setBackgroundDrawable()方法设置PopupWindow背景透明
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //启用PopupWindow的触摸事件处理，使其能够处理关闭事件和其他交互。
        popupWindow.setTouchable(true);

        // Runs on every dismissal of this popup, including both button clicks, so each close
        // restores the Activity's opacity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        // callback must be non-null; it is notified first, and the dismiss listener restores the
        // alpha after it returns.
        mCancelDetleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancel();
                popupWindow.dismiss();
            }
        });

        mConfirmDeleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSuccess();
                popupWindow.dismiss();
            }
        });

        setWindowAlpha(0.5f);

        // anchorView only supplies the window token; CENTER gravity with zero offsets puts the
        // popup in the middle of that window.
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }
}
