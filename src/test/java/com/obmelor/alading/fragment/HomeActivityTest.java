/*
 * Checks how HomeActivity builds its three-page pager and how the stored SELECTED preference
 * chooses the course list on the lessons page. Each test writes the preference before the activity
 * is built, because the activity reads it while it is set up, and the CourseServer gives the
 * lessons fragment real responses. The first test also checks the starting page, the page titles,
 * the hidden tab layout and title bar, and that only the back key finishes the activity.
 */
package com.obmelor.alading.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obmelor.alading.DXApplication;
import com.obmelor.alading.R;
import com.obmelor.alading.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import api.ApiManager;
import courseserver.CourseServer;
import prefs.PrefsStore;
import adapter.PayCourseAdapter;
import adapter.VideoCourseAdapter;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private CourseServer server;

    /**
     * The lessons fragment asks the server for data as soon as it resumes, so ApiManager must
     * point at a running server before any activity is built.
     */
    @Before
    public void setUp() throws Exception {
        server = new CourseServer(CourseServer.DATA_FILE);
        ApiManager.setBaseUrl(server.start(0));
    }

    @After
    public void tearDown() {
        server.stop();
        ApiManager.setBaseUrl(null);
    }

    @Test
    public void opensOnLessonsPageWithMineAndHomePages() {
        // SELECTED must be written before setup, since its value chooses the adapter on page 0
        // when the activity is created.
        PrefsStore.putString(DXApplication.app, "SELECTED", "0");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.vp_content);
        assertEquals(0, pager.getCurrentItem());
        // Three pages, in the order 上课, 我的, 首页; FragmentMineTest depends on 我的 being page 1.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("上课", pager.getAdapter().getPageTitle(0));
        assertEquals("我的", pager.getAdapter().getPageTitle(1));
        assertEquals("首页", pager.getAdapter().getPageTitle(2));
        Fragment lessons = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        // Only page 0 is checked for isResumed, because it is the current item right after setup.
        assertTrue(lessons instanceof FragmentGiveLessons && lessons.isResumed());
        // With SELECTED "0" the lessons list uses PayCourseAdapter.
        assertTrue(((FragmentGiveLessons) lessons).recyclerView.getAdapter() instanceof PayCourseAdapter);
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(1) instanceof FragmentMine);
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(2) instanceof FragmentHomePage);
        // Neither the second tab layout nor the title bar is visible on this screen.
        assertEquals(View.GONE, home.findViewById(R.id.tl_2).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rl_titlebar).getVisibility());
        // A key other than back, such as volume up, leaves the activity running, while back
        // finishes it.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    /**
     * With SELECTED "1" the same fragment switches to VideoCourseAdapter, and rl_unclass is hidden
     * as INVISIBLE, not GONE, so it keeps its space.
     */
    @Test
    public void selectedOnePicksVideoCourses() {
        PrefsStore.putString(DXApplication.app, "SELECTED", "1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.vp_content);
        FragmentGiveLessons f = (FragmentGiveLessons) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        assertTrue(f.recyclerView.getAdapter() instanceof VideoCourseAdapter);
        assertEquals(View.INVISIBLE, f.rl_unclass.getVisibility());
    }
}
