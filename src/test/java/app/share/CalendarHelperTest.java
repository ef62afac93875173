/*
 * Tests CalendarHelper.addReminder against a real calendar provider registered under the
 * com.android.calendar authority. The provider is wrapped so that inserts into one chosen table
 * return null. The first test runs two reminders in a row and reads the reminders table back: both
 * attach to event 1, which shows that the second call reuses the calendar and event the first one
 * created. The second test refuses each table in turn and checks that the listener gets the error
 * named for that step.
 */
package app.share;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.net.Uri;
import com.android.providers.calendar.CalendarProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class CalendarHelperTest {
    /** The calendar host, refusing inserts into one table. */
    public static class Refusing extends CalendarProvider {
        /**
         * Static so that the provider instance Robolectric creates can read it; null refuses
         * nothing, because no path segment equals null.
         */
        static String table;
        public Uri insert(Uri uri, ContentValues v) {
            return uri.getPathSegments().get(0).equals(table) ? null : super.insert(uri, v);
        }
    }

    String result;

    void add(int minutes) {
        // Registered again on every call; the first test shows that rows from an earlier call are
        // still there afterwards.
        Robolectric.setupContentProvider(Refusing.class, "com.android.calendar");
        CalendarHelper.addReminder(RuntimeEnvironment.getApplication(), "课", "d", 1000, 2000, minutes, null,
                new CalendarHelper.CalendarListener() {
                    public void onSuccess() { result = "ok"; }
                    public void onError(CalendarError error) { result = error.name(); }
                });
    }

    @Test
    public void findsOrCreatesCalendarAndEventThenAddsReminder() {
        Refusing.table = null;
        add(30);
        add(10);
        var c = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://com.android.calendar/reminders"), new String[]{"event_id", "minutes"}, null, null, "_id");
        // The outcome of the last call, followed by each reminder row in _id order as
        // event_id/minutes.
        String s = result;
        while (c.moveToNext()) s += " " + c.getString(0) + "/" + c.getString(1);
        assertEquals("ok 1/30 1/10", s);
    }

    @Test
    public void refusedInsertReportsTheStep() {
        // Each entry pairs a table with the error name expected when inserts into that table fail.
        for (String step : new String[]{"calendars _CALENDAR_ERROR", "events _EVENT_ERROR", "reminders _REMIND_ERROR"}) {
            Refusing.table = step.split(" ")[0];
            add(5);
            assertEquals(step.split(" ")[1], result);
        }
    }
}
