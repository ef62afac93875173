/*
 * Serves a one-shot device location over the "partner_location" Flutter channel using the AMap
 * location client. A "getCurrentLocation" call stores its Result as the single pending reply,
 * starts a high-accuracy single fix and arms a 15-second main-thread timeout. The location
 * callback either replies at once or asks for reverse geocoding, whose callback then replies.
 * Every reply or error goes through takePendingResult, which clears the pending reply, cancels the
 * timeout, drops cached state and destroys the client. So whichever of fix, geocode, timeout,
 * cancel or detach finishes first answers, and later callbacks find nothing to answer.
 */
package beldarel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.Result;
import io.flutter.plugin.common.MethodCall;

public class LocationPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    /**
     * Main-looper handler for the timeout; resetState removes the exact Runnable kept in
     * timeoutTask, so that reference must be held for cancellation to work.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Context context;
    private MethodChannel channel;
    private AMapLocationClient locationClient;
    /**
     * Reply for the running request; non-null means a request is in progress, and it is handed out
     * once through takePendingResult.
     */
    private Result pendingResult;
    /**
     * Successful fix cached while reverse geocoding runs, so a geocode failure or the timeout can
     * still answer with coordinates.
     */
    private AMapLocation lastLocation;
    private Runnable timeoutTask;
    /**
     * Set only when reverse geocoding fails; replyWithLocation adds them to the map so Dart can
     * tell that coordinates arrived without an address.
     */
    private Integer reGeoErrorCode;
    private String reGeoErrorInfo;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        context = binding.getApplicationContext();
        channel = new MethodChannel(binding.getBinaryMessenger(), "partner_location");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Fails any pending request before the channel goes away, which also stops and destroys
        // the location client.
        finishWithError("location_detached", "Location channel was detached");
        if (channel != null) {
            channel.setMethodCallHandler(null);
            channel = null;
        }
        context = null;
    }

    @Override
    public void onMethodCall(MethodCall call, Result result) {
        if ("getCurrentLocation".equals(call.method)) {
            startLocation(call, result);
            return;
        }
        if ("stopLocation".equals(call.method)) {
            // Cancelling answers the pending getCurrentLocation with location_cancelled, while
            // this call itself succeeds with null even when nothing was running.
            finishWithError("location_cancelled", "Location request was cancelled");
            result.success(null);
            return;
        }
        result.notImplemented();
    }

    private void startLocation(MethodCall call, Result result) {
        // A second request is refused rather than replacing the first, because the reply, timeout
        // and client are single fields.
        if (pendingResult != null) {
            result.error("location_in_progress", "A location request is already running", null);
            return;
        }
        String apiKey = call.argument("apiKey");
        if (apiKey == null || apiKey.trim().isEmpty()) {
            result.error("invalid_api_key", "AMap API key is empty", null);
            return;
        }

        try {
            AMapLocationClient.updatePrivacyShow(context, true, true);
            AMapLocationClient.updatePrivacyAgree(context, true);
            AMapLocationClient.setApiKey(apiKey.trim());
            // Stored before the client is built so an exception from the steps below reaches this
            // caller through the catch.
            pendingResult = result;

            locationClient = new AMapLocationClient(context);
            locationClient.setLocationListener(this::onLocation);
            locationClient.setReGeoLocationCallback(this::onReGeocode);

            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(true);
            // The fix itself carries no address; onLocation asks for reverse geocoding separately,
            // and only when no address field is filled.
            option.setNeedAddress(false);
            option.setHttpTimeOut(15000);
            locationClient.setLocationOption(option);

            // The 15000 ms timer matches the HTTP timeout and is armed before startLocation; on
            // expiry onTimeout answers with a cached fix or location_timeout.
            timeoutTask = this::onTimeout;
            handler.postDelayed(timeoutTask, 15000);
            locationClient.startLocation();
        } catch (Exception e) {
            finishWithError("location_start_failed", e.toString());
        }
    }

    private void onLocation(AMapLocation location) {
        if (pendingResult == null) {
            return;
        }
        if (location == null) {
            finishWithError("location_empty", "AMap returned an empty location");
            return;
        }
        // A failed fix is still sent as a success map: errorCode and errorInfo are set but
        // coordinates are left out, so Dart must check errorCode.
        if (location.getErrorCode() != 0) {
            replyWithLocation(location);
            return;
        }
        lastLocation = location;
        if (hasAddressInfo(location)) {
            replyWithLocation(location);
            return;
        }
        try {
            // The answer arrives asynchronously in onReGeocode; if the request throws, the bare
            // fix is returned instead.
            locationClient.getReGeoLocation(location);
        } catch (Exception e) {
            replyWithLocation(location);
        }
    }

    private void onReGeocode(AMapLocation location) {
        if (pendingResult == null) {
            return;
        }
        if (location != null && location.getErrorCode() == 0) {
            replyWithLocation(location);
            return;
        }
        // A null result gives code -1 with a fixed message; otherwise the SDK's code and info are
        // kept for replyWithLocation to include.
        reGeoErrorCode = location == null ? -1 : location.getErrorCode();
        reGeoErrorInfo = location == null ? "AMap returned an empty re-geocode result" : location.getErrorInfo();
        if (lastLocation != null) {
            replyWithLocation(lastLocation);
        } else {
            // Without a cached fix the geocode result itself is sent; replyWithLocation turns a
            // null location into errorCode -1.
            replyWithLocation(location);
        }
    }

    // True when any address field is already filled, so no re-geocoding is needed.
    private boolean hasAddressInfo(AMapLocation location) {
        return !isBlank(location.getAddress())
                || !isBlank(location.getProvince())
                || !isBlank(location.getCity())
                || !isBlank(location.getDistrict());
    }

    private boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * Prefers the cached fix, present when geocoding is still outstanding, over a timeout error.
     */
    private void onTimeout() {
        if (lastLocation != null) {
            replyWithLocation(lastLocation);
            return;
        }
        finishWithError("location_timeout", "AMap location request timed out");
    }

    private void replyWithLocation(AMapLocation location) {
        // Copied to locals first because takePendingResult calls resetState, which clears these
        // fields.
        Integer reGeoError = reGeoErrorCode;
        String reGeoMessage = reGeoErrorInfo;
        Result result = takePendingResult();
        // Null when another callback already answered this request.
        if (result == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        if (location == null) {
            map.put("errorCode", -1);
            map.put("errorInfo", "AMap returned an empty location");
        } else {
            map.put("errorCode", location.getErrorCode());
            map.put("errorInfo", location.getErrorInfo() == null ? "" : location.getErrorInfo());
            map.put("locationType", location.getLocationType());
            if (reGeoError != null) {
                map.put("reGeoErrorCode", reGeoError);
                map.put("reGeoErrorInfo", reGeoMessage == null ? "" : reGeoMessage);
            }

            // Example: fix succeeded but geocoding failed gives errorCode 0, latitude, longitude,
            // reGeoErrorCode and reGeoErrorInfo, with no province, city, district or address keys.
            if (location.getErrorCode() == 0) {
                map.put("latitude", location.getLatitude());
                map.put("longitude", location.getLongitude());
                putIfPresent(map, "province", location.getProvince());
                putIfPresent(map, "city", location.getCity());
                putIfPresent(map, "district", location.getDistrict());
                putIfPresent(map, "address", location.getAddress());
            }
        }
        result.success(map);
    }

    /**
     * Blank strings are left out, so Dart sees a missing key rather than an empty value.
     */
    private void putIfPresent(Map<String, Object> map, String key, String value) {
        if (!isBlank(value)) {
            map.put(key, value);
        }
    }

    private void finishWithError(String code, String message) {
        Result result = takePendingResult();
        if (result != null) {
            result.error(code, message, null);
        }
    }

    private Result takePendingResult() {
        Result result = pendingResult;
        pendingResult = null;
        resetState();
        return result;
    }

    /**
     * Timeout is cancelled and the client stopped and destroyed on every finish, so each request
     * builds a fresh client.
     */
    private void resetState() {
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
        lastLocation = null;
        reGeoErrorCode = null;
        reGeoErrorInfo = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }
}
