package app.share;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import com.android.providers.calendar.CalendarProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class CalendarHelperTest {
    /** The calendar host, refusing inserts into one table. */
    public static class Refusing extends CalendarProvider {
        static String table;
        @Override
        public Uri insert(Uri uri, ContentValues v) {
            return uri.getPathSegments().get(0).equals(table) ? null : super.insert(uri, v);
        }
    }

    String result;

    void add(String title, int minutes) {
        CalendarHelper.addReminder(RuntimeEnvironment.getApplication(), title, "d", 1000, 2000, minutes, null,
                new CalendarHelper.CalendarListener() {
                    public void onSuccess() { result = "ok"; }
                    public void onError(CalendarError error) { result = error.name(); }
                });
    }

    String rows(String table, String columns) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://com.android.calendar/" + table), columns.split(","), null, null, "_id");
        String s = "";
        while (c.moveToNext()) for (int i = 0; i < c.getColumnCount(); i++) s += c.getString(i) + " ";
        return s;
    }

    @Test
    public void findsOrCreatesCalendarAndEventThenAddsReminder() {
        Robolectric.setupContentProvider(Refusing.class, "com.android.calendar");
        for (int minutes : new int[]{30, 10}) {
            add("课", minutes);
            assertEquals("ok", result);
        }
        assertEquals("1 ", rows("calendars", "_id"));
        assertEquals("1 课 ", rows("events", "_id,title"));
        assertEquals("1 30 1 10 ", rows("reminders", "event_id,minutes"));
    }

    @Test
    public void refusedInsertReportsTheStep() {
        Robolectric.setupContentProvider(Refusing.class, "com.android.calendar");
        for (String step : new String[]{"calendars _CALENDAR_ERROR", "events _EVENT_ERROR", "reminders _REMIND_ERROR"}) {
            Refusing.table = step.split(" ")[0];
            add("t", 5);
            assertEquals(step.split(" ")[1], result);
        }
        Refusing.table = null;
    }
}
