/*
 * Drives the "我的" page of the home screen against a local course server and checks what each entry
 * opens. Each test first points ApiManager at a fresh CourseServer, then has the Flutter channel
 * start HomeActivity for a student code and moves the pager to page 1 so FragmentMine is created.
 * Clicks are followed by idling the main looper, because started intents, dialogs and popups only
 * appear after queued work runs. The fun-review entry makes a merchant request: it opens the mini
 * program at once for one store, asks for a store when there are several, and opens nothing on
 * failure.
 */
package com.obmelor.alading.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obmelor.alading.DXApplication;
import com.obmelor.alading.MainActivity;
import com.obmelor.alading.R;
import com.obmelor.alading.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import api.ApiManager;
import courseserver.CourseServer;
import io.dcloud.feature.sdk.DCUniMPActivity;

@RunWith(RobolectricTestRunner.class)
public class FragmentMineTest {
    /**
     * Started on an ephemeral port in setUp; the fun-review server-error test stops it and starts
     * it again.
     */
    private CourseServer server;
    private String base;
    private HomeActivity home;
    private FragmentMine mine;
    /**
     * Kept so the resume test can pause and resume the same HomeActivity.
     */
    private ActivityController<HomeActivity> controller;

    /**
     * Port 0 lets the server choose a free port, so start returns a base URL that is different on
     * each run.
     */
    @Before
    public void setUp() throws Exception {
        server = new CourseServer(CourseServer.DATA_FILE);
        base = server.start(0);
        ApiManager.setBaseUrl(base);
    }

    /**
     * Resetting the base URL to null keeps later test classes from calling a server that is
     * already stopped.
     */
    @After
    public void tearDown() {
        server.stop();
        ApiManager.setBaseUrl(null);
    }

    /**
     * ST001 is the student with several stores in the server data; ST002 has one.
     */
    private void open() {
        open("ST001");
    }

