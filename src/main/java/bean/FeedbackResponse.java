/*
 * Gson target for the feedback reply; bindData returns the FeedBack payload, which may be null.
 */
package bean;

import com.obmelor.alading.entity.FeedBack;

/**
 * 课程反馈：反馈 id 与是否体验课
 */
public class FeedbackResponse {
    private int code;
    private String msg;
    private FeedBack data;

    public FeedBack bindData() {
        return data;
    }
}
