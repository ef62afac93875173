/*
 * Bridges a selected student record to app navigation. It builds a course-detail page path with
 * query parameters, saves the student's tokens and codes into PrefsStore, opens a DCUniMPSDK
 * mini-app at a path, or starts MeetingPermissionActivity. Values missing from the StudentInfo
 * fall back to those stored by saveStudentSession, so saving first can let a later build succeed
 * with a sparse record. Opening a mini-app first initializes the SDK through the application when
 * it is not yet initialized.
 */
package app.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import prefs.PrefsStore;

import com.obmelor.alading.DXApplication;
import com.obmelor.alading.activity.givelessons.MeetingPermissionActivity;
import com.obmelor.alading.entity.StudentInfo;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

public final class MeetingLauncher {

    /**
     * Returns the first argument that is neither null nor empty, and "" when none qualifies or the
     * array itself is null.
     */
    private static String firstNonEmpty(String... values) {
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

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Empty values are not written, so a previously stored value stays in place.
     */
    private static void saveIfNotEmpty(Context context, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            PrefsStore.putString(context, key, value);
        }
    }

    private static String resolveToken(Context context, StudentInfo info) {
        return firstNonEmpty(
                info.getParentToken(),
                info.getStudentToken(),
                PrefsStore.get(context, "Parent_Token"),
                PrefsStore.get(context, "Student_TOKEN")
        );
    }

    private static void appendQueryParam(StringBuilder path, String key, String value) {
        if (path == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        // Uses "?" before the first parameter and "&" after it, with the value URL-encoded; for
        // example, a token "a b" is appended as token=a%20b.
        path.append(path.indexOf("?") >= 0 ? "&" : "?")
                .append(key)
                .append("=")
                .append(Uri.encode(value));
    }

    public static String buildCourseDetailUrl(Context context, StudentInfo info) {
        // Returns "" both for null input and when any required value is missing, so callers test
        // for an empty string.
        if (context == null || info == null) {
            return "";
        }

        String token = resolveToken(context, info);
        String studentCode = firstNonEmpty(info.getStudentCode(), PrefsStore.get(context, "Student_Code"));
        String merchantCode = firstNonEmpty(info.getMerchantCode(), PrefsStore.get(context, "MERCHANT_CODE"));

        if (TextUtils.isEmpty(token)
                || TextUtils.isEmpty(studentCode)
                || TextUtils.isEmpty(merchantCode)
                || TextUtils.isEmpty(info.getCourseId())
                || TextUtils.isEmpty(info.getUserId())) {
            return "";
        }

        // For studentCode S1, token T, courseId 7, userId 9 and merchant code M, the result is
        // Coursedetails/study/courseDetail?studentCode=S1&app=2&token=T&courseId=7&userId=9&memberCode=M;
        // note the merchant code is sent as memberCode.
        StringBuilder path = new StringBuilder("Coursedetails/study/courseDetail");
        appendQueryParam(path, "studentCode", studentCode);
        appendQueryParam(path, "app", "2");
        appendQueryParam(path, "token", token);
        appendQueryParam(path, "courseId", info.getCourseId());
        appendQueryParam(path, "userId", info.getUserId());
        appendQueryParam(path, "memberCode", merchantCode);
        return path.toString();
    }

    /**
     * Persists the selected student's tokens and codes.
     */
    public static void saveStudentSession(Context context, StudentInfo info) {
        if (context == null || info == null) {
            return;
        }

        saveIfNotEmpty(context, "Student_TOKEN", nullToEmpty(info.getStudentToken()));
        // The stored parent token falls back to the student token when the record has no parent
        // token.
        saveIfNotEmpty(context, "Parent_Token", firstNonEmpty(info.getParentToken(), info.getStudentToken()));
        saveIfNotEmpty(context, "Student_Code", nullToEmpty(info.getStudentCode()));
        saveIfNotEmpty(context, "MERCHANT_CODE", nullToEmpty(info.getMerchantCode()));
        // Unlike the fields above, this is written every time, even when the others are skipped.
        PrefsStore.putString(context, "SELECTED", String.valueOf(info.getSelected()));
    }

    /**
     * Initializes the uni-app SDK if it is not initialized yet.
     */
    private static void ensureUniMpSdkInitialized() {
        // Initialization is delegated to the application object; if DXApplication.app is null,
        // this returns without initializing.
        if (!DCUniMPSDK.getInstance().isInitialize()) {
            DXApplication application = DXApplication.app;
            if (application != null) {
                application.initUniappSdk();
            }
        }
    }

    public static void openUniMpApp(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        ensureUniMpSdkInitialized();
        UniMPOpenConfiguration configuration = new UniMPOpenConfiguration();
        configuration.path = path;
        try {
            // The opened mini-app handle is kept in the static DXApplication.iUniMP; a thrown
            // exception is only printed and leaves that field unchanged.
            DXApplication.iUniMP = DCUniMPSDK.getInstance().openUniMP(
                    context.getApplicationContext(),
                    "YOUR_UNIMP_APP_ID",
                    configuration
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openMeetingPermission(Context context, String meetingParams) {
        if (context == null || TextUtils.isEmpty(meetingParams)) {
            return;
        }

        Intent intent = new Intent(context, MeetingPermissionActivity.class);
        intent.putExtra("meetingParams", meetingParams);
        // NEW_TASK lets this start from a non-Activity context, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
