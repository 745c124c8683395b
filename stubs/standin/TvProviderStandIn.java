/*
 * Stand-in for the TV home screen's provider (authority android.media.tv), a host this machine
 * lacks: it keeps the channels and preview programs it is given in an in-memory SQLite database
 * and answers queries on them. The start command and the tests register it with Robolectric.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.tv.TvContract.Channels;
import android.media.tv.TvContract.PreviewPrograms;
import android.net.Uri;

public class TvProviderStandIn extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE channel (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + Channels.COLUMN_DISPLAY_NAME + " TEXT, "
                + Channels.COLUMN_DESCRIPTION + " TEXT, " + Channels.COLUMN_TYPE + " TEXT, " + Channels.COLUMN_APP_LINK_INTENT_URI + " TEXT)");
        db.execSQL("CREATE TABLE preview_program (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + PreviewPrograms.COLUMN_CHANNEL_ID + " INTEGER, "
                + PreviewPrograms.COLUMN_TYPE + " INTEGER, " + PreviewPrograms.COLUMN_TITLE + " TEXT, " + PreviewPrograms.COLUMN_SHORT_DESCRIPTION + " TEXT, "
                + PreviewPrograms.COLUMN_POSTER_ART_URI + " TEXT, " + PreviewPrograms.COLUMN_INTENT_URI + " TEXT, "
                + PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID + " TEXT)");
        return true;
    }

    private static String table(Uri uri) {
        // Only the first path segment is read, so channel/5 acts on the whole table, while the
        // platform provider keeps to that row.
        return uri.getPathSegments().get(0);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insertOrThrow(table(uri), null, values));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Null for every URI, unlike the platform provider, which returns a MIME type per table.
        return null;
    }
}
