/*
 * Adds a reminder to the device calendar through the CalendarContract provider. addReminder first
 * gets a calendar id from getOrCreateCalendarId, which queries existing calendars and inserts this
 * class's own local calendar only when none is found. It then reuses an event found by
 * findExistingEventId or inserts a new one, and finally inserts a reminder row for that event.
 * Each failing stage reports its own CalendarError to the optional listener and stops.
 */
package app.share;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import java.util.TimeZone;

public class CalendarHelper {

    /**
     * Callback for addReminder: onSuccess fires only after the reminder row is inserted, and
     * onError names the failing stage (calendar, event or reminder).
     */
    public interface CalendarListener{
        void onSuccess();
        void onError(CalendarError error);
        enum CalendarError{
            _CALENDAR_ERROR,
            _EVENT_ERROR,
            _REMIND_ERROR;
        }
    }

    /**
     * These static values fill the calendar row that createCalendar inserts; the account name and
     * type are also sent there as URI query parameters.
     */
    private static  String calendarTitle="acme";
    private static  String accountEmail="acme@sampleapp.example";

    private static  String accountType="com.acme.sampleapp";
    private static  String displayName="sampleapp";

    private static String calendarsUri="content://com.android.calendar/calendars";
    private static String eventsUri="content://com.android.calendar/events";
    private static String remindersUri="content://com.android.calendar/reminders";

    /**
     * 创建日历
     */
    private static long createCalendar(Context context) {
        // Inserts a visible, owner-level, synced calendar in the device's default time zone and
        // returns its new row id, or -1 when the provider returns no URI.
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, calendarTitle);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, accountEmail);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, displayName);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR,Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountEmail);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri =
                 Uri.parse(calendarsUri);
        // Inserting into the calendars table requires acting as a sync adapter, which needs
        // CALLER_IS_SYNCADAPTER plus a matching account name and type on the URI.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountEmail)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
                .build();

        Uri result = context.getContentResolver().insert(calendarUri, value);
        return result == null ? -1 : ContentUris.parseId(result);
    }



    public static void addReminder(Context context, String title, String describe,
                                   long beginTime, long endTime, int advanceTime, String rrule, CalendarListener listener) {
        // getOrCreateCalendarId returns -1 on failure, so any negative value aborts before events
        // are touched.
        long calId = getOrCreateCalendarId(context);
        if (calId < 0) {
            if(listener != null){
                listener.onError(CalendarListener.CalendarError._CALENDAR_ERROR);
            }
            return;
        }

        // 获取日历事件id
        String eventId = findExistingEventId(context, calId,  title,  describe,beginTime,endTime);
        if (TextUtils.isEmpty(eventId)) {
            //如果没有创建event，就创建一个
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.TITLE, title);//标题
            event.put(CalendarContract.Events.DESCRIPTION, describe);//描述
            event.put(CalendarContract.Events.CALENDAR_ID, calId);
            event.put(CalendarContract.Events.RRULE, rrule);
            event.put(CalendarContract.Events.DTSTART, beginTime);
            event.put(CalendarContract.Events.DTEND, endTime);
            // HAS_ALARM is set because a reminder row is attached right after the event exists.
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

            Uri newEvent = context.getContentResolver().insert(Uri.parse(eventsUri), event);
            if (newEvent == null) {
                if(listener != null){
                    listener.onError(CalendarListener.CalendarError._EVENT_ERROR);
                }
                return;
            }else{
                eventId = "" + ContentUris.parseId(newEvent);
            }
        }
        // 添加提醒
        ContentValues values = new ContentValues();
        // 提前提醒的分钟数，例如提前1天为1440，1小时为60。
        values.put(CalendarContract.Reminders.EVENT_ID, eventId);
        values.put(CalendarContract.Reminders.MINUTES, advanceTime);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        // This runs whether the event was found or created, so each call adds another reminder
        // row, even to an existing event.
        Uri uri = context.getContentResolver().insert(Uri.parse(remindersUri), values);
        if (uri == null) {
            if(listener != null){
                listener.onError(CalendarListener.CalendarError._REMIND_ERROR);
            }
            return;
        }
        if(listener != null){
            listener.onSuccess();
        }
    }

    /**
     * 获取或者创建日历id
     */
    public static int getOrCreateCalendarId(Context context) {
        // A non-negative id means an existing calendar was found. Otherwise one is created and the
        // table is queried again instead of using createCalendar's returned id, so the result is
        // whatever queryCalendarId picks after the insert.
        int curId = queryCalendarId(context);
        if (curId >= 0) {
            return curId;
        }
        if (createCalendar(context) >= 0) {
            curId = queryCalendarId(context);
        } else {
            curId = -1;
        }
        return curId;
    }

    /**
     * 查询日历id
     */
    @SuppressLint("Range")
    private static int queryCalendarId(Context context) {
        // Rows are sorted by access level ascending and the last row is read, so the calendar with
        // the highest access level among all rows is chosen. The query is not filtered by account,
        // so it can return a calendar other than the one createCalendar made.
        Cursor cursor = context.getContentResolver().query(Uri.parse(calendarsUri), null,
                null, null, "calendar_access_level ASC ");
        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
            }
            return -1;
        }

        try {
            // An empty table yields -1, which makes getOrCreateCalendarId create a calendar.
            if (cursor.getCount() <= 0) {
                return -1;
            }
            cursor.moveToLast();
            return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
        } finally {
            cursor.close();
        }
    }

    /**
     *  获取日历事件id 不存在，返回""空
     */
    @SuppressLint("Range")
    public static String findExistingEventId(Context context,long calendarId, String title, String description,long dtstart,long dtend) {
        long startTimestamp = dtstart;
        long endTimestamp = dtend;
        // The Instances URI takes begin and end millis as path segments, and the provider expands
        // recurring events into the instances that overlap that window.
        Uri.Builder instancesBuilder = CalendarContract.Instances.CONTENT_URI.buildUpon();
        ContentUris.appendId(instancesBuilder, startTimestamp);
        ContentUris.appendId(instancesBuilder, endTimestamp);
        Cursor instancesCursor = context.getContentResolver().query(
                instancesBuilder.build(),
                null,
                null,
                null,
                null
        );
        // The do-while is the body of this if: when the window holds no instances, the loop is
        // skipped and "" is returned.
        if(instancesCursor.moveToFirst())
        do {
            String cursorTitle = instancesCursor.getString(instancesCursor.getColumnIndex(CalendarContract.Instances.TITLE));
            String cursorDescription = instancesCursor.getString(instancesCursor.getColumnIndex(CalendarContract.Instances.DESCRIPTION));
            long cursorCalendarId = instancesCursor.getLong(instancesCursor.getColumnIndex(CalendarContract.Instances.CALENDAR_ID));
            long cursorDtstart = instancesCursor.getLong(instancesCursor.getColumnIndex(CalendarContract.Instances.DTSTART));

            // 检查事件信息是否匹配
            if (    TextUtils.equals(title,cursorTitle) &&
                    TextUtils.equals(description,cursorDescription) &&
                    calendarId == cursorCalendarId &&
                    cursorDtstart == dtstart) {
                // 返回事件id
                String eventId = instancesCursor.getString(instancesCursor.getColumnIndex(CalendarContract.Instances.EVENT_ID));
                instancesCursor.close();
                return eventId;
            }
        } while (instancesCursor.moveToNext());
        instancesCursor.close();
        return "";
    }

}
