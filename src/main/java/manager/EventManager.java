/*
 * Keeps a process-wide list of Activity objects through one eagerly created instance. Screens add
 * themselves with register and remove themselves with unregister.
 */
package manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Registry of the live screens. */
public class EventManager {

    private static final EventManager INSTANCE = new EventManager();
    private final List<Activity> activities = new ArrayList<>();

    public static EventManager getInstance() {
        return INSTANCE;
    }

    public void register(Activity activity) {
        // ArrayList allows duplicates, so an activity registered twice needs two unregister calls;
        // each remove drops only the first match.
        activities.add(activity);
    }

    public void unregister(Activity activity) {
        activities.remove(activity);
    }
}
