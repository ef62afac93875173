/*
 * Gson target for the lesson parameters; data stays an untyped JsonObject so any fields pass
 * through unchanged.
 */
package bean;

import com.google.gson.JsonObject;

/**
 * 上课参数（schoolId, classId, userId, token ...），原样交给课堂页面
 */
public class MeetingResponse {
    private int code;
    private String msg;
    private JsonObject data;

    public JsonObject getData() {
        return data;
    }
}
