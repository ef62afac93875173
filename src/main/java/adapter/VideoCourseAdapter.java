/*
 * Fills one item_video_course row per recorded course with its name and makes the go-to-study view
 * the row's click target.
 */
package adapter;

import android.content.Context;

import com.obmelor.alading.R;

import java.util.List;

import bean.VideoCourseResponse;
import viewholder.BaseItemAdapter;
import viewholder.CommonViewHolder;

/**
 * 录播课程：课程名、去学习
 */
public class VideoCourseAdapter extends BaseItemAdapter<VideoCourseResponse.VideoCourse> {

    public VideoCourseAdapter(Context context, List<VideoCourseResponse.VideoCourse> data) {
        super(context, R.layout.item_video_course, data);
    }

    @Override
    protected void convert(CommonViewHolder holder, VideoCourseResponse.VideoCourse item, int position) {
        // Only the name is shown; id and userId stay on the item.
        holder.setText2(R.id.tv_name, item.getName())
                .addClickView(R.id.tv_gotostudy);
    }
}
