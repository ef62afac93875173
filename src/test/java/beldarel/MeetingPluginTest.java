package beldarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.obmelor.alading.DXApplication;
import com.obmelor.alading.MainActivity;
import com.obmelor.alading.activity.HomeActivity;
import com.obmelor.alading.activity.givelessons.MeetingPermissionActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tcic.TCICManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.dcloud.feature.sdk.DCUniMPActivity;
import io.flutter.plugin.common.BinaryMessenger;
import prefs.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class MeetingPluginTest {
    private static final String STUDENT = "{\"studentToken\":\"st\",\"parentToken\":\"pt\",\"studentCode\":\"sc\","
            + "\"merchantCode\":\"mc\",\"selected\":1,\"courseId\":\"c9\",\"userId\":\"u7\"}";

    private Application app;
    private BinaryMessenger dart;

    @Before
    public void startHost() {
        Robolectric.buildActivity(MainActivity.class).setup();
        app = RuntimeEnvironment.getApplication();
        dart = DXApplication.app.flutterEngineInstance.getDartExecutor().getBinaryMessenger();
    }

    private BinaryMessenger.Reply send(String method, Object args) {
        return dart.send("openAndroidIosMeet", method, args);
    }

    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openLessonsDetailStoresStudentAndOpensPreClassCheck() {
        send("openLessonsDetail", STUDENT);

        Intent intent = started();
        assertEquals(MeetingPermissionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(STUDENT, intent.getStringExtra("meetingParams"));
        assertEquals("st", PrefsStore.get(app, "Student_TOKEN"));
        assertEquals("pt", PrefsStore.get(app, "Parent_Token"));
        assertEquals("sc", PrefsStore.get(app, "Student_Code"));
        assertEquals("mc", PrefsStore.get(app, "MERCHANT_CODE"));
        assertEquals("1", PrefsStore.get(app, "SELECTED"));
    }

    @Test
    public void openLessonsListOpensHome() {
        send("openLessonsList", STUDENT);

        assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void openVideoLessonsLearnOpensCourseDetailMiniProgram() {
        DXApplication.iUniMP = null;
        send("openVideoLessonsLearn", STUDENT);

        Intent intent = started();
        assertEquals(DCUniMPActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Coursedetails/study/courseDetail?app=2&token=st&studentCode=sc&memberCode=mc&courseId=c9&userId=u7",
                intent.getStringExtra("path"));
        assertNotNull(DXApplication.iUniMP);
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
        assertEquals("{\"cmd\":\"hi\"}", sent.get(sent.size() - 1));
    }
}
