/*
 * Exercises TxMeetingUtil through the TCICManager singleton and the Flutter channel it reports on.
 * Parameters are checked before a class screen is started; after that, custom messages from the
 * class start and stop audio recording for the local user and send results to Flutter as
 * nativeToFlutter calls on androidIosBackMeeting. The static recordFinish flag is true while no
 * recording runs; a limitDuration timer ends a recording on its own, and leaving the class ends it
 * and deletes the saved files. Because TCICManager is shared, setUp calls onClassExited so that
 * state from one test does not leak into the next.
 */
package io.dcloud.uniplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obmelor.alading.DXApplication;
import com.obmelor.alading.MainActivity;
import com.tencent.tcic.TCICManager;
import com.tencent.tcic.pages.TCICClassActivity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TxMeetingUtilTest {
    /**
     * schoolId is a numeric string and userId stu1 is the local user, so only messages with
     * userUuid stu1 start or stop a recording.
     */
    static final String PARAMS = "{\"schoolId\":\"3921\",\"classId\":\"7788\",\"userId\":\"stu1\",\"token\":\"tk\","
            + "\"role\":\"r\"}";
    Application app;
    BinaryMessenger messenger;
    TCICManager tcic = TCICManager.getInstance();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        messenger = DXApplication.app.flutterEngineInstance.getDartExecutor().getBinaryMessenger();
        // Clears the shared singleton's class state before each test.
        tcic.onClassExited();
    }

    /**
     * Reads the newest call on androidIosBackMeeting, checks it is nativeToFlutter and parses its
     * string argument as JSON.
     */
    JsonObject lastToFlutter() {
        List<MethodCall> calls = messenger.sentOn("androidIosBackMeeting");
        MethodCall call = calls.get(calls.size() - 1);
        assertEquals("nativeToFlutter", call.method);
        return new Gson().fromJson((String) call.arguments, JsonObject.class);
    }

    /**
     * Builds a class message whose params are all strings, including limitDuration in seconds.
     */
    static String message(String event, String user, String type, String limit) {
        return "{\"customMsg\":{\"event\":\"" + event + "\",\"params\":{\"userUuid\":\"" + user
                + "\",\"type\":\"" + type + "\",\"limitDuration\":\"" + limit + "\"}}}";
    }

    @Test
    public void invalidParamsReportAndStayOut() {
        // The first set has no schoolId and the second has a non-numeric one; both must be refused
        // the same way.
        for (String params : new String[]{"{\"classId\":\"7788\",\"userId\":\"u\",\"token\":\"t\"}",
                PARAMS.replace("3921", "school")}) {
            TxMeetingUtil.joinMeeting(app, params);
            assertEquals("会议参数异常", ShadowToast.getTextOfLatestToast());
            assertEquals("meetingLog", lastToFlutter().get("event").getAsString());
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void classMessagesDriveTheRecording() throws Exception {
        // Clearing isX5Init makes checkX5Init run its first-time path, which starts the class
        // screen; the intent is kept so the test can run that screen at the end.
        TxMeetingUtil.isX5Init = false;
        TxMeetingUtil.checkX5Init(app, PARAMS);
        Intent intent = shadowOf(app).getNextStartedActivity();

        // Joining the class makes the util send a custom message of its own that carries the
        // classId.
        tcic.receiveCustomMessage("{\"event\":\"Joined_Class\"}");
        List<String> sent = tcic.sentMessages();
        JsonObject custom = new Gson().fromJson(sent.get(sent.size() - 1), JsonObject.class);
        assertEquals("7788", custom.get("classId").getAsString());

        int before = messenger.sentOn("androidIosBackMeeting").size();
        // A start for another user records nothing, so recordFinish stays true and a stop for that
        // user sends nothing to Flutter.
        tcic.receiveCustomMessage(message("startRecording", "other", "mp3", "30"));
        assertTrue(TxMeetingUtil.recordFinish);
        tcic.receiveCustomMessage(message("stopRecording", "other", "mp3", "30"));
        assertEquals(before, messenger.sentOn("androidIosBackMeeting").size());

        // A message that is not valid JSON is reported to Flutter as a meetingLog event.
        tcic.receiveCustomMessage("startRecording: {not json");
        assertEquals("meetingLog", lastToFlutter().get("event").getAsString());

        tcic.receiveCustomMessage(message("startRecording", "stu1", "mp3", "30"));
        assertFalse(TxMeetingUtil.recordFinish);
        // Gives the recorder time to capture audio, so the saved file is not empty.
        Thread.sleep(300);
        // A stop for another user, even with another type, leaves the local recording running.
        tcic.receiveCustomMessage(message("stopRecording", "other", "pcm", "30"));
        assertFalse(TxMeetingUtil.recordFinish);
        tcic.receiveCustomMessage(message("stopRecording", "stu1", "mp3", "30"));
        // The result is an audioRecord event whose filePath points into the app's external files
        // directory, with the extension taken from the requested type.
        JsonObject record = lastToFlutter();
        assertEquals("audioRecord", record.get("event").getAsString());
        File mp3 = new File(record.getAsJsonObject("params").get("filePath").getAsString());
        assertEquals(app.getExternalFilesDir(null), mp3.getParentFile());
        assertTrue(mp3.getName().endsWith(".mp3") && mp3.length() > 0);

        // limitDuration timer
        tcic.receiveCustomMessage(message("startRecording", "stu1", "pcm", "1"));
        // limitDuration is 1 second here; after 200 ms a stop for another user does not end the
        // recording, and idling the looper for one more second lets the timer end it.
        Thread.sleep(200);
        tcic.receiveCustomMessage(message("stopRecording", "other", "mp3", "30"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        JsonObject timed = lastToFlutter().getAsJsonObject("params");
        assertEquals("stu1", timed.get("userUuid").getAsString());
        File pcm = new File(timed.get("filePath").getAsString());
        assertTrue(pcm.getName().endsWith(".pcm") && pcm.length() > 0);
        int saved = messenger.sentOn("androidIosBackMeeting").size();
        // Once the timer has ended the recording, a later stop for stu1 sends nothing more.
        tcic.receiveCustomMessage(message("stopRecording", "stu1", "pcm", "30"));
        assertEquals(saved, messenger.sentOn("androidIosBackMeeting").size());

        // class exit
        tcic.receiveCustomMessage(message("startRecording", "stu1", "mp3", "30"));
        // Destroying the class screen built from the saved intent ends the running recording and
        // deletes the earlier mp3 and pcm files.
        Robolectric.buildActivity(TCICClassActivity.class, intent).setup().destroy();
        assertTrue(TxMeetingUtil.recordFinish);
        assertFalse(mp3.exists() || pcm.exists());
    }
}
