/*
 * Stand-in for the system's media provider (MediaStore, authority "media"), a host app that does
 * not run here. It keeps the rows inserted under a table with their columns, and each row's bytes
 * in a file, so an item can be inserted, written, updated, queried, read back and deleted.
 * Register it where the host would serve it: Robolectric.setupContentProvider(MediaProvider.class, "media").
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.BaseColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MediaProvider extends ContentProvider {

    private final Map<Long, ContentValues> rows = new LinkedHashMap<>();
    private final Map<Long, Uri> tables = new LinkedHashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        // A row keeps only the given values plus _id, while the system media provider also fills
        // in columns of its own, such as date_added.
        long id = nextId++;
        ContentValues row = new ContentValues(values);
        row.put(BaseColumns._ID, id);
        rows.put(id, row);
        tables.put(id, uri);
        return ContentUris.withAppendedId(uri, id);
    }

    /** The row the uri names, or all rows of the table it names; a selection is not supported. */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (selection != null) {
            // Where MediaStore filters rows by a selection, this stub throws
            // UnsupportedOperationException instead.
            throw new UnsupportedOperationException("selection");
        }
        List<String> columns = new ArrayList<>();
        for (ContentValues row : matching(uri)) {
            for (String key : row.keySet()) {
                if (!columns.contains(key)) {
                    columns.add(key);
                }
            }
        }
        String[] names = projection != null ? projection : columns.toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(names);
        for (ContentValues row : matching(uri)) {
            Object[] values = new Object[names.length];
            for (int i = 0; i < names.length; i++) {
                values[i] = row.get(names[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Here and in delete, the selection and its arguments are ignored, so every row the uri
        // names is changed. MediaStore narrows the rows by them.
        List<ContentValues> matched = matching(uri);
        for (ContentValues row : matched) {
            row.putAll(values);
        }
        return matched.size();
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<ContentValues> matched = matching(uri);
        for (ContentValues row : matched) {
            long id = row.getAsLong(BaseColumns._ID);
            rows.remove(id);
            tables.remove(id);
            file(id).delete();
        }
        return matched.size();
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        long id = ContentUris.parseId(uri);
        if (!rows.containsKey(id)) {
            throw new FileNotFoundException(uri.toString());
        }
        File file = file(id);
        file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        List<ContentValues> matched = matching(uri);
        return matched.size() == 1 ? matched.get(0).getAsString("mime_type") : null;
    }

    private List<ContentValues> matching(Uri uri) {
        List<ContentValues> matched = new ArrayList<>();
        for (Map.Entry<Long, Uri> entry : tables.entrySet()) {
            if (uri.equals(entry.getValue()) || uri.equals(ContentUris.withAppendedId(entry.getValue(), entry.getKey()))) {
                matched.add(rows.get(entry.getKey()));
            }
        }
        return matched;
    }

    private File file(long id) {
        return new File(getContext().getFilesDir(), "media/" + id);
    }
}
