/*
 * Shows short toasts through a static application context that init must store before any show
 * call.
 */
package utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts from anywhere once the application context is known (init at start).
 */
public class ToastUtils {

    private static Context appContext;

    public static void init(Context context) {
        // Keeps the application context rather than the one passed in, so a short-lived Activity
        // is not held.
        appContext = context.getApplicationContext();
    }

    public static void show(String message) {
        // Depends on init having run, since appContext is assigned nowhere else.
        Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
    }
}
