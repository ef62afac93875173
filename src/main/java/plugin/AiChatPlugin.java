/*
 * Connects a Flutter method channel named "ai_chat_plugin" to Android actions: reporting the OS
 * release, asking a clock app to create a daily alarm, and saving PNG bytes into the shared image
 * collection. Attaching to the engine stores the application context and registers this object as
 * the handler, so every call then arrives in onMethodCall, which dispatches by exact method name.
 * Detaching unregisters the handler and clears the context.
 */
package plugin;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.AlarmClock;
import android.provider.MediaStore;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class AiChatPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private MethodChannel channel;
    /**
     * Application context, set on attach and cleared on detach, so it is null whenever no engine
     * is attached.
     */
    private Context context;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        context = flutterPluginBinding.getApplicationContext();
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "ai_chat_plugin");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("getPlatformVersion")) {
            result.success("Android " + android.os.Build.VERSION.RELEASE);
        } else if (call.method.equals("openDailyAlarm")) {
            openDailyAlarm(call, result);
        } else if (call.method.equals("saveImageToGallery")) {
            saveImageToGallery(call, result);
        } else {
            // Any method name not matched above is answered with notImplemented rather than an
            // error.
            result.notImplemented();
        }
    }

    private void openDailyAlarm(MethodCall call, MethodChannel.Result result) {
        // Arguments are read as boxed Integers so a missing key gives null, which the check below
        // reports as invalid_args; the values are not range-checked here.
        Integer hour = call.argument("hour");
        Integer minute = call.argument("minute");
        String message = call.argument("message");

        if (hour == null || minute == null) {
            result.error("invalid_args", "hour and minute are required", null);
            return;
        }

        // Listing all seven Calendar day constants makes the alarm repeat on every day of the
        // week.
        ArrayList<Integer> days = new ArrayList<>();
        days.add(Calendar.MONDAY);
        days.add(Calendar.TUESDAY);
        days.add(Calendar.WEDNESDAY);
        days.add(Calendar.THURSDAY);
        days.add(Calendar.FRIDAY);
        days.add(Calendar.SATURDAY);
        days.add(Calendar.SUNDAY);

        // A null or empty message falls back to a fixed label; NEW_TASK is needed because
        // startActivity is called on an application context rather than an activity.
        Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM)
                .putExtra(AlarmClock.EXTRA_HOUR, hour)
                .putExtra(AlarmClock.EXTRA_MINUTES, minute)
                .putExtra(AlarmClock.EXTRA_MESSAGE, message == null || message.isEmpty() ? "学习日报生成提醒" : message)
                .putExtra(AlarmClock.EXTRA_DAYS, days)
                .putExtra(AlarmClock.EXTRA_SKIP_UI, true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            context.startActivity(intent);
            // Success only means an activity accepted the intent, not that an alarm was saved.
            result.success(true);
        } catch (ActivityNotFoundException exception) {
            // Raised when no installed app handles ACTION_SET_ALARM; any other failure is reported
            // under its own code with its message.
            result.error("activity_not_found", "No system clock app can handle alarm creation", null);
        } catch (Exception exception) {
            result.error("open_alarm_failed", exception.getMessage(), null);
        }
    }

    private void saveImageToGallery(MethodCall call, MethodChannel.Result result) {
        byte[] imageBytes = call.argument("imageBytes");
        String fileName = call.argument("fileName");

        if (imageBytes == null || imageBytes.length == 0) {
            result.error("invalid_args", "imageBytes are required", null);
            return;
        }

        if (fileName == null || fileName.isEmpty()) {
            // The default name uses milliseconds since the epoch, so repeated saves get distinct
            // names.
            fileName = "ai_study_report_" + System.currentTimeMillis() + ".png";
        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        // On Android 10 and later the item goes to a Pictures subfolder and is marked pending,
        // hiding it until the flag is reset below; older versions skip both columns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/AI伴学");
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        }

        Uri uri = null;
        try {
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                // A null uri means no row was created, so there is nothing to delete.
                result.error("save_failed", "Failed to create gallery item", null);
                return;
            }

            OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
            if (outputStream == null) {
                // The row already exists, so it is deleted to leave no empty gallery entry.
                context.getContentResolver().delete(uri, null, null);
                result.error("save_failed", "Failed to open gallery output stream", null);
                return;
            }
            // The finally closes the stream even if write fails; that exception still reaches the
            // outer catch, which deletes the row.
            try {
                outputStream.write(imageBytes);
                outputStream.flush();
            } finally {
                outputStream.close();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues pendingValues = new ContentValues();
                // Clearing the pending flag makes the finished image visible to other apps.
                pendingValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                context.getContentResolver().update(uri, pendingValues, null, null);
            }
            result.success(true);
        } catch (Exception exception) {
            // A non-null uri means a row was inserted, so it is removed to undo the partial save.
            if (uri != null) {
                context.getContentResolver().delete(uri, null, null);
            }
            result.error("save_gallery_failed", exception.getMessage(), null);
        }
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
        context = null;
    }
}
