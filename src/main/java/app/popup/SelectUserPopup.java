/*
 * Shows a full-screen popup listing ShopEntity entries, as a list or a grid, where the user checks
 * one or several and confirms. Clicks flip check flags on the caller's list in place. The confirm
 * button scans that list in order, reports the first checked entry to the Callback and dismisses;
 * with nothing checked it shows a toast and stays open. The host Activity window is dimmed to half
 * opacity while shown and restored by the dismiss listener, so the Context must be an Activity.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmelor.alading.R;

import java.util.ArrayList;
import java.util.List;

import bean.MerchantResponse.ShopEntity;

import utils.ToastUtils;

import adapters.SelectUserAdapter;

import constants.AppConstants;

import viewholder.BaseItemAdapter;

public class SelectUserPopup {

    private Context context;
    private String title,sureText;
    private View anchorView;
    /**
     * Replaced by the constructor with the caller's list, whose check flags this popup then
     * changes in place.
     */
    private List<ShopEntity> items=new ArrayList<>();
    /**
     * A layoutType of 0 gives a linear list; any other value gives a grid of spanCount columns,
     * and spanCount must then be positive because it is the modulo divisor below.
     */
    private Integer layoutType= AppConstants.DEFAULT_LAYOUT_TYPE,spanCount;
    private boolean multiSelect=false;
    private SelectUserAdapter adapter;
    /**
     * Last item picked in single-select mode, and on confirm the first checked item.
     */
    ShopEntity selectedItem=null;
    Callback callback;
    public SelectUserPopup(Context context, String title, String sureText, View anchorView, List<ShopEntity> items, int layoutType, int spanCount, boolean multiSelect, Callback callback){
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
        // The cast fails unless the Context is an Activity.
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = f;
        ((Activity) context).getWindow().setAttributes(layoutParams);
    }
    /**
     * Builds a new view, adapter and PopupWindow on each call; the close view and the confirm
     * button are the two in-popup ways to close it.
     */
    public void show() {
        PopupWindow mPopWindow;
        final View contentView = LayoutInflater.from(context).inflate(R.layout.pop_login_select_user,null);
        LinearLayout ll_close = contentView.findViewById(R.id.ll_close);
        TextView tv_title = contentView.findViewById(R.id.tv_title);
        TextView tv_sure = contentView.findViewById(R.id.tv_sure);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        tv_title.setText(title);

        // Held in a field because the listener's adapter parameter hides it, so it is reached as
        // SelectUserPopup.this.adapter.
        adapter=new SelectUserAdapter(context,items,layoutType);
        RecyclerView.LayoutManager manager; // 设置 布局管理器
        if (layoutType==0){
            manager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(manager);// 设置为垂直布局，这也是默认的
        }else {
            manager = new GridLayoutManager(context, spanCount);
            // With spanCount 2, even positions sit flush left and odd positions get a 10dp left
            // gap.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int itempaddng= com.blankj.utilcode.util.SizeUtils.dp2px(10.0F);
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
                // Entries of type 0 cannot be checked.
                if (items.get(position).getType()!=0){
                    if(multiSelect){
                        items.get(position).setCheck(!items.get(position).isCheck());
                        SelectUserPopup.this.adapter.notifyItemChanged(position);
                    }else {
                        // Clears every flag so that exactly one entry stays checked in
                        // single-select mode; the full refresh redraws the row that lost its
                        // check.
                        for (int i=0;i<items.size();i++){
                            items.get(i).setCheck(false);
                        }
                        items.get(position).setCheck(true);
                        // Only a running record, because the confirm handler rescans the list and
                        // overwrites it.
                        selectedItem=items.get(position);
                        SelectUserPopup.this.adapter.notifyDataSetChanged();
                    }
                }

            }
        });

        // Both dimensions match the parent, so the popup covers the whole window.
        mPopWindow = new PopupWindow(contentView,  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWindow.setOutsideTouchable(true);
        ColorDrawable cd = new ColorDrawable(0x000000);
        mPopWindow.setBackgroundDrawable(cd);
        //控制点击空白处时隐藏窗口
        mPopWindow.setTouchable(true);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);

            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the first checked entry in list order; if entries 1 and 3 are checked
                // in multi-select mode, entry 1 is chosen and entry 3 is dropped.
                boolean check=false;
                for (int i=0;i<items.size();i++){
                    if (items.get(i).isCheck()){
                        check=true;
                        selectedItem=items.get(i);
                        break;
                    }
                }
                // With no checked entry the toast is shown and the popup stays open, so the
                // Callback is never called with null.
                if (check){
                    // Passes the first checked item in the list.
                    callback.onSelected(selectedItem);
                    mPopWindow.dismiss();
                }else {
                    ToastUtils.show( "请选择门店");
                }
            }
        });
        // Closing here never calls the Callback, though the dismiss listener still restores
        // opacity.
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

                // Dims only after every listener is in place, right before the popup is shown.
                setWindowAlpha(.5f);
        // 设置好参数之后再show
        mPopWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

    public interface Callback{
        void onSelected(ShopEntity data);
    }
}
