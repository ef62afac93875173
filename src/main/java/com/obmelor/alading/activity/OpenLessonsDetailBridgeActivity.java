/*
 * Entry point for external launches that decides from the intent alone whether to open a live
 * lesson through MeetingLauncher's meeting permission flow or a course page in a uni mini-program,
 * then finishes. resolveTarget picks the route. The build methods collect values from extras or
 * URI query parameters into a meeting JSON string or a StudentInfo, and each route checks its
 * required fields before saving the student session and launching. Every failure shows a short
 * toast and finishes, and onNewIntent repeats the dispatch for a reused instance.
 */
package com.obmelor.alading.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.share.MeetingLauncher;

import com.obmelor.alading.entity.StudentInfo;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外部统一跳转入口，分发到 openLessonsDetail / openVideoLessonsLearn。
 */
public class OpenLessonsDetailBridgeActivity extends AppCompatActivity {

    private static final String TAG = "OpenLessonsDetailBridge";

    private static final String TARGET_OPEN_LESSONS_DETAIL = "openLessonsDetail";
    private static final String TARGET_OPEN_VIDEO_LEARN = "openVideoLessonsLearn";

    /**
     * One Gson instance, reused by parseStudentInfo for every launch.
     */
    private final Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatchLaunch(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest launch, not the one that created the
        // activity.
        setIntent(intent);
        dispatchLaunch(intent);
    }

    /**
     * Anything resolveTarget cannot classify comes back as an empty string and ends on the
     * "Unknown launch target" toast.
     */
    private void dispatchLaunch(Intent intent) {
        String target = resolveTarget(intent);
        if (TARGET_OPEN_LESSONS_DETAIL.equals(target)) {
            openLessonsDetail(intent);
            return;
        }
        if (TARGET_OPEN_VIDEO_LEARN.equals(target)) {
            openVideoLessons(intent);
            return;
        }
        showErrorAndFinish("Unknown launch target");
    }

    /**
     * Checks in priority order. First comes an explicit target, method or action value (the first
     * non-empty one), which matches the full route names exactly or the aliases detail and video
     * in any case. Next is a URI with host lesson and a path starting /detail or /video, both
     * compared in lower case. Last comes which parameters are present. Example: an intent carrying
     * only courseId=12 passes the first two checks without a match, has no meetingParams, and
     * resolves to the video route. An unknown target value such as xyz falls through to the later
     * checks.
     */
    private String resolveTarget(Intent intent) {
        String target = getFirstExtra(intent, "target", "method", "action");
        if (TARGET_OPEN_LESSONS_DETAIL.equals(target) || "detail".equalsIgnoreCase(target)) {
            return TARGET_OPEN_LESSONS_DETAIL;
        }
        if (TARGET_OPEN_VIDEO_LEARN.equals(target) || "video".equalsIgnoreCase(target)) {
            return TARGET_OPEN_VIDEO_LEARN;
        }
        Uri data = intent == null ? null : intent.getData();
        if (data != null) {
            String host = nullToEmpty(data.getHost()).toLowerCase();
            String path = nullToEmpty(data.getPath()).toLowerCase();
            if ("lesson".equals(host) && path.startsWith("/detail")) {
                return TARGET_OPEN_LESSONS_DETAIL;
            }
            if ("lesson".equals(host) && path.startsWith("/video")) {
                return TARGET_OPEN_VIDEO_LEARN;
            }
        }
        // meetingParams is checked before the student fields, so it wins when both kinds are
        // present.
        if (!TextUtils.isEmpty(getFirstExtra(intent, "meetingParams"))) {
            return TARGET_OPEN_LESSONS_DETAIL;
        }
        if (!TextUtils.isEmpty(getFirstExtra(intent, "studentInfo", "studentToken", "courseId"))) {
            return TARGET_OPEN_VIDEO_LEARN;
        }
        return "";
    }

    /**
     * parseStudentInfo runs on the meeting JSON itself. The saved session therefore holds only the
     * StudentInfo fields whose names match meeting keys, or null if parsing failed.
     */
    private void openLessonsDetail(Intent intent) {
        String meetingParams = buildMeetingParams(intent);
        if (TextUtils.isEmpty(meetingParams)) {
            showErrorAndFinish("Missing meeting params");
            return;
        }
        Log.d(TAG, "openLessonsDetail");
        StudentInfo studentInfo = parseStudentInfo(meetingParams);
        MeetingLauncher.saveStudentSession(this, studentInfo);
        MeetingLauncher.openMeetingPermission(this, meetingParams);
        finish();
    }

