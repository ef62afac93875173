/*
 * Shows a popup listing SelectListPopInfo entries in a RecyclerView, as a vertical list or a grid,
 * and lets the user check them one at a time or several at once. Clicks flip the check flags
 * directly on the caller's list, and the confirm button hands that same list to the Callback
 * before dismissing. show() dims the host Activity window to half opacity, and the dismiss
 * listener restores it however the popup closes, so the Context must be an Activity. Entries whose
 * type is 0 ignore clicks.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.obmelor.alading.R;
import com.obmelor.alading.entity.SelectListPopInfo;

import java.util.ArrayList;
import java.util.List;

import adapters.SelectListAdapter;

import constants.AppConstants;

import viewholder.BaseItemAdapter;

public class SelectListPopup {

    private Context context;
    private String title,sureText;
    private View anchorView;
    /**
     * The empty list is replaced by the constructor; the caller's list is then used in place, so
     * its check flags are changed by this popup and the caller sees every change.
     */
    private List<SelectListPopInfo> items=new ArrayList<>();
    /**
     * A layoutType of 0 gives a linear list; any other value gives a grid of spanCount columns,
     * where spanCount must be positive because it is also the modulo divisor in the item
     * decoration.
     */
    private Integer layoutType= AppConstants.DEFAULT_LAYOUT_TYPE,spanCount;
    private boolean multiSelect=false;
    private SelectListAdapter adapter;
    Callback callback;
    /**
     * Only stores the arguments; no view is built until show() runs.
     */
    public SelectListPopup(Context context,String title,String sureText,View anchorView,List<SelectListPopInfo> items,int layoutType,int spanCount,boolean multiSelect,Callback callback){
        this.context=context;
        this.title=title;
        this.sureText=sureText;
        this.anchorView=anchorView;
        this.items=items;
        this.layoutType=layoutType;
        this.spanCount=spanCount;
        this.multiSelect=multiSelect;
        this.callback=callback;
    }
    //设置屏幕透明度
    public void setWindowAlpha(float f) {
        // The cast fails unless the Context is an Activity, and the alpha applies to that
        // Activity's whole window, not just the popup.
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = f;
        ((Activity) context).getWindow().setAttributes(layoutParams);
    }
    /**
     * Inflates a new view, adapter and PopupWindow on each call, so calling it twice stacks two
     * popups and dims twice.
     */
    public void show() {
        PopupWindow mPopWindow;
        final View contentView = LayoutInflater.from(context).inflate(R.layout.pop_select_list,null);
        TextView tv_cancle = contentView.findViewById(R.id.tv_cancle);
        TextView tv_title = contentView.findViewById(R.id.tv_title);
        TextView tv_sure = contentView.findViewById(R.id.tv_sure);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        tv_title.setText(title);
        tv_sure.setText(sureText);

        // Kept in a field because the click listener's own adapter parameter hides it, so the
        // listener reaches this one through SelectListPopup.this.
        adapter=new SelectListAdapter(context,items,layoutType);
        RecyclerView.LayoutManager manager; // 设置 布局管理器
        if (layoutType==0){
            manager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(manager);// 设置为垂直布局，这也是默认的
        }else {
            manager = new GridLayoutManager(context, spanCount);
            // Gives every item except those in the first column a 10dp left gap; with spanCount 3,
            // positions 0, 3 and 6 get 0 while 1, 2, 4 and 5 get the gap.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int itempaddng= SizeUtils.dp2px(10.0F);
                    if(parent.getChildAdapterPosition(view)%spanCount== 0){
                        outRect.left = 0;
                    }else {
                        outRect.left = itempaddng;
                    }
                }
            });
            recyclerView.setLayoutManager(manager);
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter adapter, View view, int position) {
                // Type 0 entries are not selectable, so clicking them leaves every flag unchanged.
                if (items.get(position).getType()!=0){
                    if(multiSelect){
                        // In multi-select mode only the clicked row flips, so only that row is
                        // redrawn.
                        items.get(position).setCheck(!items.get(position).isCheck());
                        SelectListPopup.this.adapter.notifyItemChanged(position);
                    }else {
                        // In single-select mode every flag is cleared before the clicked one is
                        // set, and the whole list is redrawn because the row that was checked
                        // before is not tracked.
                        for (int i=0;i<items.size();i++){
                            items.get(i).setCheck(false);
                        }
                        items.get(position).setCheck(true);
                        SelectListPopup.this.adapter.notifyDataSetChanged();
                    }
                }

            }
        });

        // Full width, height fitted to content, and focusable so the popup takes touch and key
        // input away from the window below.
        mPopWindow = new PopupWindow(contentView,  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setOutsideTouchable(true);
        // The alpha byte of this colour is 0, so the background is fully transparent and the
        // dimming comes only from the window alpha.
        ColorDrawable cd = new ColorDrawable(0x000000);
        mPopWindow.setBackgroundDrawable(cd);
        //控制点击空白处时隐藏窗口
        mPopWindow.setTouchable(true);
        // Runs on every way of closing (cancel, confirm or a touch outside), so the window always
        // returns to full opacity.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);

            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Passes the whole list, unchecked entries included, and is called even when nothing
              // is checked; the receiver has to filter by isCheck.
              callback.onSelected(items);
                mPopWindow.dismiss();
            }
        });
        // Dims before showing; the dismiss listener undoes it.
        setWindowAlpha(.5f);
        // 设置好参数之后再show
        mPopWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

    public interface Callback{
        void onSelected(List<SelectListPopInfo> items);
    }
}
