package app.popup;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import com.obmelor.alading.DXApplication;
import com.obmelor.alading.MainActivity;
import com.obmelor.alading.R;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import platformchannel.MethodCall;

@RunWith(RobolectricTestRunner.class)
public class NotificationViewTest {
    View popup(Activity a) {
        ShadowWindowManagerImpl wm = Shadow.extract(a.getSystemService(Activity.WINDOW_SERVICE));
        for (View v : wm.getViews()) {
            if (v.findViewById(R.id.tv_content) != null) return v;
        }
        return null;
    }

    String shown(Activity a) {
        return ((TextView) popup(a).findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void popupsShowInTurnAndCloseOnDelaySkipOrDetail() {
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        NotificationView n = new NotificationView();
        n.addTask(0, a, "one", "d1");
        n.addTask(5000, a, "two", "d2");
        n.addTask(1000, a, "three", "d3");
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertEquals("one", shown(a));
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals("two", shown(a));
        popup(a).findViewById(R.id.tv_skip).performClick();
        assertEquals("three", shown(a));
        popup(a).findViewById(R.id.tv_detail).performClick();
        assertNull(popup(a));
        List<MethodCall> sent = DXApplication.app.flutterEngineInstance.getDartExecutor().getBinaryMessenger()
                .sentOn("androidIosBackMeeting");
        MethodCall last = sent.get(sent.size() - 1);
        assertEquals("jumpToFlutterMessage d3", last.method + " " + last.arguments);
    }
}
