/*
 * Fills one item_feedback_course row per purchased course with its name and course time. It also
 * registers the continue-lesson and feedback views as click targets so the base adapter can tell
 * the two apart.
 */
package adapter;

import android.content.Context;

import com.obmelor.alading.R;

import java.util.List;

import bean.PayCourseResponse;
import viewholder.BaseItemAdapter;
import viewholder.CommonViewHolder;

/**
 * 已上课的已购课程：课程名、上课时间、继续上课、查看反馈
 */
public class FeedbackAdapter extends BaseItemAdapter<PayCourseResponse.PayCourse> {

    public FeedbackAdapter(Context context, List<PayCourseResponse.PayCourse> data) {
        super(context, R.layout.item_feedback_course, data);
    }

    @Override
    protected void convert(CommonViewHolder holder, PayCourseResponse.PayCourse item, int position) {
        // setText2 returns the holder, so all four calls chain on the same row.
        holder.setText2(R.id.tv_name, item.getName())
                .setText2(R.id.tv_time, item.getCourseTime())
                .addClickView(R.id.tv_goonlearn)
                .addClickView(R.id.tv_feedback);
    }
}
