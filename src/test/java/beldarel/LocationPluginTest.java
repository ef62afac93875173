package beldarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.obmelor.alading.DXApplication;
import com.obmelor.alading.MainActivity;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.flutter.plugin.common.BinaryMessenger;

@RunWith(RobolectricTestRunner.class)
public class LocationPluginTest {
    private static final String CHANNEL = "partner_location";
    private BinaryMessenger dart;

    @Before
    public void startHost() {
        Robolectric.buildActivity(MainActivity.class).setup();
        dart = DXApplication.app.flutterEngineInstance.getDartExecutor().getBinaryMessenger();
    }

    private BinaryMessenger.Reply locate(String apiKey) {
        return dart.send(CHANNEL, "getCurrentLocation", Collections.singletonMap("apiKey", apiKey));
    }

    @Test
    public void sdkErrorIsReplied() throws Exception {
        // No location permission: the SDK answers with its error code 12.
        BinaryMessenger.Reply reply = locate("amap-key");
        for (int i = 0; i < 140 && !reply.done; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        Map<?, ?> result = (Map<?, ?>) reply.result;
        assertEquals(12, result.get("errorCode"));
        assertTrue(((String) result.get("errorInfo")).contains("缺少定位权限"));
    }

    @Test
    public void noFixWithinFifteenSecondsTimesOut() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(fix);

        BinaryMessenger.Reply reply = locate("amap-key");
        assertEquals("location_in_progress", locate("amap-key").errorCode);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));

        assertEquals("location_timeout", reply.errorCode);
    }

    @Test
    public void stopLocationCancelsPendingCall() {
        BinaryMessenger.Reply reply = locate("amap-key");
        BinaryMessenger.Reply stop = dart.send(CHANNEL, "stopLocation", null);

        assertEquals("location_cancelled", reply.errorCode);
        assertTrue(stop.done);
        assertNull(stop.result);
    }

    @Test
    public void rejectsMissingKeyAndUnknownMethod() {
        assertEquals("invalid_api_key", locate(" ").errorCode);
        assertEquals("invalid_api_key", dart.send(CHANNEL, "getCurrentLocation", Collections.emptyMap()).errorCode);
        assertTrue(dart.send(CHANNEL, "watchLocation", null).notImplemented);
    }
}
