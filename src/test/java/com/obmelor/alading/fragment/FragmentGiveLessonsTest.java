/*
 * Tests FragmentGiveLessons inside HomeActivity against a local CourseServer that ApiManager is
 * pointed at for each test. open stores the SELECTED tab in prefs, starts HomeActivity and takes
 * the first pager item. settle then waits for the loading dialog to close, so network answers have
 * reached the main thread before the asserts. The tests cover paging of purchased and video course
 * lists, empty and failed loads, the go-to-class path into MeetingPermissionActivity and the
 * classroom, feedback links and the type popup. row lays out a RecyclerView at a fixed size so
 * view holders exist for the positions asked for.
 */
package com.obmelor.alading.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obmelor.alading.DXApplication;
import com.obmelor.alading.R;
import com.obmelor.alading.activity.HomeActivity;
import com.obmelor.alading.activity.givelessons.MeetingPermissionActivity;
import com.tencent.tcic.TCICClassConfig;
import com.tencent.tcic.pages.TCICClassActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import api.ApiManager;
import courseserver.CourseServer;
import io.dcloud.feature.sdk.DCUniMPActivity;
import io.dcloud.uniplugin.TxMeetingUtil;
import prefs.PrefsStore;
import adapter.FeedbackAdapter;

@RunWith(RobolectricTestRunner.class)
public class FragmentGiveLessonsTest {
    private CourseServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = new CourseServer(CourseServer.DATA_FILE);
        // A new server per test; the address start returns becomes ApiManager's base URL, so every
        // request the fragment makes reaches it.
        ApiManager.setBaseUrl(server.start(0));
        // These prefs supply values the asserted paths carry, e.g. memberCode=M001,
        // studentCode=ST001 and token=PT.
        PrefsStore.putString(DXApplication.app, "MERCHANT_CODE", "M001");
        PrefsStore.putString(DXApplication.app, "Student_Code", "ST001");
        PrefsStore.putString(DXApplication.app, "Parent_Token", "PT");
    }

    @After
    public void tearDown() {
        server.stop();
        ApiManager.setBaseUrl(null);
    }

    private FragmentGiveLessons open(String selected) throws Exception {
        // SELECTED chooses the initial list: 0 shows purchased courses and 1 shows video courses,
        // as the tests below rely on.
        PrefsStore.putString(DXApplication.app, "SELECTED", selected);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.vp_content);
        // Creating the fragment starts a load, so settle must run before its lists are read.
        FragmentGiveLessons f = (FragmentGiveLessons) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        settle();
        return f;
    }

    /** Lets the request reach the stand-in server and its answer reach the main thread. */
    private void settle() throws Exception {
        // Up to 500 rounds of 10 ms, about five seconds, while the loading dialog shows; each
        // round runs main-thread work so a finished response can hide it.
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last pause and idle catch work posted just as the dialog closed, and the assert fails
        // the test if loading never ended.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("loading hidden", ShadowDialog.getLatestDialog().isShowing());
    }

    private View row(RecyclerView rv, int position, int id) {
        // An exact 480 by 4000 size lays out enough rows for the positions used here to have view
        // holders; a row not laid out would have none.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private Intent nextStarted() {
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void purchasedCoursesPageRefreshAndLoadMore() throws Exception {
        FragmentGiveLessons f = open("0");
        // The first page holds ten purchased courses, with P001 first.
        assertEquals(10, f.payCourseList.size());
        assertEquals("P001", f.payCourseList.get(0).getId());
        assertEquals("自然拼读 第1课", ((TextView) row(f.recyclerView, 0, R.id.tv_name)).getText().toString());

        // Load more adds a second page of two, ending at P012; the refresh that follows reloads
        // page one and leaves ten.
        assertTrue(f.refreshLayout.autoLoadMore());
        settle();
        assertEquals(12, f.payCourseList.size());
        assertEquals("P012", f.payCourseList.get(11).getId());
        assertFalse(f.refreshLayout.isLoading());

        assertTrue(f.refreshLayout.autoRefresh());
        settle();
        assertEquals(10, f.payCourseList.size());
        assertFalse(f.refreshLayout.isRefreshing());

        // rl_onclass switches the list to FeedbackAdapter with its own data of two rows, starting
        // at P101.
        f.getView().findViewById(R.id.rl_onclass).performClick();
        settle();
        assertTrue(f.recyclerView.getAdapter() instanceof FeedbackAdapter);
        assertEquals(2, f.payCourseList.size());
        assertEquals("P101", f.payCourseList.get(0).getId());
    }

    @Test
    public void emptyResultShowsEmptyView() throws Exception {
        // With merchant M999 the list comes back empty and shows a single empty row.
        PrefsStore.putString(DXApplication.app, "MERCHANT_CODE", "M999");
        FragmentGiveLessons f = open("0");
        assertEquals(0, f.payCourseList.size());
        assertEquals("暂无数据", ((TextView) row(f.recyclerView, 0, R.id.tv_empty)).getText().toString());
    }

    @Test
    public void serverErrorKeepsListAndHidesLoading() throws Exception {
        FragmentGiveLessons f = open("0");
        // With the server stopped the refresh fails, yet the list keeps its ten items and settle
        // still finds the loading dialog closed.
        server.stop();
        f.refreshLayout.autoRefresh();
        settle();
        assertEquals(10, f.payCourseList.size());

        // the failed pull has ended: the next one loads again
        ApiManager.setBaseUrl(server.start(0));
        assertTrue(f.refreshLayout.autoRefresh());
        settle();
        assertFalse(f.refreshLayout.isRefreshing());
        assertEquals(10, f.payCourseList.size());
    }

    @Test
    public void videoCoursesPageAndStudyOpensCourseDetail() throws Exception {
        FragmentGiveLessons f = open("1");
        assertEquals(10, f.videoCourseList.size());
        // Load more on the video list adds one course, from ten to eleven.
        f.refreshLayout.autoLoadMore();
        settle();
        assertEquals(11, f.videoCourseList.size());

        // The third row's study button opens the course mini program; its path takes token,
        // studentCode and memberCode from prefs and courseId V003 and userId U003 from that row.
        row(f.recyclerView, 2, R.id.tv_gotostudy).performClick();
        Intent mp = nextStarted();
        assertEquals(DCUniMPActivity.class.getName(), mp.getComponent().getClassName());
        assertEquals("Coursedetails/study/courseDetail?app=2&token=PT&studentCode=ST001&memberCode=M001&courseId=V003&userId=U003",
                mp.getStringExtra("path"));
    }

    @Test
    public void goToClassPassesMeetingParamsAndClosesHost() throws Exception {
        FragmentGiveLessons f = open("1");
        f.getView().findViewById(R.id.tv_payclass).performClick(); // from 录播课程 to 购买课程
        settle();
        // The first purchased course has a meeting: go-to-class fetches it, passes its params in
        // meetingParams and finishes HomeActivity.
        row(f.recyclerView, 0, R.id.tv_golessons).performClick();
        settle();
        Intent meeting = nextStarted();
        assertEquals(MeetingPermissionActivity.class.getName(), meeting.getComponent().getClassName());
        JSONObject params = new JSONObject(meeting.getStringExtra("meetingParams"));
        assertEquals("meeting-token", params.getString("token"));
        assertTrue(home.isFinishing());

        // on through the pre-class check into the classroom
        TxMeetingUtil.isX5Init = false;
        shadowOf(DXApplication.app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        MeetingPermissionActivity check = Robolectric.buildActivity(MeetingPermissionActivity.class, meeting).setup().get();
        check.findViewById(R.id.tv_joinmeeting).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // butterknife takes one click a frame
        Intent classroom = shadowOf(DXApplication.app).getNextStartedActivity();
        assertEquals(TCICClassActivity.class.getName(), classroom.getComponent().getClassName());
        TCICClassConfig config = classroom.getParcelableExtra("tcic_init_config");
        // schoolId 3921, classId 7001 and userId U001 come from the meeting data returned for the
        // first course.
        assertEquals(3921, config.schoolId);
        assertEquals(7001L, config.classId);
        assertEquals("U001", config.userId);
    }

    @Test
    public void goToClassErrorKeepsList() throws Exception {
        FragmentGiveLessons f = open("0");
        row(f.recyclerView, 2, R.id.tv_golessons).performClick(); // P003 has no meeting
        settle();
        // A course without a meeting starts nothing, leaves HomeActivity open and keeps the list
        // as it was.
        assertNull(nextStarted());
        assertFalse(home.isFinishing());
        assertEquals(10, f.payCourseList.size());
    }

    @Test
    public void feedbackOpensFeedbackPage() throws Exception {
        FragmentGiveLessons f = open("0");
        f.getView().findViewById(R.id.rl_onclass).performClick();
        settle();
        row(f.recyclerView, 0, R.id.tv_feedback).performClick(); // 鼎英语: loads its feedback
        settle();
        // The first feedback row loads its feedback id FB101 for the experience page; the second
        // builds its path from prefs and is read at once with no settle.
        assertEquals("Coursedetails/feedback/index?app=1&id=FB101&experience=true&token=PT",
                nextStarted().getStringExtra("path"));
        row(f.recyclerView, 1, R.id.tv_feedback).performClick();
        assertEquals("Coursedetails/feedback/index?app=1&token=PT&studentCode=ST001",
                nextStarted().getStringExtra("path"));
    }

    @Test
    public void selectTypePopupSingleChoiceAndTitleBarCloses() throws Exception {
        FragmentGiveLessons f = open("0");
        f.getView().findViewById(R.id.ll_select_type).performClick();
        PopupWindow pop = shadowOf(DXApplication.app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        RecyclerView list = pop.getContentView().findViewById(R.id.recyclerView);
        // Tapping student and then parent leaves only parent in the checked colour _428a6f, which
        // shows the choice is single.
        row(list, 0, R.id.tv_title).performClick();
        row(list, 1, R.id.tv_title).performClick();
        TextView student = (TextView) row(list, 0, R.id.tv_title), parent = (TextView) row(list, 1, R.id.tv_title);
        assertEquals("我是学生", student.getText().toString());
        assertEquals("我是家长", parent.getText().toString());
        int checked = home.getResources().getColor(R.color._428a6f);
        assertEquals(checked, parent.getCurrentTextColor());
        assertFalse(checked == student.getCurrentTextColor());
        pop.getContentView().findViewById(R.id.tv_sure).performClick();
        assertFalse(pop.isShowing());

        shadowOf(Looper.getMainLooper()).idle(); // butterknife takes one click a frame
        // The title bar finishes HomeActivity.
        f.getView().findViewById(R.id.rl_titlebar).performClick();
        assertTrue(home.isFinishing());
    }
}
