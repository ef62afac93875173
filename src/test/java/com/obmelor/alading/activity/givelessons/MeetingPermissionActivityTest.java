/*
 * Walks MeetingPermissionActivity through its pre-class checks in order: microphone, then camera,
 * then storage. Each check is opened by agreeing in a popup and answering the system permission
 * dialog. Joining then starts the TCIC classroom built from the meetingParams JSON. start builds
 * the screen with fixed params, click and tap feed input and then drain the main looper, and
 * agreeAndAnswer plays both the popup and the system dialog. setUp clears the static
 * TxMeetingUtil.isX5Init because joining sets it and it would otherwise carry over between tests.
 */
package com.obmelor.alading.activity.givelessons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.obmelor.alading.R;
import com.obmelor.alading.activity.WebViewActivity;
import com.tencent.tcic.TCICClassConfig;
import com.tencent.tcic.pages.TCICClassActivity;

import io.dcloud.uniplugin.TxMeetingUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;


@RunWith(RobolectricTestRunner.class)
public class MeetingPermissionActivityTest {
    static final String PARAMS = "{\"schoolId\":\"3921\",\"classId\":\"7788\",\"userId\":\"stu1\",\"token\":\"tk\","
            + "\"role\":\"student\"}";
    /**
     * Extra key under which the system permission request lists the requested names; the same key
     * carries the names back in the result.
     */
    static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TxMeetingUtil.isX5Init = false;
    }

    MeetingPermissionActivity start() {
        Intent intent = new Intent(app, MeetingPermissionActivity.class).putExtra("meetingParams", PARAMS);
        return Robolectric.buildActivity(MeetingPermissionActivity.class, intent).setup().get();
    }

    // butterknife's debouncer re-enables clicks on the main looper
    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A finger's tap on the window at the view's on-screen position. */
    static void tap(Activity activity, View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        // Centre of the view in window coordinates, e.g. a 100 by 40 view at (20, 300) gives (70,
        // 320); sending it through the activity lets the window's touch handling decide which view
        // receives it.
        float x = xy[0] + view.getWidth() / 2f, y = xy[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // An UP 50 ms after the DOWN at the same point reads as a tap rather than a long press or
        // drag.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    void agreeAndAnswer(MeetingPermissionActivity activity, String permission, boolean grant) {
        // Advancing the main looper one second lets a popup posted with a delay of up to that long
        // show before its tv_sure is clicked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure));
        // the system's permission dialog, answered as the system does
        Intent dialog = shadowOf(activity).getNextStartedActivity();
        // Only the first requested name is checked, so each step must ask for its own permission
        // first.
        assertEquals(permission, dialog.getStringArrayExtra(NAMES)[0]);
        if (grant) {
            shadowOf(app).grantPermissions(permission);
        }
        // The results array uses 0 for granted and -1 for denied, the values of PERMISSION_GRANTED
        // and PERMISSION_DENIED; granting on the shadow first keeps later permission checks in
        // line with this answer.
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, new Intent().putExtra(NAMES, new String[]{permission})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{grant ? 0 : -1}));
    }

    @Test
    public void stepsFollowTheGrantsInOrder() {
        MeetingPermissionActivity activity = start();
        // Device info reads manufacturer-model-release-appVersion, joined by hyphens.
        assertEquals(Build.MANUFACTURER + "-" + Build.MODEL + "-" + Build.VERSION.RELEASE + "-" + activity.getAppVersionName(),
                activity.tv_deviceinfo.getText().toString());

        // Before the microphone step, the camera and join buttons only toast, which shows the
        // order is enforced.
        click(activity.tv_camear_check);
        assertEquals("请先完成扬声器/麦克风检测", ShadowToast.getTextOfLatestToast());
        click(activity.tv_joinmeeting);
        assertEquals("请先进行入会权限检测", ShadowToast.getTextOfLatestToast());

        agreeAndAnswer(activity, Manifest.permission.RECORD_AUDIO, true);
        assertEquals(View.VISIBLE, activity.img_mic_right_ok.getVisibility());
        // A granted answer starts nothing more, so the queue is empty.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Storage is refused while the camera step is not done.
        click(activity.tv_sdcard_check);
        assertEquals("请先完成摄像头检测", ShadowToast.getTextOfLatestToast());

        // denied for good: the app's settings open
        agreeAndAnswer(activity, Manifest.permission.CAMERA, false);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        // A later tap retries the camera step, and a grant completes it with no further launch.
        click(activity.tv_camear_check);
        agreeAndAnswer(activity, Manifest.permission.CAMERA, true);
        assertEquals(View.VISIBLE, activity.img_camear_right_ok.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void joinOpensTheClassroomFromTheParams() throws Exception {
        // With all three already granted and music volume at 1, joining skips the dialogs, toasts
        // the low-volume hint and still starts the classroom.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        MeetingPermissionActivity activity = start();

        click(activity.tv_joinmeeting);
        assertEquals("为保证上课质量，请增大音量~", ShadowToast.getTextOfLatestToast());
        assertTrue(TxMeetingUtil.isX5Init);
        Intent classroom = shadowOf(app).getNextStartedActivity();
        assertEquals(TCICClassActivity.class.getName(), classroom.getComponent().getClassName());
        TCICClassConfig config = classroom.getParcelableExtra("tcic_init_config");
        // schoolId 3921 and classId 7788 are parsed from string fields in PARAMS, and role passes
        // through in customParams.
        assertEquals(3921, config.schoolId);
        assertEquals(7788L, config.classId);
        assertEquals("student", config.customParams.get("role"));

        // tap is used instead of click so the touch reaches ll_help through the window.
        tap(activity, activity.findViewById(R.id.ll_help));
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        WebView web = Robolectric.buildActivity(WebViewActivity.class, help).setup().get().findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(app.getString(R.string.help_url), url);
        // the page ships with the app and names the checks this screen runs
        try (InputStream page = app.getAssets().open(url.substring("file:///android_asset/".length()))) {
            String text = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(text.contains("麦克风检测") && text.contains("摄像头检测") && text.contains("存储检测"));
        }

        // The back image closes the screen.
        tap(activity, activity.findViewById(R.id.img_back));
        assertTrue(activity.isFinishing());
    }
}
