// Stand-in for the device's calendar provider (the host app behind authority com.android.calendar):
// calendars, events, reminders and the instances view, kept in SQLite. Each event is one instance
// (its own dtstart..dtend); recurrence rules are stored but not expanded. Register it for
// com.android.calendar where it is needed (e.g. Robolectric.setupContentProvider).
package com.android.providers.calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class CalendarProvider extends ContentProvider {
    private static final String[] TABLES = {"calendars", "events", "reminders"};
    private static final int INSTANCES = 3;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        for (int i = 0; i < TABLES.length; i++) {
            MATCHER.addURI("com.android.calendar", TABLES[i], i);
        }
        MATCHER.addURI("com.android.calendar", "instances/when/#/#", INSTANCES);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "calendar.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
                        + " account_name TEXT, account_type TEXT, calendar_displayName TEXT, visible INTEGER,"
                        + " calendar_color INTEGER, calendar_access_level INTEGER, sync_events INTEGER,"
                        + " calendar_timezone TEXT, ownerAccount TEXT, canOrganizerRespond INTEGER)");
                db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " calendar_id INTEGER NOT NULL, title TEXT, description TEXT,"
                        + " rrule TEXT, dtstart INTEGER, dtend INTEGER, hasAlarm INTEGER, eventTimezone TEXT)");
                db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " event_id INTEGER NOT NULL, minutes INTEGER, method INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = MATCHER.match(uri);
        // The projection, selection, selectionArgs and sortOrder arguments are ignored for
        // instances, whereas the device provider applies them to Instances rows.
        if (match == INSTANCES) {
            // Instances overlapping [begin, end]: the event's columns plus event_id, begin and end.
            return helper.getReadableDatabase().rawQuery("SELECT _id AS event_id, calendar_id, title,"
                    + " description, dtstart, dtend, dtstart AS begin, dtend AS end FROM events"
                    + " WHERE dtstart <= ? AND dtend >= ?", new String[]{uri.getPathSegments().get(3),
                    uri.getPathSegments().get(2)});
        }
        if (match < 0) {
            return null;
        }
        return helper.getReadableDatabase().query(TABLES[match], projection, selection, selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = MATCHER.match(uri);
        if (match < 0 || match == INSTANCES) {
            return null;
        }
        // A row the table refuses gives -1: no Uri.
        long id = helper.getWritableDatabase().insert(TABLES[match], null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes nothing and reports 0 rows, unlike the device provider, which removes the
        // matching rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Changes nothing and reports 0 rows, where the device provider updates the matching rows.
        return 0;
    }
}
