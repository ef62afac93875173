/*
 * Binds each course-name string from the home list into an item_class row.
 */
package adapter;

import android.content.Context;

import com.obmelor.alading.R;

import java.util.List;

import viewholder.BaseItemAdapter;
import viewholder.CommonViewHolder;

/**
 * 首页课程列表
 */
public class ClassAdapter extends BaseItemAdapter<String> {

    public ClassAdapter(Context context, List<String> data) {
        super(context, R.layout.item_class, data);
    }

    @Override
    protected void convert(CommonViewHolder holder, String item, int position) {
        // The string is written unchanged, and position plays no part.
        holder.setText2(R.id.tv_class_name, item);
    }
}
