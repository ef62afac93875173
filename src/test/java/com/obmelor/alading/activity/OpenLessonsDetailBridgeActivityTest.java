package com.obmelor.alading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.obmelor.alading.activity.givelessons.MeetingPermissionActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import prefs.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class OpenLessonsDetailBridgeActivityTest {
    Activity launch(Intent intent) {
        return Robolectric.buildActivity(OpenLessonsDetailBridgeActivity.class, intent).setup().get();
    }

    Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void detailOpensThePermissionCheck() throws Exception {
        Activity bridge = launch(new Intent().putExtra("target", "openLessonsDetail").putExtra("meetingParams",
                "{\"classId\":\"1\",\"token\":\"t\",\"userId\":\"u\",\"schoolId\":\"2\",\"tokenKey\":\"k\",\"studentCode\":\"S1\"}"));
        Intent check = next();
        assertEquals(MeetingPermissionActivity.class.getName(), check.getComponent().getClassName());
        JSONObject params = new JSONObject(check.getStringExtra("meetingParams"));
        // The forwarded JSON is rebuilt rather than passed through: role is empty when the input
        // has none, and tokenKey arrives as token_key.
        assertEquals("", params.getString("role"));
        assertEquals("k", params.getString("token_key"));
        // The studentCode from the params is also saved in prefs under Student_Code.
        assertEquals("S1", PrefsStore.get(bridge, "Student_Code"));
    }

    @Test
    public void videoLinkOpensTheCourseMiniProgram() {
        Activity bridge = launch(new Intent(Intent.ACTION_VIEW,
                Uri.parse("lesson://open/video?courseId=c1&userId=u1&token=t1&studentCode=S2&merchantCode=M1")));
        // The link's query values are reordered into the mini program path, app=2 is added, and
        // merchantCode becomes memberCode; the token is also saved under Student_TOKEN.
        assertEquals("Coursedetails/study/courseDetail?studentCode=S2&app=2&token=t1&courseId=c1&userId=u1&memberCode=M1",
                next().getStringExtra("path"));
        assertEquals("t1", PrefsStore.get(bridge, "Student_TOKEN"));
    }

    @Test
    public void badLaunchesToastAndFinish() {
        // An intent with no target gives the unknown-target toast, while a known target without
        // meetingParams gives the missing-params toast; both finish the bridge.
        assertTrue(launch(new Intent()).isFinishing());
        assertEquals("Unknown launch target", ShadowToast.getTextOfLatestToast());
        assertTrue(launch(new Intent().putExtra("target", "detail").putExtra("classId", "1")).isFinishing());
        assertEquals("Missing meeting params", ShadowToast.getTextOfLatestToast());
    }
}
