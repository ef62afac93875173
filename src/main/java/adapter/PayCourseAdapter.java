/*
 * Fills one item_pay_course row per purchased course not yet attended with its name and course
 * time, and makes the go-to-lesson view clickable.
 */
package adapter;

import android.content.Context;

import com.obmelor.alading.R;

import java.util.List;

import bean.PayCourseResponse;
import viewholder.BaseItemAdapter;
import viewholder.CommonViewHolder;

/**
 * 未上课的已购课程：课程名、上课时间、去上课
 */
public class PayCourseAdapter extends BaseItemAdapter<PayCourseResponse.PayCourse> {

    public PayCourseAdapter(Context context, List<PayCourseResponse.PayCourse> data) {
        super(context, R.layout.item_pay_course, data);
    }

    @Override
    protected void convert(CommonViewHolder holder, PayCourseResponse.PayCourse item, int position) {
        // Only tv_golessons is registered, so this row reports a single click target, unlike the
        // feedback row's two.
        holder.setText2(R.id.tv_name, item.getName())
                .setText2(R.id.tv_time, item.getCourseTime())
                .addClickView(R.id.tv_golessons);
    }
}
