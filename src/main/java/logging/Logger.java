/*
 * Forwards error messages unchanged to Android's Log.e with the caller's tag.
 */
package logging;

import android.util.Log;

/** The app's log lines. */
public class Logger {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