    /** Flutter opens the lessons list for the student; then HomeActivity's pager, page "我的". */
    private void open(String studentCode) {
        // MainActivity has to run first because the Flutter engine whose messenger is used on the
        // next line is only read from DXApplication.app after it.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The JSON gives parentToken PT and loginToken LT, which come back as token=PT and
        // logintokenReview=LT in the mini-program paths.
        DXApplication.app.flutterEngineInstance.getDartExecutor().getBinaryMessenger().send("openAndroidIosMeet", "openLessonsList",
                "{\"studentCode\":\"" + studentCode + "\",\"parentToken\":\"PT\",\"selected\":0,\"loginToken\":\"LT\"}");
        // The channel call only starts HomeActivity, so the intent it left on the application is
        // used to build the activity.
        controller = Robolectric.buildActivity(HomeActivity.class, shadowOf(DXApplication.app).getNextStartedActivity()).setup();
        home = controller.get();
        ViewPager pager = home.findViewById(R.id.vp_content);
        // Page 1 is FragmentMine; idling the main looper lets the pager attach it before the
        // fragment list is searched.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentMine) mine = (FragmentMine) f;
        }
        ((TextView) mine.getView().findViewById(R.id.tv_name)).setText("小明");
    }

    /**
     * Returns the path extra of the mini-program screen the click started, after checking its
     * class and appid, so each entry can be checked in one line.
     */
    private String clickAndPath(int id) {
        mine.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(DCUniMPActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("__UNI__APPID", started.getStringExtra("appid"));
        return started.getStringExtra("path");
    }

    /** Waits for the merchant request to end (the loading dialog goes away). */
    private void settle() throws Exception {
        // Polls for up to 500 rounds of 10 ms, about five seconds, idling the main looper each
        // time so the response callback can hide the dialog; a dialog must already have been shown
        // by the click.
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("loading hidden", ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The expected paths are exact strings, so any change in key names, key order or separators in
     * FragmentMine breaks them; the student name comes from the tv_name text set in open.
     */
    @Test
    public void entriesOpenMiniProgramWithStudentNameAndParentToken() {
        open();
        assertEquals("Trialclass/trialreport?app=2&type=1&trialname=小明&token=PT", clickAndPath(R.id.ll_stbg));
        assertEquals("parentEnd/vocabulary/vocabulary?app=1&studentCode=ST001&studentName=小明&token=PT", clickAndPath(R.id.ll_chljc));
        assertEquals("errorBook/index?app=2&studentCode=ST001&studentName=小明&token=PT", clickAndPath(R.id.ll_ctb));
        assertEquals("Personalcenter/studyPrint/studyPrint?app=2&studentCode=ST001&studentName=小明&token=PT", clickAndPath(R.id.ll_xxnr));
        assertEquals("PYFforget/forgetReview?app=1&studentCode=ST001&token=PT", clickAndPath(R.id.ll_pyf));
        assertEquals("antiAmnesia/review/index?app=2&&Buttonclick=ST001&buttonclickName=小明&token=PT", clickAndPath(R.id.ll_kyw));
        assertEquals("parentEnd/dictation/dictationReport?app=2&&studentCode=ST001&studentName=小明&token=PT", clickAndPath(R.id.ll_txjc));
        // The name badge background must be one of seven circle drawables, so only membership in
        // that set is checked.
        int bg = shadowOf(mine.ll_name.getBackground()).getCreatedFromResId();
        assertTrue(Arrays.asList(R.drawable.bg_circle_12c287, R.drawable.bg_circle_25c36d, R.drawable.bg_circle_6882f0,
                R.drawable.bg_circle_eaf3dd, R.drawable.bg_circle_d6eef4, R.drawable.bg_circle_f47307, R.drawable.bg_circle_f9eaa0).contains(bg));
        // The exit entry finishes the whole HomeActivity, not just the fragment.
        mine.getView().findViewById(R.id.tv_exit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    /**
     * ST002 has one store, M002, so no popup appears and the path carries that merchant code
     * directly.
     */
    @Test
    public void funReviewWithOneStoreOpensItsPageAtOnce() throws Exception {
        open("ST002");
        mine.getView().findViewById(R.id.ll_qwfx).performClick();
        settle();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals("antiAmnesia/review/funReview?app=2&studentCode=ST002&merchantCode=M002&logintokenReview=LT&token=PT",
                started.getStringExtra("path"));
    }

    /**
     * ST001 has two stores, so a picker popup appears instead of a started screen.
     */
    @Test
    public void funReviewWithSeveralStoresAsksForOne() throws Exception {
        open();
        mine.getView().findViewById(R.id.ll_qwfx).performClick();
        settle();
        PopupWindow pop = shadowOf(DXApplication.app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        RecyclerView rv = pop.getContentView().findViewById(R.id.recyclerView);
        // The popup content is never laid out here, so the RecyclerView is measured and laid out
        // by hand; without it findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("星河校区", ((TextView) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name)).getText().toString());

        // confirm with none picked: a toast, the popup stays, nothing opens
        pop.getContentView().findViewById(R.id.tv_sure).performClick();
        assertEquals("请选择门店", ShadowToast.getTextOfLatestToast());
        assertTrue(pop.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        // Choosing position 1 selects M002, which is the merchant code in the path checked below.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        pop.getContentView().findViewById(R.id.tv_sure).performClick();
        assertFalse(pop.isShowing());
        assertEquals("antiAmnesia/review/funReview?app=2&studentCode=ST001&merchantCode=M002&logintokenReview=LT&token=PT",
                shadowOf(home).getNextStartedActivity().getStringExtra("path"));
    }

    /**
     * Stopping the server makes the merchant request fail, which must still hide the loading
     * dialog.
     */
    @Test
    public void funReviewServerErrorHidesLoadingAndOpensNothing() throws Exception {
        open();
        server.stop();
        mine.getView().findViewById(R.id.ll_qwfx).performClick();
        // The dialog is showing right after the click, before any response, which is what settle
        // then waits on.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        settle();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(shadowOf(DXApplication.app).getLatestPopupWindow());
        // tearDown calls stop, so the server is started again for it.
        server.start(0); // for tearDown
    }

    /**
     * Counts config requests made to the server; the two pages created in open give 2, and one
     * pause and resume adds exactly 1 more.
     */
    @Test
    public void configReloadedOnEachResume() throws Exception {
        FragmentHomePageTest.ConfigCounter counter = new FragmentHomePageTest.ConfigCounter(base);
        open(); // "我的" resumes, "首页" next to it starts
        // await(n) returns the count reached, so the assert fails with the real number if it
        // differs.
        assertEquals(2, counter.await(2));
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, counter.await(3));
        // Stops the counter's own http member so it does not outlive the test.
        counter.http.stop(0);
    }
}
