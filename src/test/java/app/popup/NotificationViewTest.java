/*
 * Drives NotificationView's popup queue against a live MainActivity under Robolectric and reads
 * popup contents from the windows the shadow window manager holds. Three tasks are queued with
 * delays of 0, 5000 and 1000 ms. The test shows the first popup still up at 999 ms of main-looper
 * time and replaced by the second at exactly 1000 ms. Skip advances to the third popup, and detail
 * closes it and sends jumpToFlutterMessage with that task's detail string to Flutter.
 */
package app.popup;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import com.obmelor.alading.*;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class NotificationViewTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a freshly set-up activity.
     */
    Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();

    CharSequence text() {
        return ((TextView) popup(R.id.tv_content)).getText();
    }

    View popup(int id) {
        ShadowWindowManagerImpl wm = Shadow.extract(a.getSystemService(Activity.WINDOW_SERVICE));
        // Returns the first matching descendant in any attached window, or null when no popup
        // shows the id; text() then fails with a NullPointerException.
        for (View v : wm.getViews()) if (v.findViewById(id) != null) return v.findViewById(id);
        return null;
    }

    @Test
    public void popupsShowInTurnAndCloseOnDelaySkipOrDetail() {
        NotificationView n = new NotificationView();
        n.addTask(0, a, "one", "d1");
        n.addTask(5000, a, "two", "d2");
        n.addTask(1000, a, "three", "d3");
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertEquals("one", text());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals("two", text());
        popup(R.id.tv_skip).performClick();
        assertEquals("three", text());
        popup(R.id.tv_detail).performClick();
        assertNull(popup(R.id.tv_content));
        var sent = DXApplication.app.flutterEngineInstance.getDartExecutor().getBinaryMessenger()
                .sentOn("androidIosBackMeeting");
        // Only the latest call on the channel is checked, so messages sent earlier don't affect
        // the result.
        assertEquals("jumpToFlutterMessage d3", sent.get(sent.size() - 1).method + " " + sent.get(sent.size() - 1).arguments);
    }
}
