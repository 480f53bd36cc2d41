/*
 * Content provider over one SQLite table, glshare, which holds key/value rows served at a single
 * path, "key". The trailing-slash /key/ form that DataSharing builds matches too, since it adds no
 * path segment. Every operation matches the URI first and throws on anything else. insert, update
 * and delete notify observers of the URI, and query registers its cursor for those notifications.
 * The database comes from the KeyDatabaseHelper created in onCreate.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.HashMap;

public class KeyProvider extends ContentProvider {
    // Constants for the mime types returned by getType().

    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/mt-key";

    // Constants and datamember to deal with the incoming URIs.

    public static final int MATCH_KEY = 1;
    private static final String AUTHORITY = "com.solsatra.android.ANMP.GloftOKHM.KeyProvider";
    private static final String PATH_KEY = "key";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH_KEY);
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * With strict mode on in query, a projection may name only key and value; any other column
     * makes the query throw.
     */
    private static final HashMap<String, String> keyProjectionMap = new HashMap<String, String>();

    private KeyDatabaseHelper dbHelper;

    /** Add a match case for the URIs we deal with. */
    static {
        // Only the bare key path matches; item URIs such as key/5 get NO_MATCH and are rejected.
        uriMatcher.addURI(AUTHORITY, PATH_KEY, MATCH_KEY);
        keyProjectionMap.put("key", "key");
        keyProjectionMap.put("value", "value");
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        // where and whereArgs go straight to SQLite, so a null where deletes every row. The
        // notification is sent even when the count is 0.
        int count = 0;
        int uriType = uriMatcher.match(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        switch (uriType) {
            case (MATCH_KEY):
                count = db.delete("glshare", where, whereArgs);
                break;

            default:
                throw new IllegalArgumentException("Unknown or Invalid URI " + uri);
        }

        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // Only the key URI has a type; every other URI gets null.
        int match = uriMatcher.match(uri);

        switch (match) {

            case MATCH_KEY:
                return CONTENT_TYPE;
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        // Validate the requested uri
        if (uriMatcher.match(uri) != MATCH_KEY)
            throw new IllegalArgumentException("Invalid URI for insert");

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // SQLite's insert returns -1 on failure, so only a positive row id counts as success. For
        // example, id 7 yields ".../key/7"; otherwise a SQLException is thrown.
        long rowID = db.insert("glshare", null, initialValues);

        if (rowID > 0) {
            Uri newUri = ContentUris.withAppendedId(uri, rowID);
            getContext().getContentResolver().notifyChange(uri, null);
            return newUri;
        }

        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public boolean onCreate() {
        // Only constructs the helper; returning true marks the provider as loaded.
        this.dbHelper = new KeyDatabaseHelper(this.getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("glshare");
        qb.setProjectionMap(keyProjectionMap);
        qb.setStrict(true);
        int uriType = uriMatcher.match(uri);
        switch (uriType) {
            case MATCH_KEY:
                break;

            default:
                throw new IllegalArgumentException("Unknown URI");
        }

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // No grouping is applied; the caller's selection, for example "key=?" with the key
        // argument, and sortOrder are used as given.
        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);

        /*
         * register to watch a content URI for changes
         */
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        // The returned count is the number of rows changed; DataSharing.AddOrUpdate inserts
        // instead when it is 0.
        int count = 0;
        int uriType = uriMatcher.match(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        switch (uriType) {
            case MATCH_KEY:
                count = db.update("glshare", values, where, whereArgs);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI");
        }

        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

}
