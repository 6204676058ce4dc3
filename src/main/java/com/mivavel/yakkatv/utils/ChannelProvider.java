/*
 * Serves one SQLite table, channel, through a ContentProvider. onCreate only builds the open
 * helper; query, insert, delete and update each open the writable database on first use and keep
 * it in the database field for later calls. Only the channel_url path reaches the table: insert
 * adds a row and notifies observers, query returns the URL and TYPE columns of every row, and
 * delete clears the whole table.
 */
package com.mivavel.yakkatv.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;

public class ChannelProvider extends ContentProvider {
    private static final String TAG = ChannelProvider.class.getSimpleName();
    /**
     * channel_url matches that exact path, and channel/# matches it followed by one numeric
     * segment, such as channel/12.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int URL = 1;
    private static final int URL_ID = 2;
    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;
    /**
     * Base for the URIs insert returns; the new row id is appended as a path segment.
     */
    private static final Uri contentUri = Uri.parse("content://com.drabenex.iptv.providereu095");
    static {
        uriMatcher.addURI("com.drabenex.iptv.providereu095", "channel_url", URL);
        uriMatcher.addURI("com.drabenex.iptv.providereu095", "channel/#", URL_ID);
    }
    public ChannelProvider()
    {
    }

    /**
     * The selection arguments are ignored, so a matching call removes every row; a locked database
     * is logged and the call still returns 0.
     */
    @Override
    public int delete(@NonNull Uri uri, String s, String[] strings) {
        if (database == null) {
            database = dbHelper.getWritableDatabase();
        }
        switch (uriMatcher.match(uri)) {
            case URL:
                try {
                    database.delete("channel", null, null);
                } catch (SQLiteDatabaseLockedException err) {
                    Log.e(TAG, "sorry,database is locked by others when you are inserting table data");
                }
                break;
        }
        return 0;
    }

    /**
     * Any path outside the two registered ones throws IllegalArgumentException instead of
     * returning null.
     */
    @Override
    public String getType(@NonNull Uri uri) {
        Logger.d(TAG, "getType uri == " + uri.getAuthority());
        switch (uriMatcher.match(uri)) {
            case URL:
                return "vnd.android.cursor.item/com.drabenex.iptv.providereu095";

            case URL_ID:
                return "vnd.android.cursor.dir/com.drabenex.iptv.providereu095";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

    }

    /**
     * SQLiteDatabase.insert returns -1 when the row cannot be added, and that value is still
     * appended, giving a URI ending in -1. Observers are notified on the request URI, not the new
     * row URI. A locked database or a non-matching URI returns null.
     */
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues contentValues) {
        if (database == null) {
            database = dbHelper.getWritableDatabase();
        }
        long id = -1;
        switch (uriMatcher.match(uri)) {
            case URL:
                Logger.d(TAG, "insert channel url == " + contentValues.get("URL"));
                try {
                    id = database.insert("channel", null, contentValues);
                    Uri newUri = Uri.withAppendedPath(contentUri, id + "");
                    getContext().getContentResolver().notifyChange(uri,null);
                    return newUri;
                } catch (SQLiteDatabaseLockedException err) {
                    Log.e(TAG, "sorry,database is locked by others when you are inserting table data");
                }
                break;
        }
        return null;
    }
    @Override
    public boolean onCreate() {
        Logger.d("----------BuildConfig.PROVIDER_AUTHOR = com.drabenex.iptv.providereu095");
        dbHelper = new DatabaseHelper(getContext());
        return true;
    }

    /**
     * Projection, selection and sort order are ignored; the cursor holds URL and TYPE for all
     * rows, and other URIs give null.
     */
    @Override
    public Cursor query(@NonNull Uri uri, String[] strings, String s, String[] strings1, String s1) {
        if (database == null) {
            database = dbHelper.getWritableDatabase();
        }
        Cursor cursor;
        switch (uriMatcher.match(uri)) {
            case URL:
                cursor = database.query("channel", new String[]{"URL", "TYPE"}, null, null, null, null, null);
                break;
            default:
                cursor = null;
                break;
        }
        return cursor;

    }

    @Override
    public int update(@NonNull Uri uri, ContentValues contentValues, String s, String[] strings) {
        if (database == null) {
            database = dbHelper.getWritableDatabase();
        }
        return 0;
    }

    protected static final class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, "sen5ChannelDB", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // _ID is the integer primary key, so SQLite assigns it when an insert omits it;
            // FREQUENCY is created but not read by query.
            db.execSQL("CREATE TABLE channel ( _ID INTEGER PRIMARY KEY,  URL TEXT, FREQUENCY INTEGER" + " , TYPE TEXT" + " )");
        }

        /**
         * Runs when the version passed to the constructor is raised; dropping and recreating the
         * table discards every stored row.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("drop table if exists channel");
            onCreate(db);
        }
    }
}
