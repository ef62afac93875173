/*
 * Bridges the "openAndroidIosMeet" Flutter channel to native screens, crash reporting and an
 * embedded uni mini-program. setUserIdForBugly and sendMessageToJs are handled directly. Any other
 * method name first parses the argument string as StudentInfo JSON and saves its tokens and codes
 * to PrefsStore, then the switch opens the meeting permission screen, the home screen or the
 * mini-program course page. Activities are started from the application context, so each intent
 * carries FLAG_ACTIVITY_NEW_TASK.
 */
package beldarel;

import android.content.Context;
import android.content.Intent;

import com.obmelor.alading.DXApplication;
import com.obmelor.alading.activity.HomeActivity;
import com.obmelor.alading.activity.givelessons.MeetingPermissionActivity;
import com.obmelor.alading.entity.StudentInfo;
import com.tencent.bugly.crashreport.CrashReport;

import prefs.PrefsStore;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.uniplugin.TxMeetingUtil;
import io.flutter.embedding.engine.plugins.FlutterPlugin;

import logging.Logger;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodCall;

public class MeetingPlugin implements FlutterPlugin {
    Context context;
    String channel = "openAndroidIosMeet";

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because callers pass the application context, not an
     * Activity.
     */
    public void launchActivity(Context activity, Class cls) {
        Intent intent = new Intent();
        intent.setClass(activity, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
    /**
     * Builds a relative page path with a query, e.g.
     * Coursedetails/study/courseDetail?app=2&token=…&studentCode=…&memberCode=…&courseId=…&userId=…,
     * and stores the opened mini-program handle in DXApplication.iUniMP. It returns false on any
     * exception so the caller can answer with an error.
     */
    public boolean openCourseDetail(StudentInfo info) {
        UniMPOpenConfiguration options = new UniMPOpenConfiguration();
        StringBuffer url = new StringBuffer();
        try {
            String path = "Coursedetails/study/courseDetail";
            String heade = "?app=2";
            url.append(path).append(heade);
            url.append("&token=" + info.getStudentToken());
                url.append("&studentCode=" + info.getStudentCode());
                // memberCode is filled from the merchant code.
                url.append("&memberCode=" + info.getMerchantCode());
            url.append("&courseId="+info.getCourseId());
            url.append("&userId="+info.getUserId());
            options.path = url.toString();
            DXApplication.iUniMP = DCUniMPSDK.getInstance().openUniMP(context, "", options);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        // Application context kept for all later calls, which start activities and write
        // preferences.
        context=binding.getApplicationContext();
        MethodChannel flutterChannel = new MethodChannel(
                binding.getBinaryMessenger(),
                channel
        );
        flutterChannel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                Logger.e("", call.method);
                if (call.method.equals("setUserIdForBugly"))
                {
                    CrashReport.initCrashReport(context, "", true);
                    // The user id is the argument's string form, so this call expects a non-null
                    // argument.
                    CrashReport.setUserId(context, call.arguments.toString());
                    result.success(null);
                } else if (call.method.equals("sendMessageToJs")) {
                    try {
                        // The argument string is forwarded as is; any exception becomes a channel
                        // error carrying its message.
                        TxMeetingUtil.sendMessageToJs(call.arguments.toString());
                        result.success("success");
                    } catch (Exception e) {
                        result.error("", e.getMessage(), null);
                    }
                }else
                {
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    // The argument must be a JSON string of StudentInfo fields, since every
                    // remaining method parses it before the switch runs.
                    StudentInfo studentInfo = gson.fromJson(call.arguments.toString(), StudentInfo.class);
                    PrefsStore.putString(context,"Student_TOKEN",studentInfo.getStudentToken());
                    PrefsStore.putString(context,"Parent_Token",studentInfo.getParentToken());
                    PrefsStore.putString(context,"Student_Code", studentInfo.getStudentCode());
                    PrefsStore.putString(context,"MERCHANT_CODE", studentInfo.getMerchantCode());
                    PrefsStore.putString(context,"SELECTED", studentInfo.getSelected()+"");
                    // The raw JSON is saved as well, alongside the individual fields above.
                    PrefsStore.putString(context,"Student_Info", call.arguments.toString());
                    switch (call.method) {
                        case "openLessonsDetail":

                            Intent intent = new Intent();
                            // The meeting screen receives the full argument JSON as the
                            // meetingParams extra.
                            intent.putExtra("meetingParams", call.arguments.toString());
                            intent.setClass(context, MeetingPermissionActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            result.success(null);
                            break;
                        case "openLessonsList":
                            launchActivity(context, HomeActivity.class);
                            result.success(null);
                            break;
                        case "openVideoLessonsLearn":
                            // openCourseDetail's false result is turned into a channel error.
                            if (openCourseDetail(studentInfo)) result.success(null);
                            else result.error("error", "openUniMP failed", null);
                            break;

                    }

                }
            }
        });

    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {

    }
}