    private void openVideoLessons(Intent intent) {
        StudentInfo studentInfo = buildStudentInfo(intent);
        if (studentInfo == null) {
            showErrorAndFinish("Missing video lesson params");
            return;
        }
        // An empty path from buildCourseDetailUrl is treated the same as missing parameters.
        String uniappPath = MeetingLauncher.buildCourseDetailUrl(this, studentInfo);
        if (TextUtils.isEmpty(uniappPath)) {
            showErrorAndFinish("Missing video lesson params");
            return;
        }
        Log.d(TAG, "openVideoLessonsLearn path=" + uniappPath);
        MeetingLauncher.saveStudentSession(this, studentInfo);
        MeetingLauncher.openUniMpApp(this, uniappPath);
        finish();
    }

    /**
     * Accepts two sources. A raw meetingParams JSON string gets defaults filled and must carry
     * classId, token, userId and schoolId. Without it, the same four are read as separate extras
     * and required up front. In that second form, empty optional values are left out, role is
     * always written (empty if absent), and token_key takes the first non-empty of token_key,
     * tokenKey and tokenkey. Example: classId=7, token=t, userId=3 and schoolId=9 alone yield an
     * object with those four keys plus role set to an empty string.
     */
    private String buildMeetingParams(Intent intent) {
        String raw = getFirstExtra(intent, "meetingParams");
        if (!TextUtils.isEmpty(raw)) {
            JSONObject object = parseJson(raw);
            // Malformed JSON rejects the launch instead of falling back to separate extras.
            if (object == null) {
                return null;
            }
            fillDefaults(object);
            return isValidMeetingParams(object) ? object.toString() : null;
        }

        String classId = getFirstExtra(intent, "classId");
        String token = getFirstExtra(intent, "token");
        String userId = getFirstExtra(intent, "userId");
        String schoolId = getFirstExtra(intent, "schoolId");
        if (TextUtils.isEmpty(classId) || TextUtils.isEmpty(token) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(schoolId)) {
            return null;
        }

        JSONObject object = new JSONObject();
        try {
            putIfNotEmpty(object, "curriculumId", getFirstExtra(intent, "curriculumId"));
            putIfNotEmpty(object, "schoolId", schoolId);
            putIfNotEmpty(object, "classId", classId);
            putIfNotEmpty(object, "userId", userId);
            putIfNotEmpty(object, "token", token);
            putIfNotEmpty(object, "userType", getFirstExtra(intent, "userType"));
            object.put("role", valueOrDefault(getFirstExtra(intent, "role"), ""));
            putIfNotEmpty(object, "studentCode", getFirstExtra(intent, "studentCode"));
            putIfNotEmpty(object, "token_key",
                    getFirstExtra(intent, "token_key", "tokenKey", "tokenkey"));
            putIfNotEmpty(object, "scene", getFirstExtra(intent, "scene"));
            return object.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * As with meeting params, a raw studentInfo or videoParams JSON takes precedence over separate
     * extras. In either form, courseId and userId must be non-empty. In the JSON form, fillTokens
     * copies whichever token is set into the empty one.
     */
    private StudentInfo buildStudentInfo(Intent intent) {
        String raw = getFirstExtra(intent, "studentInfo", "videoParams");
        if (!TextUtils.isEmpty(raw)) {
            StudentInfo studentInfo = parseStudentInfo(raw);
            fillTokens(studentInfo);
            return isValidStudentInfo(studentInfo) ? studentInfo : null;
        }

        StudentInfo studentInfo = new StudentInfo();
        studentInfo.setStudentToken(getFirstExtra(intent, "studentToken", "token"));
        // Example: with only token=abc, studentToken becomes abc and parentToken (looked up as
        // parentToken, then token) also becomes abc. If both lookups are empty, parentToken falls
        // back to studentToken.
        studentInfo.setParentToken(valueOrDefault(getFirstExtra(intent, "parentToken", "token"),
                studentInfo.getStudentToken()));
        studentInfo.setStudentCode(getFirstExtra(intent, "studentCode"));
        studentInfo.setMerchantCode(getFirstExtra(intent, "merchantCode", "memberCode"));
        studentInfo.setCourseId(getFirstExtra(intent, "courseId"));
        studentInfo.setUserId(getFirstExtra(intent, "userId"));
        studentInfo.setMeetingNum(getFirstExtra(intent, "meetingNum"));
        // Accepts either key; the first non-empty value wins.
        studentInfo.setIdentutyID(getFirstExtra(intent, "identutyID", "identityID"));
        // selected defaults to 0 when missing or not an integer, so selected=abc gives 0.
        studentInfo.setSelected(parseIntOrDefault(getFirstExtra(intent, "selected"), 0));
        return isValidStudentInfo(studentInfo) ? studentInfo : null;
    }

    private JSONObject parseJson(String raw) {
        try {
            return new JSONObject(raw);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Any exception, including malformed JSON, yields null, which the callers' null checks then
     * reject.
     */
    private StudentInfo parseStudentInfo(String raw) {
        try {
            return gson.fromJson(raw, StudentInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Mirrors the extras form of buildMeetingParams. role is added as empty only when the key is
     * absent. token_key is copied from tokenKey or tokenkey only when token_key is absent and one
     * of those is non-empty. An existing token_key, even an empty one, is kept, and the alias keys
     * stay in the object.
     */
    private void fillDefaults(JSONObject jsonObject) {
        try {
            if (!jsonObject.has("role")) {
                jsonObject.put("role", "");
            }
            if (!jsonObject.has("token_key")) {
                String tokenKey = firstNonEmpty(
                        jsonObject.optString("tokenKey"),
                        jsonObject.optString("tokenkey")
                );
                if (!TextUtils.isEmpty(tokenKey)) {
                    jsonObject.put("token_key", tokenKey);
                }
            }
        } catch (JSONException ignored) {
        }
    }

    /**
     * If parentToken is empty it takes studentToken, and then an empty studentToken takes
     * parentToken. A single non-empty token therefore ends up in both fields, while two empty ones
     * stay empty.
     */
    private void fillTokens(StudentInfo studentInfo) {
        if (studentInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(studentInfo.getParentToken())) {
            studentInfo.setParentToken(studentInfo.getStudentToken());
        }
        if (TextUtils.isEmpty(studentInfo.getStudentToken())) {
            studentInfo.setStudentToken(studentInfo.getParentToken());
        }
    }

    /**
     * optString gives an empty string for a missing key, so absent and empty fields fail alike. A
     * numeric classId such as 7 is read as "7" and passes.
     */
    private boolean isValidMeetingParams(JSONObject jsonObject) {
        return jsonObject != null
                && isNotEmpty(jsonObject.optString("classId"))
                && isNotEmpty(jsonObject.optString("token"))
                && isNotEmpty(jsonObject.optString("userId"))
                && isNotEmpty(jsonObject.optString("schoolId"));
    }

    /**
     * Only courseId and userId are required. Tokens may be empty here.
     */
    private boolean isValidStudentInfo(StudentInfo studentInfo) {
        return studentInfo != null
                && isNotEmpty(studentInfo.getCourseId())
                && isNotEmpty(studentInfo.getUserId());
    }

    private void showErrorAndFinish(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * An empty value or any text that Integer.parseInt rejects, including out-of-range numbers,
     * gives the default.
     */
    private int parseIntOrDefault(String raw, int defaultValue) {
        if (TextUtils.isEmpty(raw)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(raw);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Returns the value of the first key that is non-empty, so an empty value under an earlier key
     * does not block a later key. The result is never null, which lets callers compare it and call
     * equals on it without null checks.
     */
    private String getFirstExtra(Intent intent, String... keys) {
        if (keys == null) {
            return "";
        }
        for (String key : keys) {
            String value = getExtra(intent, key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    /**
     * Extras take precedence over the URI query. Any extra type becomes text through
     * String.valueOf, so an int 5 becomes "5". An extra stored as null falls through to the query,
     * whose values Uri returns already decoded.
     */
    private String getExtra(Intent intent, String key) {
        if (intent == null || TextUtils.isEmpty(key)) {
            return "";
        }

        Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey(key)) {
            Object value = extras.get(key);
            if (value != null) {
                return String.valueOf(value);
            }
        }

        Uri data = intent.getData();
        if (data != null) {
            String value = data.getQueryParameter(key);
            if (value != null) {
                return value;
            }
        }
        return "";
    }

    /**
     * Never returns null: an empty value paired with a null default gives an empty string.
     */
    private String valueOrDefault(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? nullToEmpty(defaultValue) : value;
    }

    private String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    private String firstNonEmpty(String... values) {
        if (values == null) {
            return "";
        }
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    private boolean isNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }

    private void putIfNotEmpty(JSONObject jsonObject, String key, String value)
            throws JSONException {
        if (!TextUtils.isEmpty(value)) {
            jsonObject.put(key, value);
        }
    }
}
