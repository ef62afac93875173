/*
 * Starts MainActivity under Robolectric, takes the binary messenger of DXApplication's Flutter
 * engine, and sends method calls on the ai_chat_plugin channel, each carrying the args map the
 * test filled in. Each reply's result, errorCode or notImplemented field is checked. The tests
 * also check the alarm intent Robolectric records and the image row kept by the MediaProvider
 * registered for "media".
 */
package plugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.AlarmClock;
import android.provider.MediaStore.Images.Media;

import com.android.providers.media.MediaProvider;
import com.obmelor.alading.*;

import java.io.InputStream;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import io.flutter.plugin.common.BinaryMessenger;

@RunWith(RobolectricTestRunner.class)
public class AiChatPluginTest {
    /**
     * JUnit makes a new test instance for each test method, so entries put by one test never reach
     * another.
     */
    private final Map<String, Object> args = new HashMap<>();
    private BinaryMessenger dart;

    @Before
    public void startHost() {
        // setup() drives the activity through create, start and resume before the messenger is
        // read.
        Robolectric.buildActivity(MainActivity.class).setup();
        dart = DXApplication.app.flutterEngineInstance.getDartExecutor().getBinaryMessenger();
    }

    private BinaryMessenger.Reply send(String method) {
        return dart.send("ai_chat_plugin", method, args);
    }

    @Test
    public void platformVersionAndUnknownMethod() {
        assertEquals("Android " + Build.VERSION.RELEASE, send("getPlatformVersion").result);
        assertTrue(send("shareReport").notImplemented);
    }

    @Test
    public void openDailyAlarmSetsAlarmForEveryDay() {
        args.put("hour", 7);
        args.put("minute", 30);
        // An empty message is replaced by the plugin's own label, which the extra checked below
        // carries.
        args.put("message", "");

        assertEquals(true, send("openDailyAlarm").result);
        Intent alarm = shadowOf(DXApplication.app).getNextStartedActivity();
        assertEquals(AlarmClock.ACTION_SET_ALARM, alarm.getAction());
        assertEquals(7, alarm.getIntExtra(AlarmClock.EXTRA_HOUR, -1));
        assertEquals(30, alarm.getIntExtra(AlarmClock.EXTRA_MINUTES, -1));
        assertEquals("学习日报生成提醒", alarm.getStringExtra(AlarmClock.EXTRA_MESSAGE));
        // Calendar day numbers, Monday (2) through Saturday (7) and then Sunday (1), cover all
        // seven days.
        assertEquals(Arrays.asList(2, 3, 4, 5, 6, 7, 1), alarm.getIntegerArrayListExtra(AlarmClock.EXTRA_DAYS));

        args.remove("minute");
        // Once minute is missing, the same call answers with the error code invalid_args.
        assertEquals("invalid_args", send("openDailyAlarm").errorCode);
    }

    @Test
    public void saveImageToGalleryStoresBytesInMediaStore() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        byte[] png = {1, 2, 3};
        args.put("imageBytes", png);
        args.put("fileName", "report.png");

        assertEquals(true, send("saveImageToGallery").result);
        ContentResolver resolver = DXApplication.app.getContentResolver();
        Uri item;
        try (Cursor row = resolver.query(Media.EXTERNAL_CONTENT_URI, new String[] {Media._ID, Media.DISPLAY_NAME}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("report.png", row.getString(1));
            item = Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, row.getString(0));
        }
        try (InputStream in = resolver.openInputStream(item)) {
            byte[] read = new byte[16];
            // read returns how many bytes arrived (3 here), and copyOf trims the 16-byte buffer to
            // that count for the comparison.
            assertArrayEquals(png, Arrays.copyOf(read, in.read(read)));
        }

        args.put("imageBytes", new byte[0]);
        // An empty byte array is rejected with invalid_args as well.
        assertEquals("invalid_args", send("saveImageToGallery").errorCode);
    }
}
