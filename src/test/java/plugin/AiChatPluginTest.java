package plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.provider.AlarmClock;
import android.provider.MediaStore;

import com.android.providers.media.MediaProvider;
import com.obmelor.alading.DXApplication;
import com.obmelor.alading.MainActivity;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.flutter.plugin.common.BinaryMessenger;

@RunWith(RobolectricTestRunner.class)
public class AiChatPluginTest {
    private static final String CHANNEL = "ai_chat_plugin";
    private Application app;
    private BinaryMessenger dart;

    @Before
    public void startHost() {
        Robolectric.buildActivity(MainActivity.class).setup();
        app = RuntimeEnvironment.getApplication();
        dart = DXApplication.app.flutterEngineInstance.getDartExecutor().getBinaryMessenger();
    }

    @Test
    public void platformVersionAndUnknownMethod() {
        assertEquals("Android " + Build.VERSION.RELEASE, dart.send(CHANNEL, "getPlatformVersion", null).result);
        assertTrue(dart.send(CHANNEL, "shareReport", null).notImplemented);
    }

    @Test
    public void openDailyAlarmSetsAlarmForEveryDay() {
        Map<String, Object> args = new HashMap<>();
        args.put("hour", 7);
        args.put("minute", 30);
        args.put("message", "");

        assertEquals(true, dart.send(CHANNEL, "openDailyAlarm", args).result);
        Intent alarm = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmClock.ACTION_SET_ALARM, alarm.getAction());
        assertEquals(7, alarm.getIntExtra(AlarmClock.EXTRA_HOUR, -1));
        assertEquals(30, alarm.getIntExtra(AlarmClock.EXTRA_MINUTES, -1));
        assertEquals("学习日报生成提醒", alarm.getStringExtra(AlarmClock.EXTRA_MESSAGE));
        assertEquals(Arrays.asList(2, 3, 4, 5, 6, 7, 1), alarm.getIntegerArrayListExtra(AlarmClock.EXTRA_DAYS));

        args.remove("minute");
        assertEquals("invalid_args", dart.send(CHANNEL, "openDailyAlarm", args).errorCode);
    }

    @Test
    public void saveImageToGalleryStoresBytesInMediaStore() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Map<String, Object> args = new HashMap<>();
        args.put("imageBytes", png);
        args.put("fileName", "report.png");

        BinaryMessenger.Reply rr = dart.send(CHANNEL, "saveImageToGallery", args); System.out.println("DBG " + rr.errorCode + " " + rr.errorMessage);
        assertEquals(true, rr.result);
        ContentResolver resolver = app.getContentResolver();
        long id;
        try (Cursor row = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
                MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.IS_PENDING}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("report.png", row.getString(1));
            assertEquals(0, row.getInt(2));
            id = row.getLong(0);
        }
        try (InputStream in = resolver.openInputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id))) {
            byte[] read = new byte[16];
            assertArrayEquals(png, Arrays.copyOf(read, in.read(read)));
        }

        args.put("imageBytes", new byte[0]);
        assertEquals("invalid_args", dart.send(CHANNEL, "saveImageToGallery", args).errorCode);
    }
}
