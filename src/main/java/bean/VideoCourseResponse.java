/*
 * Gson target for one page of recorded courses, each with id, userId and name as strings.
 */
package bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 录播课程的一页
 */
public class VideoCourseResponse {
    private int code;
    private String msg;
    private List<VideoCourse> data;

    /** 本页的课程（没有时为空列表） */
    public List<VideoCourse> bindData() {
        // A missing data field yields a new empty list on every call, so anything added to it is
        // not kept.
        return data == null ? new ArrayList<>() : data;
    }

    public static class VideoCourse {
        private String id;
        private String userId;
        private String name;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }
    }
}
