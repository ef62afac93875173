/*
 * Lists selectable options in item_select_list rows, colouring each title by its check flag so the
 * chosen option stands out.
 */
package adapters;

import android.content.Context;

import com.obmelor.alading.R;
import com.obmelor.alading.entity.SelectListPopInfo;

import java.util.List;

import viewholder.BaseItemAdapter;
import viewholder.CommonViewHolder;

/**
 * 选择弹窗的选项，选中项用主题色
 */
public class SelectListAdapter extends BaseItemAdapter<SelectListPopInfo> {

    public SelectListAdapter(Context context, List<SelectListPopInfo> data, int layoutType) {
        super(context, R.layout.item_select_list, data);
    }

    @Override
    protected void convert(CommonViewHolder holder, SelectListPopInfo item, int position) {
        holder.setText2(R.id.tv_title, item.getTitle())
                .setTextColor2(R.id.tv_title, context.getResources().getColor(item.isCheck() ? R.color._428a6f : R.color._a29d9d));
    }
}
