/*
 * Tests FragmentHomePage, the third pager item of HomeActivity, against a local CourseServer
 * reached through ConfigCounter, a forwarding HTTP server that counts /config requests. setUp
 * starts the server, then the counter, which points ApiManager at itself, then opens HomeActivity
 * and finds the page among the fragment manager's fragments. The tests cover the class list and
 * its type filter popup, the no-class panel, and that config is fetched only once even after a
 * pause and resume.
 */
package com.obmelor.alading.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obmelor.alading.DXApplication;
import com.obmelor.alading.R;
import com.obmelor.alading.activity.HomeActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

import api.ApiManager;
import courseserver.CourseServer;
import prefs.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class FragmentHomePageTest {
    private CourseServer server;
    private ConfigCounter counter;
    private ActivityController<HomeActivity> controller;
    private FragmentHomePage page;

    /** Passes requests on to the stand-in server and counts those for the config. */
    static class ConfigCounter {
        final AtomicInteger count = new AtomicInteger();
        final HttpServer http;

        /**
         * Each request is forwarded to target plus its URI without the leading slash, so target
         * must end with a slash; only the status and body are copied back, not the headers.
         */
        ConfigCounter(String target) throws IOException {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/", ex -> {
                if (ex.getRequestURI().getPath().equals("/config")) count.incrementAndGet();
                HttpURLConnection c = (HttpURLConnection) new URL(target + ex.getRequestURI().toString().substring(1)).openConnection();
                byte[] body;
                // HttpURLConnection throws from getInputStream for status 400 and above, so the
                // error stream is read instead.
                try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                    body = in.readAllBytes();
                }
                ex.sendResponseHeaders(c.getResponseCode(), body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            });
            http.start();
            // Building a counter redirects ApiManager to it, so it must exist before any request
            // the test wants counted.
            ApiManager.setBaseUrl("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        }

        /** Waits up to 5 s for the count to reach n, then a little for any more. */
        int await(int n) throws InterruptedException {
            // Up to 500 rounds of 10 ms, about five seconds; the extra 200 ms lets a request
            // beyond n be counted, so await(2) returning 1 shows that no second fetch came.
            for (int i = 0; i < 500 && count.get() < n; i++) Thread.sleep(10);
            Thread.sleep(200);
            return count.get();
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new CourseServer(CourseServer.DATA_FILE);
        counter = new ConfigCounter(server.start(0));
        PrefsStore.putString(DXApplication.app, "SELECTED", "0");
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        ViewPager pager = controller.get().findViewById(R.id.vp_content);
        // Item 2 is the home page; idling lets the pager attach it, and the loop then picks it out
        // of the fragment manager.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentHomePage) page = (FragmentHomePage) f;
        }
    }

    @After
    public void tearDown() {
        counter.http.stop(0);
        server.stop();
        ApiManager.setBaseUrl(null);
    }

    private RecyclerView laidOut(RecyclerView rv) {
        // An exact 480 by 1600 size lays out the rows so child counts and view holders can be
        // read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        return rv;
    }

    /** Opens "课程类型", picks the item at position and confirms. */
    private void pickType(int position) {
        page.getView().findViewById(R.id.ll_select_type).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow pop = shadowOf(DXApplication.app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        RecyclerView rv = laidOut(pop.getContentView().findViewById(R.id.recyclerView));
        // The type popup is a three-column grid.
        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        pop.getContentView().findViewById(R.id.tv_sure).performClick();
        assertFalse(pop.isShowing());
    }

    @Test
    public void classListAndTypePopup() {
        RecyclerView list = laidOut(page.recyclerView);
        // With no filter there are three class rows; type 1 (示例课程) leaves a single empty-view row,
        // and type 0 (全部) brings back all three.
        assertEquals(3, list.getChildCount());
        assertTrue(list.getChildAt(0).findViewById(R.id.tv_class_name) != null);

        pickType(1);
        assertEquals("示例课程", page.tv_select_type.getText().toString());
        laidOut(list);
        assertEquals(1, list.getChildCount());
        assertTrue(list.getChildAt(0).findViewById(R.id.tv_empty) != null);

        pickType(0);
        assertEquals("全部", page.tv_select_type.getText().toString());
        laidOut(list);
        assertEquals(3, list.getChildCount());
    }

    @Test
    public void goLessonsShowsNoClassPanel() {
        page.getView().findViewById(R.id.tv_golessons).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The no-class panel shows while the content and background become INVISIBLE, so they keep
        // their space in the layout.
        assertEquals(View.VISIBLE, page.ll_noclass.getVisibility());
        assertEquals(View.INVISIBLE, page.ll_class_content.getVisibility());
        assertEquals(View.INVISIBLE, page.img_class_bg.getVisibility());
    }

    @Test
    public void configLoadedOnceAtStart() throws Exception {
        // One config request at start; after pause and resume, waiting for a second one still
        // returns 1.
        assertEquals(1, counter.await(1));
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, counter.await(2));
    }
}
