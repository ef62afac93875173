/*
 * Tests the Flutter location channel through the app's engine messenger, with a fresh MainActivity
 * started before each test. getCurrentLocation takes an apiKey map. A blank or missing key is
 * rejected, and a second call made while one is pending is refused at once. The pending call ends
 * with an SDK error reply, with location_timeout after 15 s of main-looper time, or with
 * location_cancelled when stopLocation arrives. stopLocation itself completes with a null result,
 * and unknown methods answer notImplemented.
 */
package beldarel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.*;
import android.os.Looper;

import com.obmelor.alading.*;

import java.time.Duration;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import io.flutter.plugin.common.BinaryMessenger;

@RunWith(RobolectricTestRunner.class)
public class LocationPluginTest {
    private BinaryMessenger dart;

    @Before
    public void startHost() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The channel belongs to the engine that the activity setup attaches.
        dart = DXApplication.app.flutterEngineInstance.getDartExecutor().getBinaryMessenger();
    }

    private BinaryMessenger.Reply send(String method, Object args) {
        return dart.send("partner_location", method, args);
    }

    private BinaryMessenger.Reply locate(String apiKey) {
        return send("getCurrentLocation", Collections.singletonMap("apiKey", apiKey));
    }

    @Test
    public void sdkErrorIsReplied() throws Exception {
        // No location permission: the SDK's error 12.
        BinaryMessenger.Reply reply = locate("amap-key");
        // Waits up to 140 rounds, each sleeping 100 ms in real time and advancing the main looper
        // by 100 ms, and stops as soon as the reply is done.
        for (int i = 0; i < 140 && !reply.done; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        Map<?, ?> result = (Map<?, ?>) reply.result;
        assertEquals(12, result.get("errorCode"));
        // The error text says the location permission is missing.
        assertTrue(((String) result.get("errorInfo")).contains("缺少定位权限"));
    }

    @Test
    public void noFixWithinFifteenSecondsTimesOut() {
        // The SDK gives no answer within 15 s here, even with permission and a GPS fix.
        shadowOf(DXApplication.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        shadowOf(DXApplication.app.getSystemService(LocationManager.class)).simulateLocation(fix);

        BinaryMessenger.Reply reply = locate("amap-key");
        // A second request while the first is pending is refused at once without ending the first.
        assertEquals("location_in_progress", locate("amap-key").errorCode);
        // The timeout runs on main-looper time, so 15 s of idling is enough to trigger it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));

        assertEquals("location_timeout", reply.errorCode);
    }

    @Test
    public void stopLocationCancelsPendingCall() {
        BinaryMessenger.Reply reply = locate("amap-key");
        BinaryMessenger.Reply stop = send("stopLocation", null);

        assertEquals("location_cancelled", reply.errorCode);
        assertTrue(stop.done);
        // stopLocation answers with a null result once the pending call is cancelled.
        assertNull(stop.result);
    }

    @Test
    public void rejectsMissingKeyAndUnknownMethod() {
        // A key of only whitespace counts as missing, the same as a map with no apiKey entry.
        assertEquals("invalid_api_key", locate(" ").errorCode);
        assertEquals("invalid_api_key", send("getCurrentLocation", Collections.emptyMap()).errorCode);
        assertTrue(send("watchLocation", null).notImplemented);
    }
}
