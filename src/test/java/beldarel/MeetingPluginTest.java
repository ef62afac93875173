/*
 * Tests the Flutter meeting channel, building a MainActivity on each send so the engine and its
 * handlers exist. Student JSON passed to openLessonsDetail is split into PrefsStore entries and
 * forwarded whole to the pre-class check screen. openLessonsList opens the home screen, and
 * openVideoLessonsLearn opens the course detail mini program with a path built from the student
 * fields. setUserIdForBugly sets the crash report user, and sendMessageToJs forwards its text to
 * the classroom. Unparseable or null arguments answer with errorCode "error" and start nothing.
 */
package beldarel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obmelor.alading.*;
import com.obmelor.alading.activity.HomeActivity;
import com.obmelor.alading.activity.givelessons.MeetingPermissionActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tcic.TCICManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import io.dcloud.feature.sdk.DCUniMPActivity;
import io.flutter.plugin.common.BinaryMessenger;
import prefs.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class MeetingPluginTest {
    private static final String STUDENT = "{\"studentToken\":\"st\",\"parentToken\":\"pt\",\"studentCode\":\"sc\","
            + "\"merchantCode\":\"mc\",\"selected\":1,\"courseId\":\"c9\",\"userId\":\"u7\"}";

    private BinaryMessenger.Reply send(String method, Object args) {
        Robolectric.buildActivity(MainActivity.class).setup();
        return DXApplication.app.flutterEngineInstance.getDartExecutor().getBinaryMessenger()
                .send("openAndroidIosMeet", method, args);
    }

    private Intent started() {
        return shadowOf(DXApplication.app).getNextStartedActivity();
    }

    @Test
    public void openLessonsDetailStoresStudentAndOpensPreClassCheck() {
        send("openLessonsDetail", STUDENT);

        Intent intent = started();
        assertEquals(MeetingPermissionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(STUDENT, intent.getStringExtra("meetingParams"));
        String[] keys = {"Student_TOKEN", "Parent_Token", "Student_Code", "MERCHANT_CODE", "SELECTED", "Student_Info"};
        String[] values = {"st", "pt", "sc", "mc", "1", STUDENT};
        // selected is stored as the string "1", and Student_Info keeps the whole JSON text.
        for (int i = 0; i < keys.length; i++) {
            assertEquals(values[i], PrefsStore.get(DXApplication.app, keys[i]));
        }
    }

    @Test
    public void openLessonsListOpensHome() {
        send("openLessonsList", STUDENT);

        assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void openVideoLessonsLearnOpensCourseDetailMiniProgram() {
        // Cleared first, so the final assertion shows that this call set it.
        DXApplication.iUniMP = null;
        send("openVideoLessonsLearn", STUDENT);

        Intent intent = started();
        assertEquals(DCUniMPActivity.class.getName(), intent.getComponent().getClassName());
        // app=2 is fixed; token comes from studentToken and memberCode from merchantCode, and the
        // other fields keep their names.
        assertEquals("Coursedetails/study/courseDetail?app=2&token=st&studentCode=sc&memberCode=mc&courseId=c9&userId=u7",
                intent.getStringExtra("path"));
        assertNotNull(DXApplication.iUniMP);
    }

    @Test
    public void badArgumentsAnswerAnErrorReply() {
        BinaryMessenger.Reply reply = send("openLessonsDetail", "not json");
        assertEquals("error", reply.errorCode);
        // A failed parse must not start the activity either.
        assertNull(started());
        assertEquals("error", send("setUserIdForBugly", null).errorCode);
    }

    @Test
    public void setUserIdForBuglyInitsBuglyWithUser() {
        send("setUserIdForBugly", "user-42");

        assertEquals("user-42", CrashReport.getUserId());
    }

    @Test
    public void sendMessageToJsReachesClassroom() {
        assertEquals("success", send("sendMessageToJs", "{\"cmd\":\"hi\"}").result);

        List<String> sent = TCICManager.getInstance().sentMessages();
        // Only the newest classroom message is checked.
        assertEquals("{\"cmd\":\"hi\"}", sent.get(sent.size() - 1));
    }
}
