/*
 * Gson target for one page of purchased courses, each with id, name and course time as strings.
 */
package bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 已购课程的一页
 */
public class PayCourseResponse {
    private int code;
    private String msg;
    private List<PayCourse> data;

    /** 本页的课程（没有时为空列表） */
    public List<PayCourse> bindData() {
        // A missing data field yields a new empty list on every call, so callers can iterate
        // without a null check.
        return data == null ? new ArrayList<>() : data;
    }

    public static class PayCourse {
        private String id;
        private String name;
        private String courseTime;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCourseTime() {
            return courseTime;
        }
    }
}
